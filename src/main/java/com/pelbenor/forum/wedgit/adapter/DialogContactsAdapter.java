/*
 * Keeps its own list of contact entities and draws each row from that entity's choose flag. A tap
 * flips the flag on the entity object itself, redraws the row and tells the listener.
 * getSelectedList reads the flags back, so the choices live on the entities rather than in the
 * adapter.
 */
package com.pelbenor.forum.wedgit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.forum.R;
import com.qianfanyun.base.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per contact with its name and a tick; a tap on a row flips its choice.
 */
public class DialogContactsAdapter extends RecyclerView.Adapter<DialogContactsAdapter.ViewHolder> {
    private final List<ContactsDetailEntity> data = new ArrayList<>();
    private OnChooseListener onChooseListener;

    /**
     * Returns the live list, not a copy; changes made through it skip the notify calls, so the
     * caller must notify the adapter itself.
     */
    public List<ContactsDetailEntity> getData() {
        return data;
    }

    /**
     * Builds a new list in display order; it is empty when nothing is chosen.
     */
    public List<ContactsDetailEntity> getSelectedList() {
        List<ContactsDetailEntity> selected = new ArrayList<>();
        for (ContactsDetailEntity entity : data) {
            if (entity.isChoose()) {
                selected.add(entity);
            }
        }
        return selected;
    }

    /**
     * The items are copied into the kept list, so later changes to newData's own list do not show
     * here; null simply empties the adapter.
     */
    public void setNewData(List<ContactsDetailEntity> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactsDetailEntity entity = data.get(position);
        holder.nameView.setText(entity.getName());
        holder.chooseView.setImageResource(entity.isChoose() ? R.mipmap.ic_selected_blue : R.mipmap.icon_checkbox_unselect);
        // Each bind replaces the click listener, so a recycled row always flips the entity it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            entity.setChoose(!entity.isChoose());
            // The position is read at tap time because the bound position may be stale after
            // inserts or moves.
            notifyItemChanged(holder.getAdapterPosition());
            if (onChooseListener != null) {
                onChooseListener.onChoose(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView chooseView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            chooseView = itemView.findViewById(R.id.iv_choose);
        }
    }

    public interface OnChooseListener {
        void onChoose(ContactsDetailEntity contactsDetailEntity);
    }
}
