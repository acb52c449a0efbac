/*
 * Creates a progress dialog for an activity that the back key and outside taps cannot cancel; the
 * caller shows and dismisses it.
 */
package dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogUtils {

    public static ProgressDialog create(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        return dialog;
    }
}
