/*
 * Builds a bottom share sheet with an optional ad slot and two horizontal lists: one filled from
 * the share data, the other driven by integer item codes. ShareDialogBuilder collects a type and
 * boolean options, turns them into an ordered list of item codes and constructs the dialog with
 * it. Both adapters receive messageHandler, where item taps arrive as messages and are forwarded
 * to the ShareCallback along with a dismiss. showShare fills the adapters and shows the sheet. The
 * setters and update methods rewrite builder options and rebuild the code list.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.forum.R;
import com.pelbenor.forum.wedgit.share.adapter.ShareManagerAdapter;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.util.ActivityUtils;
import com.qianfanyun.base.util.AdUtils;
import com.qianfanyun.base.wedgit.share.ShareDialogAdapter;
import com.wangjing.utilslibrary.ScreenUtils;

import config.ConfigProvider;
import share.ShareCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareDialog extends Dialog {

    public Context context;
    /**
     * This flag is read only when showShare passes it to the share adapter, so it must be set
     * before that call to take effect.
     */
    public boolean imageOnly;
    public boolean watermarkHidden;
    public ShareDialogAdapter shareAdapter;
    public ShareManagerAdapter forumAdapter;
    public ShareCallback callback;
    public RecyclerView shareRecyclerView, forumRecyclerView;
    public Button cancelButton;
    public FrameLayout adContainer;
    public Random random;
    public ShareDialogBuilder builder;

    public void setImageOnly(boolean b) {
        imageOnly = b;
    }

    /**
     * Sets option2 to the opposite of the flag, so hiding removes code 2. It then rebuilds with
     * buildMinimalItems, which keeps only codes 2 and 1, whichever create method built the dialog.
     */
    public void setWatermarkHidden(boolean b) {
        watermarkHidden = b;
        if (b) {
            builder.option2 = false;
        } else {
            builder.option2 = true;
        }
        // buildMinimalItems clears and refills builder.itemTypes, the list object given to the
        // code-list adapter in the constructor. showShare later calls notifyDataSetChanged on that
        // adapter.
        builder.buildMinimalItems();
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    // 更新选项后重建默认条目列表
    public void updateFlags(boolean favor, boolean literal) {
        // Only options 5 and 6 change, and the rebuilt list follows the buildDefaultItems order.
        // For example, option3 and option2 set plus favor true gives [3, 5, 2].
        builder.option5 = favor;
        builder.option6 = literal;
        builder.buildDefaultItems();
    }

    public void updateFlag(boolean isBlack) {
        // Only option8 changes. buildDefaultItems places code 8 after 16 and before 9.
        builder.option8 = isBlack;
        builder.buildDefaultItems();
    }

    public void shareEntity(ShareEntity entity, Bitmap bitmap) {
        // Wraps the entity's webview URL and share word into the local entity used by the
        // code-list adapter, then delegates to showShare.
        LocalShareEntity shareEntity = new LocalShareEntity(entity.getWebviewUrl(), entity.getShareWord());
        showShare(entity, shareEntity, bitmap);
    }

    public void showShare(ShareEntity shareEntity, LocalShareEntity localShareEntity, Bitmap bitmap) {
        // With a non-empty ad list this shows a randomly picked entry, where the constructor used
        // entry 0. The random field is set at the end of the constructor, so it exists here.
        if (ConfigProvider.getInstance().getShareAdList() != null && ConfigProvider.getInstance().getShareAdList().size() > 0) {
            adContainer.setVisibility(View.VISIBLE);
            // nextInt(n) yields 0 to n-1, so with 3 configured ads the index is 0, 1 or 2.
            int index = random.nextInt(ConfigProvider.getInstance().getShareAdList().size());
            AdUtils.showAd(context, adContainer, "3", ConfigProvider.getInstance().getShareAdList().get(index), true, 9);
        }
        // Both adapters are filled before the activity check, so they hold the new data even when
        // the dialog is not shown.
        shareAdapter.setShareData(shareEntity, bitmap, imageOnly, watermarkHidden);
        forumAdapter.setLocalShareEntity(localShareEntity);
        forumAdapter.notifyDataSetChanged();
        // Skips show() when the context has no activity or that activity is finishing, since a
        // dialog window cannot be added for an activity that is going away.
        if (ActivityUtils.getActivity(getContext()) == null || ActivityUtils.getActivity(getContext()).isFinishing()) {
            return;
        }
        show();
    }

    // 条目点击通过消息回传,按消息类型分发给回调
    public Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Codes 19, 12, 13, 14 and 15 call the callback before dismissing, and the other
            // handled codes dismiss first. Code 999 only dismisses. Codes 7, 12 and 13 pass
            // msg.arg1 through, and unknown codes are ignored.
            switch (msg.what) {
                case 1:
                    dismiss();
                    if (callback != null) {
                        callback.onAction1();
                    }
                    break;
                case 4:
                    dismiss();
                    if (callback != null) {
                        callback.onAction4();
                    }
                    break;
                case 7:
                    dismiss();
                    if (callback != null) {
                        callback.onAction7(msg.arg1);
                    }
                    break;
                case 999:
                    dismiss();
                    break;
                case 19:
                    if (callback != null) {
                        callback.onAction19();
                    }
                    dismiss();
                    break;
                case 20:
                    dismiss();
                    if (callback != null) {
                        callback.onAction20();
                    }
                    break;
                case 10:
                    dismiss();
                    if (callback != null) {
                        callback.onAction10();
                    }
                    break;
                case 11:
                    dismiss();
                    if (callback != null) {
                        callback.onAction11();
                    }
                    break;
                case 12:
                    if (callback != null) {
                        callback.onAction12(msg.arg1);
                    }
                    dismiss();
                    break;
                case 13:
                    if (callback != null) {
                        callback.onAction13(msg.arg1);
                    }
                    dismiss();
                    break;
                case 14:
                    if (callback != null) {
                        callback.onAction14();
                    }
                    dismiss();
                    break;
                case 15:
                    if (callback != null) {
                        callback.onAction15();
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });


    public ShareDialog(ShareDialogBuilder builder) {
        super(builder.context, R.style.DialogTheme);
        this.builder = builder;
        this.context = builder.context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_forum_share, null);
        setContentView(contentView);

        Window window = getWindow();
        // getWindow can return null, and in that case window placement is skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.qf_anim_bottom);
            window.setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A touch outside closes the sheet.
        setCanceledOnTouchOutside(true);

        shareRecyclerView = contentView.findViewById(R.id.share_recyclerView);
        forumRecyclerView = contentView.findViewById(R.id.forum_recyclerView);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        adContainer = contentView.findViewById(R.id.fl_container);
        // The ad slot starts hidden. It appears only when the configured share ad list is
        // non-empty.
        adContainer.setVisibility(View.GONE);
        // messageHandler is a field initializer, so it already exists when the constructor body
        // runs, and both adapters get the same instance. Because it is built with
        // Handler(Callback), it uses the looper of the thread that constructs the dialog.
        shareAdapter = new ShareDialogAdapter(context, messageHandler);
        shareRecyclerView.setAdapter(shareAdapter);
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given builder.itemTypes, the list that later rebuilds through the builder
        // clear and refill.
        forumAdapter = new ShareManagerAdapter(context, messageHandler, builder.itemTypes);
        forumRecyclerView.setAdapter(forumAdapter);
        forumRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        forumRecyclerView.setItemAnimator(new DefaultItemAnimator());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (ConfigProvider.getInstance().getShareAdList() != null && ConfigProvider.getInstance().getShareAdList().size() > 0) {
            adContainer.setVisibility(View.VISIBLE);
            AdUtils.showAd(context, adContainer, "3", ConfigProvider.getInstance().getShareAdList().get(0), true, 9);
        }

        // Created after the constructor's own ad call, which always uses index 0. Only showShare
        // draws from it.
        random = new Random();
    }

    /**
     * Holds a context, a type code and boolean options, and produces a ShareDialog whose code list
     * is itemTypes. Each with-method sets one option and returns the builder for chaining. option2
     * starts true and every other option starts false.
     */
    public static class ShareDialogBuilder {
        public Context context;
        public List<Integer> itemTypes;
        public int type;

        public boolean option1;
        public boolean option2 = true;
        public boolean option3;
        public boolean option4;
        public boolean option5;
        public boolean option6;
        public boolean option7;
        public boolean option8;
        public boolean option9;
        public boolean option10;
        public boolean option15;
        public boolean option16;
        public boolean option20;

        public ShareDialogBuilder(Context context, int type) {
            this.context = context;
            this.itemTypes = new ArrayList<>();
            this.type = type;
        }

        public ShareDialogBuilder withOption16(boolean op) {
            option16 = op;
            return this;
        }

        public ShareDialogBuilder withOption3(boolean op) {
            option3 = op;
            return this;
        }

        public ShareDialogBuilder withOption20(boolean op) {
            option20 = op;
            return this;
        }

        /**
         * Chooses the list from type. 3 gives the minimal list, 0 the full list, 6 the fixed pair
         * [7, 2], and any other value the default list. Options must be set before this call.
         */
        public ShareDialog create() {
            if (type == 3) {
                return createMinimal();
            }
            if (type == 0) {
                return createFull();
            }
            if (type == 6) {
                return createPair();
            }
            return createDefault();
        }

        /**
         * Fills itemTypes in the ordered sequence before constructing, so options must already be
         * set.
         */
        public final ShareDialog createOrdered() {
            buildOrderedItems();
            return new ShareDialog(this);
        }

        public final ShareDialog createPair() {
            // Clears the list first, so the options are ignored and the list is always [7, 2].
            itemTypes.clear();
            itemTypes.add(7);
            itemTypes.add(2);
            return new ShareDialog(this);
        }

        public final ShareDialog createDefault() {
            buildDefaultItems();
            return new ShareDialog(this);
        }

        public final ShareDialog createFull() {
            // This path appends to itemTypes without clearing it first. Option-driven codes come
            // first, then a fixed tail of 7, 12, 14, 9, 13, 2, 1, and option7, option2 and option1
            // are not consulted. Example: with only option3 set the list is [3, 7, 12, 14, 9, 13,
            // 2, 1].
            if (option3) {
                itemTypes.add(3);
            }
            if (option20) {
                itemTypes.add(20);
            }
            if (option4) {
                itemTypes.add(4);
            }
            if (option15) {
                itemTypes.add(15);
            }
            if (option5) {
                itemTypes.add(5);
            }
            if (option6) {
                itemTypes.add(6);
            }
            itemTypes.add(7);
            itemTypes.add(12);
            itemTypes.add(14);
            itemTypes.add(9);
            itemTypes.add(13);
            itemTypes.add(2);
            itemTypes.add(1);
            return new ShareDialog(this);
        }

        public final ShareDialog createMinimal() {
            buildMinimalItems();
            return new ShareDialog(this);
        }

        public final void buildOrderedItems() {
            // The order is 5, 6, 15, 3, 20, 7, 4, 16, 8, 9, then code 2 always, then 1 and 10 if
            // set. With option5 and option10 set, the list is [5, 2, 10].
            itemTypes.clear();
            if (option5) {
                itemTypes.add(5);
            }
            if (option6) {
                itemTypes.add(6);
            }
            if (option15) {
                itemTypes.add(15);
            }
            if (option3) {
                itemTypes.add(3);
            }
            if (option20) {
                itemTypes.add(20);
            }
            if (option7) {
                itemTypes.add(7);
            }
            if (option4) {
                itemTypes.add(4);
            }
            if (option16) {
                itemTypes.add(16);
            }
            if (option8) {
                itemTypes.add(8);
            }
            if (option9) {
                itemTypes.add(9);
            }
            itemTypes.add(2);
            if (option1) {
                itemTypes.add(1);
            }
            if (option10) {
                itemTypes.add(10);
            }
        }

        public final void buildDefaultItems() {
            // The order is 3, 20, 4, 5, 6, 7, 16, 8, 9, 1, 10, with 2 last, and option15 is not
            // consulted here. Since option2 defaults to true, a builder with no options set yields
            // [2].
            itemTypes.clear();
            if (option3) {
                itemTypes.add(3);
            }
            if (option20) {
                itemTypes.add(20);
            }
            if (option4) {
                itemTypes.add(4);
            }
            if (option5) {
                itemTypes.add(5);
            }
            if (option6) {
                itemTypes.add(6);
            }
            if (option7) {
                itemTypes.add(7);
            }
            if (option16) {
                itemTypes.add(16);
            }
            if (option8) {
                itemTypes.add(8);
            }
            if (option9) {
                itemTypes.add(9);
            }
            if (option1) {
                itemTypes.add(1);
            }
            if (option10) {
                itemTypes.add(10);
            }
            if (option2) {
                itemTypes.add(2);
            }
        }

        public void buildMinimalItems() {
            // Keeps at most two codes: 2 when option2 is set, then 1 when option1 is set. With the
            // default options this gives [2]. setWatermarkHidden also calls it on the dialog's
            // builder.
            itemTypes.clear();
            if (option2) {
                itemTypes.add(2);
            }
            if (option1) {
                itemTypes.add(1);
            }
        }

        public ShareDialogBuilder withOption5(boolean op) {
            option5 = op;
            return this;
        }

        public ShareDialogBuilder withOption10(boolean op) {
            option10 = op;
            return this;
        }

        public ShareDialogBuilder withOption7(boolean op) {
            option7 = op;
            return this;
        }

        public ShareDialogBuilder withOption2(boolean op) {
            option2 = op;
            return this;
        }

        public ShareDialogBuilder withOption4(boolean op) {
            option4 = op;
            return this;
        }

        public ShareDialogBuilder withOption15(boolean op) {
            option15 = op;
            return this;
        }

        public ShareDialogBuilder withOption6(boolean op) {
            option6 = op;
            return this;
        }

        public ShareDialogBuilder withOption1(boolean op) {
            option1 = op;
            return this;
        }

        public ShareDialogBuilder withOption8(boolean op) {
            option8 = op;
            return this;
        }

        public ShareDialogBuilder withOption9(boolean op) {
            option9 = op;
            return this;
        }
    }


}
