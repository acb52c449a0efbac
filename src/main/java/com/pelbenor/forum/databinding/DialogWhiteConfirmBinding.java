/*
 * Inflates the dialog layout and resolves its views once into final public fields: an avatar, five
 * text views and the ok and cancel buttons.
 */
package com.pelbenor.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenor.forum.R;
import com.pelbenor.forum.wedgit.Button.VariableStateButton;

/**
 * View binding for layout dialog_white_confirm.
 */
public final class DialogWhiteConfirmBinding {
    public final View root;
    public final ImageView imvAvatar;
    public final TextView tvUserName;
    public final TextView tvPhone;
    public final TextView tvUserInfo;
    public final TextView tvH5Name;
    public final TextView tvDes;
    public final VariableStateButton btnOk;
    public final VariableStateButton btnCancel;

    /**
     * Lookups run under this root only, so each call to c yields a separate set of views; an id
     * missing from the layout leaves its field null.
     */
    private DialogWhiteConfirmBinding(View root) {
        this.root = root;
        imvAvatar = root.findViewById(R.id.imv_avatar);
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvUserInfo = root.findViewById(R.id.tv_user_info);
        tvH5Name = root.findViewById(R.id.tv_h5_name);
        tvDes = root.findViewById(R.id.tv_des);
        btnOk = root.findViewById(R.id.btn_ok);
        btnCancel = root.findViewById(R.id.btn_cancel);
    }

    /**
     * The null parent leaves the root unattached and without a parent's layout params until the
     * caller places it.
     */
    public static DialogWhiteConfirmBinding c(LayoutInflater inflater) {
        return new DialogWhiteConfirmBinding(inflater.inflate(R.layout.dialog_white_confirm, null, false));
    }
}
