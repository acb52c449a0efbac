/*
 * Reads an image's MIME type from a Uri, file path or resource by decoding only its header, and
 * checks for GIF from that type.
 */
package app.image

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.net.Uri
import com.wangjing.utilslibrary.ContextHolder
import com.wangjing.utilslibrary.StringUtils
import java.io.FileNotFoundException

object ImageTypeUtil {
    /**
     * 根据 uri 获取图片类型
     *
     * @param uri uri
     * @return 图片类型
     */
    @Throws(FileNotFoundException::class)
    fun getMimeTypeFromUri(uri: Uri): String? {
        val o = BitmapFactory.Options()
        // inJustDecodeBounds makes decoding read the header only, allocating no bitmap but filling
        // outMimeType, or leaving it null if the data is not a decodable image.
        o.inJustDecodeBounds = true
        val inputStream = ContextHolder.getContext().getContentResolver().openInputStream(uri)
        // use closes the stream even if decoding throws; openInputStream throws
        // FileNotFoundException when the Uri cannot be opened.
        inputStream.use { BitmapFactory.decodeStream(it, null, o) }
        return o.outMimeType
    }

    fun getMimeTypeFromPath(path: String): String? {
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, o)
        return o.outMimeType
    }

    /**
     * GIF 资源判断
     *
     * @param res 资源
     * @param resId 资源 id
     */
    fun isGifResource(res: Resources?, resId: Int): Boolean {
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, o)
        val mimeType = o.outMimeType
        // A type that StringUtils.isEmpty rejects gives false; otherwise any type containing gif,
        // such as image/gif, counts.
        return if (StringUtils.isEmpty(mimeType)) {
            false
        } else mimeType.contains("gif")
    }

    /**
     * GIF 文件判断
     *
     * @param path 文件路径
     */
    fun isGifFile(path: String): Boolean {
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, o)
        val mimeType = o.outMimeType
        return if (StringUtils.isEmpty(mimeType)) {
            false
        } else mimeType.contains("gif")
    }
}
