/*
 * Shows a centered, content-sized dialog from the dialog_forum_jump_page layout, with a text
 * field, a current-page label and confirm and cancel controls. The constructor inflates the
 * layout, places the window and binds the views. Only cancel is wired here, to dismiss. Callers
 * read the field, fill the label and attach the confirm action through the getters.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbenor.forum.R;

public class JumpPageDialog extends Dialog {
    public View rootView;
    public EditText pageEdit;
    public TextView currentPageTextView, confirmTextView, cancelTextView;
    public Context context;

    public JumpPageDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_forum_jump_page, null);
        setContentView(rootView);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A touch outside the dialog does not close it. It still closes through cancel, the back
        // key or caller code.
        setCanceledOnTouchOutside(false);

        initViews();
    }

    public final void initViews() {
        // All four views are looked up in the inflated root. Cancel is dereferenced right away, so
        // its id must be present in the layout.
        cancelTextView = rootView.findViewById(R.id.btn_cancel);
        confirmTextView = rootView.findViewById(R.id.btn_confirm);
        pageEdit = rootView.findViewById(R.id.edit_page);
        currentPageTextView = rootView.findViewById(R.id.tv_forum_current_page);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public TextView getConfirmTextView() {
        return confirmTextView;
    }

    public TextView getCurrentPageTextView() {
        return currentPageTextView;
    }

    public EditText getPageEdit() {
        return pageEdit;
    }
}
