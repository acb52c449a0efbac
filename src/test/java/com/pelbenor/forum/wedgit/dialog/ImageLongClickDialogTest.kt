/*
 * Runs ImageLongClickDialog against two local HTTP servers: ForumServer for the app's API calls,
 * and a MockWebServer serving PNGs generated into the pictures map. Each test opens the dialog on
 * an image URL and pumps the main looper until the background work lands. The tests then check the
 * QR decode row and where it leads, saving into DCIM with and without the storage permission,
 * sharing through the system chooser, and collecting a bigface expression once.
 */
package com.pelbenor.forum.wedgit.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pelbenor.forum.R
import com.wangjing.utilslibrary.ClickUtils
import com.pelbenor.forum.activity.Chat.JoinGroupConfirmActivity
import com.pelbenor.forum.webviewlibrary.SystemWebviewActivity
import forumserver.ForumServer
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import permissions.PermissionActivity
import settings.AppSettings
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageLongClickDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Port 0 lets the system pick a free port, which is read back through forum.port to build the
     * base URL.
     */
    private val forum = ForumServer(0).apply { start() }
    private val base = "http://127.0.0.1:${forum.port}"
    private val pictures = mutableMapOf<String, ByteArray>()
    private val images = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Paths not in pictures get a 404, so a test only ever sees images it served itself.
            override fun dispatch(request: RecordedRequest) =
                pictures[request.path]?.let { MockResponse().setBody(Buffer().write(it)) } ?: MockResponse().setResponseCode(404)
        }
    }

    init {
        // API calls go to ForumServer through this base URL. The group QR code below embeds the
        // same base.
        AppSettings.getInstance().setBaseUrl(base)
        // The clock starts anew in each test, while the last tap that ClickUtils let through stays from an earlier one.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    /**
     * Stops both servers and resets RxJavaPlugins, clearing the error handler one test installs so
     * it cannot reach later tests.
     */
    @After
    fun stop() {
        forum.stop()
        images.shutdown()
        RxJavaPlugins.reset()
    }

    /** A picture served at path: the QR code of text, or a plain grey square. */
    private fun serve(path: String, text: String?): String {
        val size = 1080
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // A dark QR module becomes black and a light one white. Without text, the matrix is null
        // and every pixel gets the grey fill.
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (matrix?.get(x, y) == true) 0 else if (matrix == null) 0x888888 else 0xffffff)
        // The PNG bytes are kept so tests can compare saved or shared files with them byte for
        // byte.
        pictures[path] = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return images.url(path).toString()
    }

    /**
     * Idles the main looper in 10 ms steps so posted results run. It fails the test if done is
     * still false after 20 s of wall time. done is checked once before any pumping, so a condition
     * that already holds returns at once.
     */
    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            ok = done()
        }
        assertTrue(ok)
    }

    private fun opened(url: String) = ImageLongClickDialog(activity).apply {
        showImage(url)
        // The dialog is returned only once imageFile is non-null, so checks on the decode row see
        // the state after loading.
        pumpUntil { imageFile != null }
    }

    @Test
    fun aQrCodeShowsTheDecodeRowAndOpensWhatItPointsTo() {
        // The QR text is a group page on the base URL with gid=12. The decode row must turn it
        // into a JoinGroupConfirmActivity start with gid as an int extra, while another link opens
        // in SystemWebviewActivity.
        val group = opened(serve("/group.png", "$base/wap/group/index?gid=12"))
        assertEquals(View.VISIBLE, group.decodeView.visibility)
        group.decodeView.performClick()
        val join = shadowOf(activity).nextStartedActivity
        assertEquals(JoinGroupConfirmActivity::class.java.name, join.component!!.className)
        assertEquals(12, join.getIntExtra("gid", 0))

        opened(serve("/page.png", "https://example.org/page")).decodeView.performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(SystemWebviewActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.org/page", web.getStringExtra("url"))

        val plain = opened(serve("/plain.png", null))
        assertEquals(View.GONE, plain.decodeView.visibility)
        assertEquals(View.GONE, plain.divider.visibility)

        val errors = mutableListOf<Throwable>()
        // Errors that reach RxJavaPlugins are collected and must stay empty. Bytes that are not an
        // image must be handled inside the dialog, only hiding the decode row.
        RxJavaPlugins.setErrorHandler { errors += it }
        // As on Android, data that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        pictures["/note.png"] = "not a picture".toByteArray()
        assertEquals(View.GONE, opened(images.url("/note.png").toString()).decodeView.visibility)
        assertEquals(listOf<Throwable>(), errors)
    }

    /**
     * The file a save is expected to write: photo.png, named after the served path, in the public
     * DCIM folder.
     */
    private fun savedFile() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png")

    @Test
    fun saveWithThePermissionWritesTheFile() {
        // The permission is granted up front, so this save is expected to write without showing
        // the permission dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val url = serve("/photo.png", null)
        ImageLongClickDialog(activity).apply { showImage(url) }.saveView.performClick()
        pumpUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast())
        // The saved file must hold exactly the served PNG bytes.
        assertArrayEquals(pictures["/photo.png"], savedFile().readBytes())
    }

    /** Taps save without the permission, confirms the permission dialog and answers the system's question. */
    private fun saveAndAnswer(answer: Int) {
        ImageLongClickDialog(activity).apply { showImage(serve("/photo.png", null)) }.saveView.performClick()
        // Without the permission, the save tap first shows the app's own dialog. Its confirm
        // starts PermissionActivity, which makes the system request for the write permission.
        val permissionDialog = ShadowDialog.getLatestDialog()
        assertTrue(permissionDialog.isShowing)
        permissionDialog.findViewById<View>(R.id.tv_confirm).performClick()

        val ask = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(ask).lastRequestedPermission.requestedPermissions.toList())
        // On a grant, the permission is recorded on the application before the callback, so a
        // later permission check agrees with the answer passed in.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        ask.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(answer))
    }

    @Test
    fun aRefusalForGoodOpensTheAppSettings() {
        saveAndAnswer(PackageManager.PERMISSION_DENIED)
        val settings = shadowOf(activity).nextStartedActivity
        // The settings intent carries package:<package name> as its data, pointing the system
        // settings at this app.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    @Test
    fun saveWithoutThePermissionAsksForItAndSavesOnceGranted() {
        saveAndAnswer(PackageManager.PERMISSION_GRANTED)
        pumpUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast())
        assertArrayEquals(pictures["/photo.png"], savedFile().readBytes())
    }

    @Test
    fun shareHandsTheImageToTheSystemShareSheet() {
        val url = serve("/photo.png", null)
        ImageLongClickDialog(activity).apply { showImage(url) }.shareView.performClick()
        var chooser: Intent? = null
        // The chooser is expected only after background work, so the started intent is polled
        // rather than read once.
        pumpUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream Uri must open through the content resolver and give back the served bytes.
        assertArrayEquals(pictures["/photo.png"], activity.contentResolver.openInputStream(stream)!!.readBytes())
    }

    @Test
    fun aBigfaceExpressionCanBeCollectedOnce() {
        val url = serve("/bigface/smile.png", null)
        val dialog = opened(url)
        // ForumServer answers status 0 for a URL not yet collected. The row is expected to show
        // then, with no toast at all.
        pumpUntil { dialog.expressionLayout.visibility == View.VISIBLE && ShadowToast.shownToastCount() == 0 }
        // Moving the clock a minute on keeps ClickUtils from dropping the tap as too soon after an
        // earlier one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        dialog.addExpressionView.performClick()
        pumpUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        // ForumServer now holds this URL, so later collection-state queries for it answer status
        // 1.
        assertEquals(setOf(url), forum.collectedExpressions)

        val again = ImageLongClickDialog(activity).apply { showImage(url) }
        // The row is forced visible so the wait below passes only once the dialog hides it after
        // learning the URL is already collected.
        again.expressionLayout.visibility = View.VISIBLE
        pumpUntil { again.expressionLayout.visibility == View.GONE }
    }
}
