/*
 * Runs a permission request in its own activity. start stores the callback in a static field and
 * launches the activity with the permission names as an extra. onCreate asks the system for them,
 * and the answer is sorted into granted and denied lists before the activity finishes. The
 * callback is taken and cleared before it is called, so each answer reaches it at most once. A
 * second start before the first answer replaces the waiting callback.
 */
package permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * An invisible activity that asks the system for permissions and hands the answer to the waiting
 * callback.
 */
public class PermissionActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static PermissionCallback pendingCallback;

    static void start(Activity activity, ArrayList<String> permissions, PermissionCallback callback) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, PermissionActivity.class).putStringArrayListExtra(EXTRA_PERMISSIONS, permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        // grantResults[i] answers permissions[i]; empty arrays leave both lists empty, so neither
        // callback method is called.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // A refused permission with no rationale to show was refused for good; a single
                // such permission makes never true for the whole denied list.
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback == null) {
            return;
        }
        // A mixed answer calls both: onGranted with all false, then onDenied.
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }
}
