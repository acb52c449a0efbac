/*
 * Presents a bottom sheet from the dialog_add_photo layout with a take-picture row, a gallery
 * button, a cancel control and three header texts. The constructor inflates the layout and binds
 * the views, and only cancel is wired here, to dismiss. Callers attach actions to the two buttons
 * through the getters. They open the sheet with showFirstOptions, which picks the visible header
 * texts before showing.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbenor.forum.R;
import com.wangjing.utilslibrary.ScreenUtils;

public class PhotoPickerDialog extends Dialog {

    public final LinearLayout contentView;
    public TextView firstTextView, firstHintTextView, firstPhotoTextView;
    public LinearLayout takePictureButton;
    public TextView openGalleryButton;
    public TextView cancelTextView;
    public final Context context;

    public PhotoPickerDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_add_photo, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        window.setLayout(ScreenUtils.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);

        initViews();
    }


    public View getOpenGalleryButton() {
        return openGalleryButton;
    }

    public View getTakePictureButton() {
        return takePictureButton;
    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public final void initViews() {
        // These three come from Dialog.findViewById, which searches the content view set in the
        // constructor. They therefore resolve in the same tree as the contentView lookups below.
        firstTextView = findViewById(R.id.tv_first);
        firstHintTextView = findViewById(R.id.tv_first_hint);
        firstPhotoTextView = findViewById(R.id.tv_first_photo);
        takePictureButton = contentView.findViewById(R.id.btn_take_picture);
        openGalleryButton = contentView.findViewById(R.id.btn_open_photo_gallery);
        cancelTextView = contentView.findViewById(R.id.cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This only swaps the stored reference. The dismiss listener from initViews stays on the
     * inflated view, while getCancelTextView returns the new one.
     */
    public void setCancelTextView(TextView cancelTextView) {
        this.cancelTextView = cancelTextView;
    }

    /**
     * true shows the first and hint texts and hides the photo text, and false does the reverse.
     * Every call resets all three, so reusing the dialog needs no extra cleanup.
     */
    public void showFirstOptions(boolean show) {
        if (show) {
            firstTextView.setVisibility(View.VISIBLE);
            firstHintTextView.setVisibility(View.VISIBLE);
            firstPhotoTextView.setVisibility(View.GONE);
        } else {
            firstPhotoTextView.setVisibility(View.VISIBLE);
            firstTextView.setVisibility(View.GONE);
            firstHintTextView.setVisibility(View.GONE);
        }
        super.show();
    }
}
