/*
 * Shows a bottom sheet listing contacts with a per-row choose state, a select-all toggle and a
 * completion label that shows a count out of 10. Callers pass a ContactsSelectCallback and open
 * the sheet with showContacts, which stores the list, hands it to the adapter and shows the
 * dialog. Row choices and the select-all toggle both keep the icon and label in step with the
 * adapter's selected list. Every dismissal reports that list to the callback.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.forum.R;
import com.pelbenor.forum.wedgit.adapter.DialogContactsAdapter;
import com.qianfanyun.base.entity.chat.ContactsDetailEntity;
import com.wangjing.utilslibrary.ClickUtils;
import com.wangjing.utilslibrary.ScreenUtils;

import java.util.List;

public class SelectContactsDialog extends Dialog {

    public RecyclerView contactsRecyclerView;
    public LinearLayout selectAllLayout;
    public ImageView selectAllImage;
    public TextView completeTextView;
    /**
     * This is the list instance given to showContacts. Select-all mutates its entities and
     * resubmits it to the adapter.
     */
    public List<ContactsDetailEntity> contacts;
    public DialogContactsAdapter adapter;
    public final Context context;
    public ContactsSelectCallback callback;

    public SelectContactsDialog(Context context, ContactsSelectCallback callback) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.callback = callback;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_contacts, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        // The height is fixed at 630 dp converted to pixels, and the width is the full screen
        // width.
        window.setLayout(ScreenUtils.getScreenWidth(context), ScreenUtils.dp2px(context, 630));
        setCanceledOnTouchOutside(false);

        initViews();
    }

    /**
     * Reports the adapter's current selection before closing. Tapping complete, pressing back or a
     * dismiss from the caller all deliver the result, and with a null callback the dialog just
     * closes.
     */
    @Override
    public void dismiss() {
        if (callback != null) {
            callback.onContactsSelected(adapter.getSelectedList());
        }
        super.dismiss();
    }

    public final void initViews() {
        contactsRecyclerView = findViewById(R.id.rv_select_contacts_dialog);
        selectAllLayout = findViewById(R.id.ll_all_select_contacts_dialog);
        selectAllImage = findViewById(R.id.iv_allselect_select_contacts_dialog);
        completeTextView = findViewById(R.id.tv_complete_select_contacts_dialog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        contactsRecyclerView.setLayoutManager(layoutManager);
        adapter = new DialogContactsAdapter();
        contactsRecyclerView.setAdapter(adapter);
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                // Example: with 4 contacts and 2 chosen, 2 != 4, so every entity is marked chosen
                // and the label reads 4/10. Tapping again finds 4 == 4 and clears all, and the
                // label reads 0/10. An empty list matches 0 == 0 and takes the clear branch.
                boolean selectAll = true;
                if (adapter.getSelectedList().size() == adapter.getData().size()) {
                    // 原本全选
                    selectAllImage.setImageResource(R.mipmap.icon_checkbox_unselect);
                    completeTextView.setText("完成(0/10)");
                    selectAll = false;
                } else {
                    selectAllImage.setImageResource(R.mipmap.ic_selected_blue);
                    completeTextView.setText("完成(" + adapter.getData().size() + "/10)");
                }
                // This iterates the list stored by showContacts, so the toggle relies on
                // showContacts having run first.
                for (ContactsDetailEntity contactsDetailEntity : contacts) {
                    if (selectAll) {
                        contactsDetailEntity.setChoose(true);
                    } else {
                        contactsDetailEntity.setChoose(false);
                    }
                }
                // Resubmitting the list makes the adapter show the rows with their new choose
                // flags.
                adapter.setNewData(contacts);
            }
        });

        completeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });

        adapter.setOnChooseListener(new DialogContactsAdapter.OnChooseListener() {
            @Override
            public void onChoose(ContactsDetailEntity contactsDetailEntity) {
                // Runs after each row choice. The select-all icon is checked only when the
                // selected count equals the total count, and the label shows the selected count.
                if (adapter.getSelectedList().size() == adapter.getData().size()) {
                    selectAllImage.setImageResource(R.mipmap.ic_selected_blue);
                } else {
                    selectAllImage.setImageResource(R.mipmap.icon_checkbox_unselect);
                }
                completeTextView.setText("完成(" + adapter.getSelectedList().size() + "/10)");
            }
        });
    }

    public void showContacts(List<ContactsDetailEntity> contactsList) {
        this.contacts = contactsList;
        adapter.setNewData(contacts);
        // The label starts at the full list size, not at the number of entities already flagged as
        // chosen.
        completeTextView.setText("完成(" + contactsList.size() + "/10)");
        super.show();
    }

    public interface ContactsSelectCallback {
        void onContactsSelected(List<ContactsDetailEntity> contactsSelected);
    }
}
