/*
 * Drives ReportShieldDialog for user 42 through its block, report and cancel rows, with the user
 * signed in or out. ForumServer stands behind the base URL, and one test uses a MockWebServer
 * instead. Signed in, block closes the dialog and sends uid=42; a success toast follows for ret 0
 * and none for ret 1. Report opens the report page in SystemWebviewActivity. Signed out, both rows
 * close the dialog, show one sign-in toast each, and reach no server or activity.
 */
package com.pelbenor.forum.wedgit.dialog

import account.UserDataManager
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.pelbenor.forum.R
import com.pelbenor.forum.webviewlibrary.SystemWebviewActivity
import forumserver.ForumServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import settings.AppSettings
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportShieldDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server = ForumServer(0).apply { start() }

    init {
        // Every test starts signed out. The signed-in tests call setUser themselves.
        UserDataManager.getInstance().logout()
        AppSettings.getInstance().setBaseUrl("http://127.0.0.1:${server.port}")
    }

    @After
    fun stop() = server.stop()

    private fun click(id: Int): ReportShieldDialog {
        // Each call builds and shows a fresh dialog, so one test can tap several rows.
        val dialog = ReportShieldDialog(activity, 42).apply { show() }
        dialog.findViewById<TextView>(id).performClick()
        return dialog
    }

    /**
     * This wait never fails. With a done that is always false it simply pumps for the given time,
     * which tests use to let late work land before asserting it did not happen.
     */
    private fun pumpUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun signedInBlockReachesTheServerAndToasts() {
        UserDataManager.getInstance().setUser("", "张三", "13812345678")
        assertFalse(click(R.id.tv_shield_dialog).isShowing)
        pumpUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(setOf(42), server.blockedUsers)
        assertEquals(activity.getString(R.string.block_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anotherRetShowsNoToast() {
        UserDataManager.getInstance().setUser("", "张三", "13812345678")
        val other = MockWebServer()
        other.enqueue(MockResponse().setBody("{\"ret\":1,\"text\":\"no\",\"data\":null}"))
        // The base URL is pointed away from ForumServer for this one test, so the block request
        // gets the queued ret 1 answer.
        AppSettings.getInstance().setBaseUrl(other.url("").toString())
        click(R.id.tv_shield_dialog)
        // The block request sends uid=42 as a form body. ForumServer's params reads body and query
        // alike.
        assertEquals("uid=42", other.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8())
        pumpUntil(500) { false }
        assertNull(ShadowToast.getTextOfLatestToast())
        other.shutdown()
    }

    @Test
    fun signedOutBlockAndReportGoToSignInOnly() {
        assertFalse(click(R.id.tv_shield_dialog).isShowing)
        assertFalse(click(R.id.tv_report_dialog).isShowing)
        pumpUntil(300) { false }
        // There is one sign-in toast per tap and no started activity.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.login_required), ShadowToast.getTextOfLatestToast())
        assertEquals(emptySet<Int>(), server.blockedUsers)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun signedInReportOpensTheReportPageAndCancelCloses() {
        UserDataManager.getInstance().setUser("", "张三", "13812345678")
        click(R.id.tv_report_dialog)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SystemWebviewActivity::class.java.name, intent.component!!.className)
        // The report page is the base URL plus /wap/report, with the user id as uid.
        assertEquals("http://127.0.0.1:${server.port}/wap/report?uid=42", intent.getStringExtra("url"))
        assertFalse(click(R.id.tv_dialog_report_shield).isShowing)
    }
}
