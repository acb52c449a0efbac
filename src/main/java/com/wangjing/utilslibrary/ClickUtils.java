package com.wangjing.utilslibrary;

import android.os.SystemClock;

public class ClickUtils {
    private static final long INTERVAL = 500;
    /**
     * Starts one interval back, so the first click passes even right after boot.
     */
    private static long lastClickTime = -INTERVAL;

    /**
     * True when this click comes less than 500 ms after the last one that was let through.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Shared by every caller, so a click on one button blocks another for 500 ms.
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
