package permissions;

import java.util.List;

/**
 * One request can call onGranted and then onDenied.
 */
public interface PermissionCallback {
    /**
     * permissions were granted; all tells whether every one asked for was.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * permissions were refused; never tells whether the user refused them for good, so that only
     * the system settings can grant them now.
     */
    void onDenied(List<String> permissions, boolean never);
}
