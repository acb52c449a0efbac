/*
 * Checks dialogs built by ShareDialogBuilder. The forum row must list item type ids according to
 * the dialog type and the options set, and hiding the watermark must drop an item from the list
 * and the adapter. A tap on a forum item must call the matching ShareCallback action and close the
 * dialog. The single share target must hand the entity's text and link to the system chooser
 * without calling the callback.
 */
package com.pelbenor.forum.wedgit.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelbenor.forum.R
import com.qianfanyun.base.entity.webview.ShareEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import share.ShareCallback

@RunWith(RobolectricTestRunner::class)
class ShareDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val entity = ShareEntity("1", "标题", "https://forum.example/t/1", "来看看", "", 0, 1, "")

    private fun builder(type: Int) = ShareDialog.ShareDialogBuilder(activity, type)

    @Test
    fun itemListsFollowTheTypeAndOptions() {
        // Type 0 with option 3 lists these eight items in this order. Type 3 alone lists only 2,
        // and option 1 adds 1 after it.
        assertEquals(listOf(3, 7, 12, 14, 9, 13, 2, 1), builder(0).withOption3(true).create().builder.itemTypes)
        assertEquals(listOf(2), builder(3).create().builder.itemTypes)
        val minimal = builder(3).withOption1(true).create()
        assertEquals(listOf(2, 1), minimal.builder.itemTypes)
        minimal.setWatermarkHidden(true)
        // Hiding the watermark removes 2 from the list, and the adapter follows, leaving one item.
        assertEquals(listOf(1), minimal.builder.itemTypes)
        assertEquals(1, minimal.forumAdapter.itemCount)
        assertEquals(listOf(7, 2), builder(6).create().builder.itemTypes)
        // The options' items come in a fixed order whatever order the builder calls use: setting
        // 9, 7 and then 4 still gives 4, 7, 9, then 2.
        assertEquals(listOf(4, 7, 9, 2), builder(1).withOption9(true).withOption7(true).withOption4(true).create().builder.itemTypes)
    }

    private val actions = mutableListOf<String>()
    private val recorder = object : ShareCallback {
        override fun onAction1() { actions.add("1") }
        override fun onAction4() { actions.add("4") }
        override fun onAction7(value: Int) { actions.add("7") }
        override fun onAction10() { actions.add("10") }
        override fun onAction11() { actions.add("11") }
        override fun onAction12(value: Int) { actions.add("12") }
        override fun onAction13(value: Int) { actions.add("13") }
        override fun onAction14() { actions.add("14") }
        override fun onAction15() { actions.add("15") }
        override fun onAction19() { actions.add("19") }
        override fun onAction20() { actions.add("20") }
    }

    /**
     * Idles so the adapter's rows exist. Every row is expected to be a TextView.
     */
    private fun RecyclerView.items(): List<TextView> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until childCount).map { getChildAt(it) as TextView }
    }

    /**
     * Type 1 with options 4 and 7 gives the forum items 4, 7 and 2, whose labels are checked
     * below.
     */
    private fun shown(): ShareDialog = builder(1).withOption4(true).withOption7(true).create().apply {
        setCallback(recorder)
        shareEntity(entity, null)
    }

    @Test
    fun forumItemTapsReachTheCallbackAndClose() {
        for (type in listOf(7, 4)) {
            val dialog = shown()
            assertTrue(dialog.isShowing)
            val items = dialog.forumRecyclerView.items()
            assertEquals(listOf(4, 7, 2).map { activity.getString(R.string.share_item, it) }, items.map { it.text.toString() })
            // Tapping item 7 and then item 4 must call onAction7 and then onAction4. The int that
            // onAction7 receives is ignored by the recorder.
            items[listOf(4, 7, 2).indexOf(type)].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("7", "4"), actions)
    }

    @Test
    fun aShareTargetHandsTheEntityToTheSystemShareSheet() {
        val dialog = shown()
        // The share list must hold exactly one target; single() fails otherwise.
        dialog.shareRecyclerView.items().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the entity's text 来看看, a space, then the entity's link.
        assertEquals("来看看 https://forum.example/t/1", send.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(dialog.isShowing)
        // A share-target tap calls no ShareCallback action.
        assertEquals(emptyList<String>(), actions)
    }
}
