/*
 * Loads the image at url into view with Glide, bound to the view's lifecycle.
 */
package com.qianfanyun.base.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
