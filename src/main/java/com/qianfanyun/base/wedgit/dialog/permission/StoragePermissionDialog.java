package com.qianfanyun.base.wedgit.dialog.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pelbenor.forum.R;

/**
 * Tells why storage is needed before the permission is asked for; the caller wires both buttons.
 */
public class StoragePermissionDialog extends Dialog {

    public StoragePermissionDialog(Context context) {
        super(context, R.style.DialogTheme);
        // The content is set in the constructor, so the two finders work before show.
        setContentView(R.layout.dialog_storage_permission);
    }

    public View getCancelView() {
        return findViewById(R.id.tv_cancel);
    }

    public View getConfirmView() {
        return findViewById(R.id.tv_confirm);
    }
}
