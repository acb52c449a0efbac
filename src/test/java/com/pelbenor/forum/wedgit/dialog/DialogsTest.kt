/*
 * Exercises several small dialogs through their views. Each must hand out the same view objects
 * that findViewById finds, and close when its cancel control is tapped. The more-actions sheet and
 * the photo picker must show or hide rows by the options given, and the more-actions rows must
 * pass taps to a listener. The privacy dialog is checked for its two links, for the pages they
 * open, and for staying open on back, on the positive button and on touches outside.
 */
package com.pelbenor.forum.wedgit.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.pelbenor.forum.R
import com.wangjing.utilslibrary.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Only VISIBLE counts. Both GONE and INVISIBLE read as hidden.
     */
    private fun Dialog.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The dialog is shown first, since a dialog that was never shown would pass the isShowing
     * check without the cancel tap doing anything.
     */
    private fun assertCancelCloses(dialog: Dialog, cancelId: Int) {
        dialog.show()
        dialog.findViewById<View>(cancelId).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun bottomAndCentreDialogsHandOutTheirViewsAndCancelCloses() {
        val clear = ClearMessageDialog(activity)
        assertSame(clear.findViewById(R.id.btn_clear_msg), clear.getClearMsgButton())
        assertCancelCloses(clear, R.id.btn_cancel)

        val jump = JumpPageDialog(activity)
        assertSame(jump.findViewById(R.id.edit_page), jump.getPageEdit())
        assertSame(jump.findViewById(R.id.btn_confirm), jump.getConfirmTextView())
        assertSame(jump.findViewById(R.id.tv_forum_current_page), jump.getCurrentPageTextView())
        assertCancelCloses(jump, R.id.btn_cancel)

        val remark = RemarkDialog(activity)
        assertSame(remark.findViewById(R.id.edit_remark), remark.getRemarkEdit())
        assertSame(remark.findViewById(R.id.btn_confirm), remark.getConfirmButton())
        assertCancelCloses(remark, R.id.btn_cancel)

        val pay = PaySuccessDialog(activity)
        pay.show()
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // this checks that the content is really on screen.
        assertTrue(pay.isShowing && pay.contentView.isShown)
    }

    @Test
    fun moreActionsShowRowsByRoleAndPassTaps() {
        val taps = mutableListOf<String>()
        val listener = object : MoreActionDialog.ActionListener {
            override fun onManagerClick() { taps.add("manager") }
            override fun onCopyClick() { taps.add("copy") }
            override fun onBlacklistClick() { taps.add("blacklist") }
            override fun onDeleteClick() { taps.add("delete") }
            override fun onReportClick() { taps.add("report") }
        }
        // The rows are in a fixed order, so each visibility list below reads manager, copy,
        // blacklist, delete, report, cancel.
        val rows = listOf(R.id.pai_item_manager, R.id.pai_item_copy, R.id.pai_item_blacklist, R.id.pai_item_delete, R.id.pai_item_report, R.id.pai_item_cancel)
        // With the flags (true, false), only copy, delete and cancel show. With (false, true)
        // below, every row but delete shows.
        val own = MoreActionDialog(activity).apply { setOptions(true, false, listener); show() }
        assertEquals(listOf(false, true, false, true, false, true), rows.map { own.visible(it) })
        own.findViewById<View>(R.id.pai_item_copy).performClick()
        assertEquals(listOf("copy"), taps)
        // A row tap reaches the listener but leaves the sheet open. Only the cancel row closes it.
        assertTrue(own.isShowing)

        val other = MoreActionDialog(activity).apply { setOptions(false, true, listener) }
        assertEquals(listOf(true, true, true, false, true, true), rows.map { other.visible(it) })
        assertCancelCloses(other, R.id.pai_item_cancel)
    }

    @Test
    fun photoPickerShowsTheFirstOptionsAsAsked() {
        val picker = PhotoPickerDialog(activity)
        picker.showFirstOptions(true)
        // Passing true shows the two first-option rows and hides the first-photo row. Passing
        // false swaps them, and either call leaves the picker showing.
        assertEquals(listOf(true, true, false), listOf(R.id.tv_first, R.id.tv_first_hint, R.id.tv_first_photo).map { picker.visible(it) })
        picker.showFirstOptions(false)
        assertEquals(listOf(false, false, true), listOf(R.id.tv_first, R.id.tv_first_hint, R.id.tv_first_photo).map { picker.visible(it) })
        assertTrue(picker.isShowing)
        assertCancelCloses(picker, R.id.cancel)
    }

    @Test
    fun privacyDialogShowsLinksThatOpenTheirPagesAndStaysOpen() {
        val dialog = PrivacyDialog(activity)
        dialog.showPrivacy()
        assertEquals(activity.getString(R.string.base_function_dialog_title), dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(activity.getString(R.string.base_function_dialog_allow), dialog.positiveButton.text.toString())
        assertEquals(activity.getString(R.string.base_function_dialog_use_base), dialog.negativeButton.text.toString())
        val content = dialog.contentView
        assertTrue(content.movementMethod is LinkMovementMethod)
        // The content's max height is the screen height less 200 dp. For example, a 1920 px screen
        // at density 3 gives 1920 − 600 = 1320 px.
        assertEquals(activity.resources.displayMetrics.heightPixels - ScreenUtils.dp2px(activity, 200f), content.maxHeight)

        val text = content.text as Spanned
        // The spans are sorted by their start so the two links are compared in text order.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《隐私政策》", "《服务协议》"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        assertTrue(text.toString().contains(activity.getString(R.string.app_name)))
        val pages = links.map {
            it.onClick(content)
            // Each link tap starts an activity whose url extra is the page. Only the part from
            // /wap/ on is compared below, so the base address does not matter.
            shadowOf(activity).nextStartedActivity.getStringExtra("url")!!
        }
        assertEquals(listOf("/wap/privacy", "/wap/agreement"), pages.map { it.substring(it.indexOf("/wap/")) })

        // Back and the positive button are both tried, and neither may close the dialog.
        dialog.onBackPressed()
        dialog.positiveButton.performClick()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
    }
}
