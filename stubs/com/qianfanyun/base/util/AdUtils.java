/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.widget.FrameLayout;

import com.qianfanyun.base.entity.QfAdEntity;

public class AdUtils {

    public static void showAd(Context context, FrameLayout container, String position, QfAdEntity ad, boolean closable, int type) {
    }
}
