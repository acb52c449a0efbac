/*
 * Implements a bottom sheet of post actions: manager, copy, blacklist, delete, report and cancel.
 * The constructor inflates the layout, docks it full-width at the bottom and has bindViews route
 * every item's clicks to onClick. setOptions then hides items that do not apply and stores the
 * ActionListener. onClick maps the tapped view id to one listener method.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.pelbenor.forum.R;
import com.wangjing.utilslibrary.ScreenUtils;

public class MoreActionDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public LinearLayout contentView;
    public LinearLayout managerItem;
    public LinearLayout copyItem;
    public LinearLayout blacklistItem;
    public LinearLayout deleteItem;
    public LinearLayout reportItem;
    public LinearLayout cancelItem;
    public ActionListener listener;


    public MoreActionDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        // Inflated with no parent; the window's setLayout call below supplies the width and height
        // instead.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pai_item, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.qf_anim_bottom);
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        bindViews();
    }

    public final void bindViews() {
        managerItem = contentView.findViewById(R.id.pai_item_manager);
        copyItem = contentView.findViewById(R.id.pai_item_copy);
        blacklistItem = contentView.findViewById(R.id.pai_item_blacklist);
        deleteItem = contentView.findViewById(R.id.pai_item_delete);
        reportItem = contentView.findViewById(R.id.pai_item_report);
        cancelItem = contentView.findViewById(R.id.pai_item_cancel);
        managerItem.setOnClickListener(this);
        copyItem.setOnClickListener(this);
        blacklistItem.setOnClickListener(this);
        deleteItem.setOnClickListener(this);
        reportItem.setOnClickListener(this);
        cancelItem.setOnClickListener(this);
    }

    public void onHide() {
    }

    /**
     * isSelf hides blacklist and report, otherwise delete is hidden; isManage false hides manager.
     * Items are only ever hidden, never re-shown, so setOptions(true,false) followed by
     * setOptions(false,true) leaves manager, blacklist, report and delete all gone.
     */
    public void setOptions(boolean isSelf, boolean isManage, ActionListener listener) {
        if (isSelf) {
            blacklistItem.setVisibility(View.GONE);
            reportItem.setVisibility(View.GONE);
        } else {
            deleteItem.setVisibility(View.GONE);
        }
        if (!isManage) {
            managerItem.setVisibility(View.GONE);
        }
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Action items call the listener but do not dismiss the sheet; only cancel dismisses it.
        // With a null listener, action taps do nothing.
        switch (v.getId()) {
            case R.id.pai_item_manager:
                if (listener != null) {
                    listener.onManagerClick();
                }
                break;
            case R.id.pai_item_copy:
                if (listener != null) {
                    listener.onCopyClick();
                }
                break;
            case R.id.pai_item_blacklist:
                if (listener != null) {
                    listener.onBlacklistClick();
                }
                break;
            case R.id.pai_item_delete:
                if (listener != null) {
                    listener.onDeleteClick();
                }
                break;
            case R.id.pai_item_report:
                if (listener != null) {
                    listener.onReportClick();
                }
                break;
            case R.id.pai_item_cancel:
                dismiss();
                break;
        }
    }

    public interface ActionListener {
        void onManagerClick();

        void onCopyClick();

        void onBlacklistClick();

        void onDeleteClick();

        void onReportClick();
    }
}
