/*
 * Shows a centered dialog from the dialog_add_person_remark layout, with a text field and confirm
 * and cancel buttons. Cancel dismisses. Callers read the text through getRemarkEdit and attach the
 * confirm action through getConfirmButton.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelbenor.forum.R;
import com.wangjing.utilslibrary.ScreenUtils;

public class RemarkDialog extends Dialog {

    public LinearLayout rootLayout;
    public Button cancelButton, confirmButton;
    public EditText remarkEdit;

    public RemarkDialog(Context context) {
        super(context, R.style.DialogTheme);
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_add_person_remark, null, false);
        setContentView(rootLayout);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogAnimation);
        // The width is 85% of the screen width, truncated to int. On a 1080 px screen, 1080 * 0.85
        // = 918.0, which gives 918 px. The height wraps the content.
        window.setLayout((int) (ScreenUtils.getScreenWidth(context) * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    public final void initViews() {
        cancelButton = rootLayout.findViewById(R.id.btn_cancel);
        confirmButton = rootLayout.findViewById(R.id.btn_confirm);
        remarkEdit = rootLayout.findViewById(R.id.edit_remark);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public EditText getRemarkEdit() {
        return remarkEdit;
    }
}
