package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;

import com.qianfanyun.base.entity.webview.ShareEntity;

public class ForwardUtils {

    /**
     * Hands the entity's image address to the system share sheet, where the user picks a chat.
     */
    public static void forwardToChat(Context context, ShareEntity entity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the image address is sent, as plain text; no file is attached.
        intent.putExtra(Intent.EXTRA_TEXT, entity.getImageUrl());
        // A null title gives the system's default chooser title.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
