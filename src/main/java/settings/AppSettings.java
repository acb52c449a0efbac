package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbenor.forum.R;
import com.wangjing.utilslibrary.ContextHolder;

/**
 * The app's settings, kept in its preferences.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    private static final String KEY_BASE_URL = "base_url";

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ContextHolder.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The forum server's address, without a trailing slash; the string base_url until it is set.
     */
    public String getBaseUrl() {
        // The resource default is read on each call until a value is stored.
        return preferences().getString(KEY_BASE_URL, ContextHolder.getContext().getString(R.string.base_url));
    }

    public void setBaseUrl(String baseUrl) {
        // apply writes in the background, but a getBaseUrl right after already sees the new value.
        preferences().edit().putString(KEY_BASE_URL, baseUrl).apply();
    }
}
