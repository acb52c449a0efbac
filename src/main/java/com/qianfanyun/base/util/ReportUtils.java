/*
 * Appends /wap/report?uid= and the id to the base URL, so id 42 yields a page ending in
 * /wap/report?uid=42, and opens it in the in-app web view.
 */
package com.qianfanyun.base.util;

import android.content.Context;

import com.pelbenor.forum.webviewlibrary.SystemWebviewActivity;

import settings.AppSettings;

public class ReportUtils {

    /**
     * Opens the forum's page for reporting the user.
     */
    public static void report(Context context, int userId) {
        SystemWebviewActivity.jump(context, AppSettings.getInstance().getBaseUrl() + "/wap/report?uid=" + userId, "", false, false, true, 0, false, "");
    }
}
