/*
 * Shows the pay-success layout in a window that is centered and sized to the full screen width
 * with wrap-content height. Touching outside does not close it; setCancelable is not called, so
 * the platform default still lets the back key cancel it. The dismiss override only delegates to
 * Dialog.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelbenor.forum.R;
import com.wangjing.utilslibrary.ScreenUtils;

public class PaySuccessDialog extends Dialog {

    public Context context;
    public RelativeLayout contentView;
    public LinearLayout contentLayout;

    public PaySuccessDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pay_success, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
