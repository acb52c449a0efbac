/*
 * Robolectric tests for FileDownloader and VoiceMessageDownloader that serve bytes from a
 * MockWebServer and record the listener events. Events.await drives the main looper until a
 * success or failure event arrives or ten seconds pass, so callbacks posted to the main thread are
 * delivered. Each event also records whether it ran on the main thread. The tests check event
 * order and the bytes written. They check the failures from an error status and from a closed
 * server, and that a voice message's stored row is updated before onSuccess is called.
 */
package app.download

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.StoragePaths
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val server = MockWebServer()
    /**
     * 40,000 bytes cycling through 0 to 250, so a file that is shifted or cut short no longer
     * matches.
     */
    private val bytes = ByteArray(40_000) { (it % 251).toByte() }
    private val path = File(RuntimeEnvironment.getApplication().cacheDir, "down/file.bin").path

    @After
    fun stop() = server.shutdown()

    /** Records the events, each with whether it came on the main thread. */
    open class Events : DownloadListener {
        val list = mutableListOf<String>()
        var allOnMain = true

        fun add(event: String) {
            // Once an event arrives off the main looper, the flag stays false.
            allOnMain = allOnMain && Looper.myLooper() == Looper.getMainLooper()
            list.add(event)
        }

        override fun onStart() = add("start")
        override fun onProgress(progress: Int) = add("progress $progress")
        override fun onSuccess(path: String) = add("success $path")
        override fun onFailure(reason: String) = add("failure $reason")

        fun await(): List<String> {
            val end = System.currentTimeMillis() + 10_000
            // Idling the main looper runs the posted callbacks; the sleep gives background work
            // time between rounds.
            while (list.none { it.startsWith("success") || it.startsWith("failure") } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // A last idle delivers anything still queued when the loop ends.
            shadowOf(Looper.getMainLooper()).idle()
            return list
        }
    }

    @Test
    fun downloadsAFileWithALengthWithProgressOnTheMainThread() {
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        val events = Events()
        FileDownloader.download(server.url("/file.bin").toString(), path, events)
        val list = events.await()
        assertEquals("start", list.first())
        // The event just before success must be progress 100, so progress reaches 100 before the
        // file is reported.
        assertEquals("progress 100", list[list.size - 2])
        assertEquals("success $path", list.last())
        assertTrue(events.allOnMain)
        assertArrayEquals(bytes, File(path).readBytes())
    }

    @Test
    fun aFileWithoutALengthEndsAt100() {
        // A chunked body has no Content-Length, and the expected events then hold no progress but
        // 100.
        server.enqueue(MockResponse().setChunkedBody(Buffer().write(bytes), 1000))
        val list = Events().also { FileDownloader.download(server.url("/file.bin").toString(), path, it) }.await()
        assertEquals(listOf("start", "progress 100", "success $path"), list)
        assertArrayEquals(bytes, File(path).readBytes())
    }

    @Test
    fun anErrorStatusOrARefusedConnectionFails() {
        server.enqueue(MockResponse().setResponseCode(404))
        val events = Events()
        FileDownloader.download(server.url("/missing").toString(), path, events)
        // A 404 has to produce exactly one event, the reason "body is null", delivered on the main
        // thread.
        assertEquals(listOf("failure body is null"), events.await())
        assertTrue(events.allOnMain)

        val refused = server.url("/file.bin").toString()
        // After shutdown the same URL refuses connections; only the single event and its failure
        // prefix are checked, not the reason.
        server.shutdown()
        val list = Events().also { FileDownloader.download(refused, path, it) }.await()
        assertEquals(1, list.size)
        assertTrue(list[0].startsWith("failure"))
    }

    @Test
    fun aVoiceMessageIsStoredWithItsFileBeforeTheCallerHears() {
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        val message = QfMessage().apply {
            id = 5
            type = QfMessage.TYPE_VOICE
            content = "{\"url\":\"${server.url("/voice.amr")}\",\"download_status\":0}"
        }
        // Set inside onSuccess, so it holds the database row as it was when the caller was told.
        var stored: String? = null
        val events = object : Events() {
            override fun onSuccess(path: String) {
                val db = RuntimeEnvironment.getApplication().getDatabasePath("messages.db")
                SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY).use {
                    // Reads through its own read-only connection to messages.db, the file
                    // MessageStore writes.
                    it.rawQuery("SELECT content FROM message WHERE id = ?", arrayOf("5")).use { c -> if (c.moveToFirst()) stored = c.getString(0) }
                }
                super.onSuccess(path)
            }
        }
        VoiceMessageDownloader.downloadVoice(message, events)
        val local = events.await().last().removePrefix("success ")
        assertTrue(local.startsWith(StoragePaths.getDownloadDir() + "voice_"))
        assertArrayEquals(bytes, File(local).readBytes())
        val content = JSON.parseObject(stored)
        // The stored content must carry download_status 2 and the same local path that onSuccess
        // reported.
        assertEquals(2, content.getIntValue("download_status"))
        assertEquals(local, content.getString("local_path"))
    }
}
