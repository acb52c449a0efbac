package com.pelbenor.forum.webviewlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the web page whose address comes in the extra "url".
 */
public class SystemWebviewActivity extends Activity {

    /**
     * Opens url. The title and the flags after it are the caller's wishes for the page's chrome,
     * which this plain web view does not have.
     */
    public static void jump(Context context, String url, String title, boolean flag1, boolean flag2, boolean flag3, int type, boolean flag4, String extra) {
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", url);
        // From a service or application context, startActivity needs this flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView keeps its default settings, so JavaScript stays off.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
