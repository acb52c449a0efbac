/*
 * Stand-in for the forum's sign-in, which is not part of this code: it signs nobody in and only
 * tells the user that signing in is needed.
 */
package com.pelbenor.forum.util;

import android.widget.Toast;

import com.pelbenor.forum.R;
import com.wangjing.utilslibrary.ContextHolder;

public class LoginUtils {

    public static void jumpToLogin() {
        Toast.makeText(ContextHolder.getContext(), R.string.login_required, Toast.LENGTH_SHORT).show();
    }
}
