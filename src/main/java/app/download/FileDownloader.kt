/*
 * Downloads a URL into a local file and reports each stage to a DownloadListener. A failed call or
 * a missing body ends in onFailure. Otherwise saveResponseBody passes the body to writeStream,
 * which copies it in 8 KB chunks. Every listener call is posted to MAIN_HANDLER, so listeners run
 * on the main looper in the order they were posted.
 */
package app.download

import android.os.Handler
import android.os.Looper
import com.wangjing.utilslibrary.LogUtils
import network.RetrofitManager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

object FileDownloader {
    const val BUFFER_SIZE = 1024 * 8
    val MAIN_HANDLER: Handler = Handler(Looper.getMainLooper())

    var retrofit: Retrofit = RetrofitManager.getInstance().getRetrofit("", null)

    fun download(url: String, path: String, listener: DownloadListener) {
        retrofit.create(DownloadApi::class.java).fetchFile(url).enqueue(FileDownloadCallback(path, listener))
    }

    private class FileDownloadCallback(private val path: String, private val listener: DownloadListener) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            MAIN_HANDLER.post {
                // Reports the underlying cause when there is one, else the throwable itself.
                listener.onFailure((t.cause ?: t).toString())
            }
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Retrofit leaves body() null for non-2xx responses, so HTTP errors also end in the
            // "body is null" failure.
            if (response.body() != null) {
                saveResponseBody(path, response, listener)
            } else {
                MAIN_HANDLER.post {
                    listener.onFailure("body is null")
                }
            }
        }

    }

    /**
     * Blocks until the stream ends and closes inputStream in every case; totalLength is the byte
     * count, or -1 when unknown.
     */
    fun writeStream(file: File, inputStream: InputStream, totalLength: Long, listener: DownloadListener) {
        MAIN_HANDLER.post {
            listener.onStart()
        }

        try {
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    MAIN_HANDLER.post {
                        listener.onFailure("createNewFile IOException")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var outputStream: BufferedOutputStream? = null
        var currentLength: Long = 0
        try {
            outputStream = BufferedOutputStream(FileOutputStream(file))
            val buffer = ByteArray(BUFFER_SIZE)
            var len: Int
            while (inputStream.read(buffer, 0, BUFFER_SIZE).also { len = it } != -1) {
                LogUtils.d("length->$len")
                outputStream.write(buffer, 0, len)
                currentLength += len.toLong()

                // contentLength 为 -1 时不计算进度
                if (totalLength > 0) {
                    // Multiplying before dividing keeps integer precision: 4096 of 10000 bytes
                    // gives 409600 / 10000 = 40.
                    MAIN_HANDLER.post {
                        listener.onProgress((100 * currentLength / totalLength).toInt())
                    }
                }
            }
            // 长度未知时直接回调 100
            if (totalLength < 0) {
                // An unknown length (-1) posts no percentages, so a single 100 marks completion; a
                // length of 0 posts neither.
                MAIN_HANDLER.post {
                    listener.onProgress(100)
                }
            }
            MAIN_HANDLER.post {
                listener.onSuccess(file.absolutePath)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Callers see only this fixed text; the stack trace is just printed.
            MAIN_HANDLER.post {
                listener.onFailure("IOException")
            }
        } finally {
            // Separate tries let the output still close, and flush its buffer, if closing the
            // input fails.
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun saveResponseBody(path: String, response: Response<ResponseBody>, downloadListener: DownloadListener) {
        val file = File(path)
        // The !! relies on onResponse having checked body() first; contentLength() is -1 when no
        // length is sent.
        val inputStream = response.body()!!.byteStream()
        writeStream(file, inputStream, response.body()!!.contentLength(), downloadListener)
    }


}
