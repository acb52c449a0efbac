/*
 * Shows one row per entry of itemTypes, labelled by formatting the type number into the share_item
 * string. A tap becomes an empty handler message carrying that type, so the handler's owner
 * decides what each type does. The setter stores a LocalShareEntity for the adapter.
 */
package com.pelbenor.forum.wedgit.share.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.forum.R;
import com.qianfanyun.base.entity.webview.LocalShareEntity;

import java.util.List;

/**
 * The share sheet's forum items, one per type in the list it was given; a tap sends the handler a
 * message whose what is the item's type.
 */
public class ShareManagerAdapter extends RecyclerView.Adapter<ShareManagerAdapter.ViewHolder> {
    private final Context context;
    private final Handler handler;
    /**
     * The list is kept as given, not copied; changes to it show only once the caller notifies the
     * adapter.
     */
    private final List<Integer> itemTypes;
    private LocalShareEntity localShareEntity;

    public ShareManagerAdapter(Context context, Handler handler, List<Integer> itemTypes) {
        this.context = context;
        this.handler = handler;
        this.itemTypes = itemTypes;
    }

    public void setLocalShareEntity(LocalShareEntity localShareEntity) {
        this.localShareEntity = localShareEntity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context and uses parent only for layout params, without
        // attaching to it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = itemTypes.get(position);
        holder.textView.setText(context.getString(R.string.share_item, type));
        // The message is delivered on the handler's thread; for a row of type 3, the handler sees
        // a message whose what is 3.
        holder.itemView.setOnClickListener(v -> handler.sendEmptyMessage(type));
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_share_item);
        }
    }
}
