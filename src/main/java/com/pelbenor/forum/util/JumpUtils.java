package com.pelbenor.forum.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JumpUtils {

    /**
     * Opens the activity cls with bundle as its extras, closing the current one when finish.
     */
    public static void jumpTo(Context context, Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishes only after the start, and only when context is an activity.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
