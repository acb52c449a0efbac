/*
 * Keeps only the context, title and image address from its constructor. Each share downloads the
 * image to a new file under the cache's share folder. On success, it wraps that file in a
 * FileProvider URI and opens a chooser titled with title. shareImage and shareGif differ only in
 * the MIME type.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import share.ShareCallback;

/**
 * Shares an image: it is downloaded into the cache and handed to the system share sheet.
 */
public class ShareHelper {
    private final Context context;
    private final String title;
    private final String imageUrl;

    public ShareHelper(Context context, String shareId, String title, String url, String content, String imageUrl, int shareType, int from, Bitmap bitmap, ShareCallback callback) {
        this.context = context;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public void shareImage() {
        share("image/*");
    }

    public void shareGif() {
        share("image/gif");
    }

    private void share(String mimeType) {
        // The millisecond timestamp gives each share its own file name, so a later share does not
        // overwrite a file another app may still be reading.
        File file = new File(context.getCacheDir(), "share/image_" + System.currentTimeMillis());
        ImageSaveUtils.download(imageUrl, file, new ImageSaveUtils.SaveCallback() {
            @Override
            public void onSuccess(String path) {
                // The authority must match a FileProvider declared as the package name plus
                // .fileprovider whose paths cover the cache's share folder, or getUriForFile
                // throws.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(mimeType);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the chosen app open the content URI without any storage
                // permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, title));
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
