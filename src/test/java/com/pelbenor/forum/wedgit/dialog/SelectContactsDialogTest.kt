/*
 * Checks SelectContactsDialog over three contacts that all start chosen. Row taps and the
 * select-all control change the count shown on the complete button. Both complete and back close
 * the dialog and report the names still chosen to the callback.
 */
package com.pelbenor.forum.wedgit.dialog

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelbenor.forum.R
import com.wangjing.utilslibrary.ClickUtils
import com.qianfanyun.base.entity.chat.ContactsDetailEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelectContactsDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val reported = mutableListOf<List<String>>()
    /**
     * The callback's list is mapped to names, so reported gets one entry per report.
     */
    private val dialog = SelectContactsDialog(activity) { chosen -> reported.add(chosen.map { it.name }) }
    private val contacts = listOf("甲", "乙", "丙").map { ContactsDetailEntity().apply { name = it; isChoose = true } }

    init {
        // The clock starts anew in each test, while the last tap that ClickUtils let through stays from an earlier one.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    private fun complete() = dialog.findViewById<TextView>(R.id.tv_complete_select_contacts_dialog)
    private fun selectAllImage() = shadowOf(dialog.findViewById<ImageView>(R.id.iv_allselect_select_contacts_dialog).drawable).createdFromResId
    /**
     * Idles the main looper so the RecyclerView has laid out its rows before children are read.
     */
    private fun rows(): RecyclerView = dialog.findViewById<RecyclerView>(R.id.rv_select_contacts_dialog).also { shadowOf(Looper.getMainLooper()).idle() }

    /** Taps far enough apart that none counts as a double tap. */
    private fun tap(id: Int) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        dialog.findViewById<android.view.View>(id).performClick()
    }

    @Test
    fun tapsChangeTheChoiceAndCompleteReportsIt() {
        dialog.showContacts(contacts)
        val list = rows()
        assertEquals(listOf("甲", "乙", "丙"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        // The complete text counts the chosen rows: all three give 3/10, and unchoosing one gives
        // 2/10.
        assertEquals("完成(3/10)", complete().text.toString())

        list.getChildAt(1).performClick()
        assertEquals("完成(2/10)", complete().text.toString())
        // Once any row is unchosen, the select-all icon shows unselected.
        assertEquals(R.mipmap.icon_checkbox_unselect, selectAllImage())
        assertEquals(R.mipmap.icon_checkbox_unselect, shadowOf(rows().getChildAt(1).findViewById<ImageView>(R.id.iv_choose).drawable).createdFromResId)

        // Select-all with a row unchosen chooses all three again and shows the blue tick.
        tap(R.id.ll_all_select_contacts_dialog)
        assertEquals("完成(3/10)", complete().text.toString())
        assertEquals(R.mipmap.ic_selected_blue, selectAllImage())
        // This tap does not advance the clock, so ClickUtils drops it as too soon and the count
        // stays 3/10.
        dialog.findViewById<android.view.View>(R.id.ll_all_select_contacts_dialog).performClick()
        assertEquals("完成(3/10)", complete().text.toString())
        // Select-all when every row is chosen clears them all, giving 0/10.
        tap(R.id.ll_all_select_contacts_dialog)
        assertEquals("完成(0/10)", complete().text.toString())
        // Choosing all again means complete reports all three names.
        tap(R.id.ll_all_select_contacts_dialog)

        tap(R.id.tv_complete_select_contacts_dialog)
        assertFalse(dialog.isShowing)
        // There is exactly one report, from complete. The select-all taps report nothing.
        assertEquals(listOf(listOf("甲", "乙", "丙")), reported)
    }

    @Test
    fun backReportsTheChoiceToo() {
        dialog.showContacts(contacts)
        rows().getChildAt(0).performClick()
        // Back reports the choice just as complete does, so the unchosen first row is left out.
        dialog.onBackPressed()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(listOf("乙", "丙")), reported)
    }
}
