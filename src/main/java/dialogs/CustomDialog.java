/*
 * A dialog inflated from dialog_custom whose two buttons share one listener that closes it while
 * autoDismiss is true. showInfo fills the title, text and button labels and shows the dialog in
 * one call. The getters hand out the views, so callers can restyle them or set their own button
 * listeners. Setting a listener on a button replaces the closing one, so that button then no
 * longer dismisses the dialog, whatever autoDismiss says.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelbenor.forum.R;

/**
 * A centred dialog with a title, a text and two buttons. The buttons close it unless
 * setAutoDismiss(false) is called; a caller may give them listeners of its own.
 */
public class CustomDialog extends Dialog {
    private final View containerView;
    private final TextView titleView;
    private final TextView contentView;
    private final Button positiveButton;
    private final Button negativeButton;
    private boolean autoDismiss = true;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        setContentView(rootView);
        containerView = rootView.findViewById(R.id.ll_container);
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        positiveButton = rootView.findViewById(R.id.btn_positive);
        negativeButton = rootView.findViewById(R.id.btn_negative);
        // autoDismiss is read at click time, so calling setAutoDismiss after construction still
        // takes effect.
        View.OnClickListener closer = v -> {
            if (autoDismiss) {
                dismiss();
            }
        };
        positiveButton.setOnClickListener(closer);
        negativeButton.setOnClickListener(closer);
    }

    /**
     * With false, button clicks leave the dialog open and the caller must dismiss it.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * The box holding title, text and buttons; its parent is a FrameLayout.
     */
    public View getContainerView() {
        return containerView;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    /**
     * All four texts are set before show(), so the dialog never appears with text left from an
     * earlier call.
     */
    public void showInfo(String title, CharSequence content, String positive, String negative) {
        titleView.setText(title);
        contentView.setText(content);
        positiveButton.setText(positive);
        negativeButton.setText(negative);
        show();
    }
}
