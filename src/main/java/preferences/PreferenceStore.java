package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.wangjing.utilslibrary.ContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's own preferences.
 */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // Looked up on each call; Android hands back the same instance for the same name.
        return ContextHolder.getContext().getSharedPreferences("forum", Context.MODE_PRIVATE);
    }

    /**
     * A copy that the caller may change: the set SharedPreferences hands out must stay as it is,
     * and putting that same set back would write nothing.
     */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> values = preferences().getStringSet(key, null);
        return values == null ? defValues : new HashSet<>(values);
    }

    public void putStringSet(String key, Set<String> values) {
        // commit writes on the calling thread before returning; its success flag is not checked
        // here.
        preferences().edit().putStringSet(key, values).commit();
    }
}
