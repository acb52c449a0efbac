/*
 * Receives a download's events; FileDownloader posts each of them on the main looper.
 */
package app.download

interface DownloadListener {
    fun onStart()

    fun onProgress(progress: Int)

    fun onSuccess(path: String)

    fun onFailure(reason: String)
}
