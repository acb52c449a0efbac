/*
 * Saves a remote image to a file through FileDownloader and maps its four-method listener onto a
 * two-method callback. Success passes the saved path. Failure passes a fixed message in place of
 * the downloader's reason.
 */
package com.qianfanyun.base.util;

import android.net.Uri;
import android.os.Environment;

import com.wangjing.utilslibrary.StringUtils;

import java.io.File;

import app.download.DownloadListener;
import app.download.FileDownloader;

public class ImageSaveUtils {

    public interface SaveCallback {
        void onSuccess(String file);

        void onError(String msg);
    }

    /**
     * Downloads the image into the public DCIM folder; the callback runs on the main thread.
     */
    public static void saveImage(String url, SaveCallback callback) {
        // The file name is the URL's last path segment, so a path ending in /pics/b.png gives
        // b.png; with no segment, the name falls back to image_ plus the current milliseconds.
        String name = Uri.parse(url).getLastPathSegment();
        if (StringUtils.isEmpty(name)) {
            name = "image_" + System.currentTimeMillis();
        }
        download(url, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name), callback);
    }

    /**
     * Downloads the image into file; the callback runs on the main thread.
     */
    public static void download(String url, File file, SaveCallback callback) {
        // Start and progress events are ignored; only the outcome reaches the caller.
        FileDownloader.INSTANCE.download(url, file.getPath(), new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String path) {
                callback.onSuccess(path);
            }

            @Override
            public void onFailure(String reason) {
                // The downloader's reason is dropped, so callers always see this fixed text.
                callback.onError("图片保存失败");
            }
        });
    }
}
