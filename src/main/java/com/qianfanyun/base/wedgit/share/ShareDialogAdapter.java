/*
 * Shows a single system-share row once setShareData has supplied an entity, and nothing before
 * that. A tap builds a plain-text send intent from the entity's title, words and address. It then
 * opens the chooser and signals the handler. Of setShareData's four arguments, only the entity is
 * kept.
 */
package com.qianfanyun.base.wedgit.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.forum.R;
import com.qianfanyun.base.entity.webview.ShareEntity;

/**
 * The share sheet's share targets for an entity. Sharing hands the entity's words and address to
 * the system share sheet, then asks the handler to close the dialog (message 999).
 */
public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ViewHolder> {
    public static final int CLOSE = 999;
    private final Context context;
    private final Handler handler;
    private ShareEntity shareEntity;

    public ShareDialogAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * The notify call is needed because the item count depends on the entity; passing null brings
     * the count back to 0 and removes the row.
     */
    public void setShareData(ShareEntity shareEntity, Bitmap bitmap, boolean imageOnly, boolean watermarkHidden) {
        this.shareEntity = shareEntity;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(R.string.share_target_system);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, shareEntity.getTitle());
            // The text is the words, a space, then the address; words "Look" with an address
            // ending /p/7 give "Look …/p/7".
            intent.putExtra(Intent.EXTRA_TEXT, shareEntity.getShareWord() + " " + shareEntity.getWebviewUrl());
            context.startActivity(Intent.createChooser(intent, null));
            // The close message is sent right after the chooser starts, without waiting for the
            // user's pick.
            handler.sendEmptyMessage(CLOSE);
        });
    }

    @Override
    public int getItemCount() {
        // Tying the count to the entity means a row, and so a tap on it, exists only while
        // shareEntity is set.
        return shareEntity == null ? 0 : 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_share_item);
        }
    }
}
