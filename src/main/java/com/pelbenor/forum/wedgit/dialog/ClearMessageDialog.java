/*
 * Builds a bottom sheet from the dialog_clear_msg layout that spans the screen width and sizes its
 * height to its content. The constructor inflates the layout, places the window and binds the
 * buttons, so the getter returns a bound view as soon as construction returns.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelbenor.forum.R;
import com.wangjing.utilslibrary.ScreenUtils;

public class ClearMessageDialog extends Dialog {

    public LinearLayout rootLayout;
    public Button clearMsgButton, cancelButton;

    public ClearMessageDialog(Context context) {
        super(context, R.style.DialogTheme);
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_clear_msg, null, false);
        setContentView(rootLayout);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        // The width is the screen width in pixels, so the sheet fills the screen from side to
        // side. The height wraps the content.
        window.setLayout(ScreenUtils.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    public final void initViews() {
        // The clear button gets no listener here. Callers attach its action through
        // getClearMsgButton.
        clearMsgButton = rootLayout.findViewById(R.id.btn_clear_msg);
        cancelButton = rootLayout.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Button getClearMsgButton() {
        return clearMsgButton;
    }
}
