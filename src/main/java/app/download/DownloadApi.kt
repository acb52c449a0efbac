/*
 * Retrofit endpoint that streams a file body from a full URL supplied per call.
 */
package app.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @GET
    @Streaming
    fun fetchFile(@Url url: String): Call<ResponseBody>
}
