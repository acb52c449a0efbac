/*
 * Downloads a voice message's audio and records the saved file on the message. downloadVoice
 * starts a FileDownloader job into the download directory and wraps the caller's listener. On
 * success the wrapper updates the message content and persists it before passing the event on.
 */
package app.download

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent
import messagestore.MessageStore
import storage.StoragePaths

object VoiceMessageDownloader {
    fun downloadVoice(qfMessage: QfMessage, downloadListener: DownloadListener) {
        // The cast throws ClassCastException if the message content is not voice content.
        val qfVoiceMessageContent = qfMessage.getContentObject() as QfVoiceMessageContent
        // The file name is voice_ plus the current time in milliseconds, so each call writes a new
        // file.
        FileDownloader.download(
            qfVoiceMessageContent.getUrl(),
            StoragePaths.getDownloadDir() + "voice_" + System.currentTimeMillis(),
            VoiceDownloadListener(downloadListener, qfVoiceMessageContent, qfMessage)
        )
    }

    private class VoiceDownloadListener(
        private val downloadListener: DownloadListener,
        private val content: QfVoiceMessageContent,
        private val message: QfMessage
    ) : DownloadListener {
        override fun onStart() {
            downloadListener.onStart()
        }

        override fun onProgress(progress: Int) {
            downloadListener.onProgress(progress)
        }

        override fun onSuccess(path: String) {
            content.setDownload_status(2)
            content.setLocal_path(path)
            message.setContent((JSON.toJSON(content) as JSONObject).toJSONString())
            MessageStore.updateMessage(message)
            downloadListener.onSuccess(path)
        }

        override fun onFailure(reason: String) {
            downloadListener.onFailure(reason)
        }
    }
}
