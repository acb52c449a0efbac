/*
 * Collects permission names on a builder, then checks each one against the activity. When all are
 * granted, the callback hears onGranted(list, true) at once, on the calling thread. Otherwise the
 * whole list, including the permissions already granted, goes to PermissionActivity to be asked.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Asks for runtime permissions: Permissions.with(activity).permission(p).request(callback).
 */
public class Permissions {
    private final Activity activity;
    private final ArrayList<String> permissions = new ArrayList<>();

    private Permissions(Activity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Permissions with(Activity activity) {
        return new Permissions(activity);
    }

    public Permissions permission(String... permissions) {
        // Names are added in the order given, and duplicates are kept.
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /**
     * Answers at once when everything is granted already; otherwise the system asks the user and
     * the callback hears the answer.
     */
    public void request(PermissionCallback callback) {
        // The first missing permission ends the check; an empty list falls through and is reported
        // as all granted.
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                PermissionActivity.start(activity, permissions, callback);
                return;
            }
        }
        callback.onGranted(permissions, true);
    }
}
