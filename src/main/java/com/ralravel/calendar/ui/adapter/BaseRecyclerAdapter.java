/*
 * Base for RecyclerView adapters that keep their rows in the items list. Subclasses create the
 * holders and bind each item, while the base routes row clicks through one shared listener. It
 * also offers removal helpers that send the matching change notifications.
 */
package com.ralravel.calendar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * One instance serves every row; it forwards a click to onItemClickListener only when that
     * listener is non-null.
     */
    private OnClickListener onClickListener;

    public BaseRecyclerAdapter(Context context) {
        LayoutInflater.from(context);
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(int position, long id) {
                if (BaseRecyclerAdapter.this.onItemClickListener != null) {
                    BaseRecyclerAdapter.this.onItemClickListener.onItemClick(position, id);
                }
            }
        };
    }

    protected final void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    protected abstract void convertItem(RecyclerView.ViewHolder viewHolder, T item, int position);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected final void removeItemAt(int position) {
        // A position at or past the end of items is ignored.
        if (getItemCount() > position) {
            this.items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        convertItem(holder, this.items.get(position), position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        // Storing the holder as the view's tag lets the shared click listener get it back from the
        // clicked view.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(onClickListener);
        return holder;
    }

    public final void removeItem(T item) {
        if (this.items.contains(item)) {
            // The index is taken before removal, so the notification names the slot the item held.
            // With duplicates, the first equal element is the one removed.
            int index = this.items.indexOf(item);
            this.items.remove(item);
            notifyItemRemoved(index);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position, long id);
    }

    static abstract class OnClickListener implements View.OnClickListener {
        public abstract void onClick(int position, long id);

        public void onClick(View v) {
            // getAdapterPosition gives the row's position at click time, and this can be
            // RecyclerView.NO_POSITION while an update is pending.
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            onClick(viewHolder.getAdapterPosition(), viewHolder.getItemId());
        }
    }
}
