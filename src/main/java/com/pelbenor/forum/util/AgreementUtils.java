/*
 * Both public methods append a fixed path to the base URL, which AppSettings supplies at each
 * call, and open the result in SystemWebviewActivity. The title and flags passed along do not
 * change that plain web view.
 */
package com.pelbenor.forum.util;

import android.content.Context;

import com.pelbenor.forum.webviewlibrary.SystemWebviewActivity;

import settings.AppSettings;

/**
 * Opens the forum's privacy policy and service agreement pages.
 */
public class AgreementUtils {

    public static void openPrivacyPolicy(Context context) {
        open(context, "/wap/privacy");
    }

    public static void openServiceAgreement(Context context) {
        open(context, "/wap/agreement");
    }

    private static void open(Context context, String path) {
        SystemWebviewActivity.jump(context, AppSettings.getInstance().getBaseUrl() + path, "", false, false, true, 0, false, "");
    }
}
