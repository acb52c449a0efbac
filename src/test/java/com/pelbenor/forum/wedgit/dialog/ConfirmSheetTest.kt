/*
 * Shows the two confirmation sheets with a signed-in user. Each sheet must show the user's name, a
 * masked phone number, a title built from the app name, and the name and description passed to
 * setContent. The CcbWhiteConfirmDialog sheet is also checked for toggling its privacy tick back
 * and forth. Its agreement link must open a bundled HTML asset, which is replayed in a real
 * SystemWebviewActivity.
 */
package com.pelbenor.forum.wedgit.dialog

import account.UserDataManager
import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.pelbenor.forum.R
import com.pelbenor.forum.webviewlibrary.SystemWebviewActivity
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
class ConfirmSheetTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        // Sets the user every sheet in this class is expected to show. The phone number is
        // expected back with its middle four digits masked: 13812345678 becomes 138****5678.
        UserDataManager.getInstance().setUser("", "张三", "13812345678")
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun assertShowsUserAndContent(dialog: Dialog) {
        assertTrue(dialog.isShowing)
        assertEquals("张三", dialog.text(R.id.tv_user_name))
        assertEquals("138****5678", dialog.text(R.id.tv_phone))
        // The title is the app_name string followed by a fixed suffix, so the expected text
        // follows whatever app_name resolves to.
        assertEquals(activity.getString(R.string.app_name) + "用户信息", dialog.text(R.id.tv_user_info))
        assertEquals("H5 name", dialog.text(R.id.tv_h5_name))
        assertEquals("description", dialog.text(R.id.tv_des))
    }

    @Test
    fun whiteSheetShowsTheUserAndItsButtons() {
        val dialog = WhiteConfirmDialog(activity)
        dialog.setContent("H5 name", "description")
        dialog.show()
        assertShowsUserAndContent(dialog)
        assertSame(dialog.findViewById(R.id.btn_ok), dialog.getOkButton())
        assertSame(dialog.findViewById(R.id.btn_cancel), dialog.getCancelButton())
        assertTrue(dialog.getOkButton().isShown && dialog.getCancelButton().isShown)
    }

    @Test
    fun ccbSheetFlipsThePrivacyTickAndOpensTheAgreement() {
        val dialog = CcbWhiteConfirmDialog(activity)
        dialog.setContent("H5 name", "description")
        dialog.show()
        assertShowsUserAndContent(dialog)
        assertTrue(dialog.getOkButton().isShown && dialog.getCancelButton().isShown)

        val privacy = dialog.findViewById<ImageView>(R.id.imv_privacy)!!
        privacy.performClick()
        assertTrue(dialog.privacyChecked)
        // createdFromResId tells which mipmap the shadow drawable was loaded from, so the icon is
        // checked by resource id rather than by pixels.
        assertEquals(R.mipmap.ic_privacy_selected, shadowOf(privacy.drawable).createdFromResId)
        privacy.performClick()
        assertFalse(dialog.privacyChecked)
        assertEquals(R.mipmap.ic_privacy_noselected, shadowOf(privacy.drawable).createdFromResId)

        dialog.findViewById<TextView>(R.id.tv_agreement)!!.performClick()
        // The agreement tap only records a started intent on the host activity. That intent is fed
        // into a built SystemWebviewActivity to see which page it loads.
        val intent = shadowOf(activity).nextStartedActivity
        val web = Robolectric.buildActivity(SystemWebviewActivity::class.java, intent).setup().get()
        // The WebView is taken as the first child of the content frame, which expects
        // SystemWebviewActivity to set the WebView as its content view.
        val webView = web.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("file:///android_asset/ccbagreement.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(web.assets.open("ccbagreement.html").reader().readText().contains("用户授权协议"))
    }
}
