package com.wangjing.utilslibrary;

import android.content.Context;

/**
 * Holds the application context, set once when the application starts.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        // Keeping the application context, never the caller's, holds no activity alive past its
        // life.
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
