/*
 * Keeps its own list of image paths and shows them in a RecyclerView, with one trailing add cell
 * while room remains. The cell count and the add cell's position both follow from the list size
 * and maxCount. New paths come in from the owner through AddDatas or repeleceData, while deletion
 * happens inside the adapter from each image's delete icon. Image taps and deletes read the
 * position at tap time, so they stay correct after items shift.
 */
package com.ralravel.calendar.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralravel.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images (file paths), each with a delete icon, followed by an "add" cell while
 * fewer than maxCount are picked. Tapping an image reports its position; tapping the add cell
 * reports how many more may be picked.
 */
public class FeedImgAddAdapter extends RecyclerView.Adapter<FeedImgAddAdapter.ViewHolder> {

    private Context context;
    private int maxCount;
    private List<String> datas = new ArrayList<>();
    private OnItemClickListener listener;

    public FeedImgAddAdapter(Context context, int maxCount, List<String> datas, OnItemClickListener listener) {
        this.context = context;
        this.maxCount = maxCount;
        this.listener = listener;
        // The given list is copied, so later changes to the caller's list do not reach the grid.
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /**
     * Adds picked images; any beyond maxCount are dropped.
     */
    public void AddDatas(List<String> paths) {
        for (String path : paths) {
            // Example: with maxCount 3, 2 paths held and 2 new paths given, only the first new
            // path is added.
            if (datas.size() >= maxCount) {
                break;
            }
            datas.add(path);
        }
        notifyDataSetChanged();
    }

    public void repeleceData(String path, int position) {
        // An out-of-range position is ignored rather than thrown.
        if (position >= 0 && position < datas.size()) {
            datas.set(position, path);
            notifyItemChanged(position);
        }
    }

    /**
     * Returns the adapter's own list, not a copy; changing it directly skips the notify calls.
     */
    public List<String> getDatas() {
        return datas;
    }

    private boolean isAddCell(int position) {
        // The add cell sits right after the last image; with a full list, getItemCount has no such
        // position, so it never binds.
        return position == datas.size();
    }

    @Override
    public int getItemCount() {
        // Example: maxCount 3 and 2 images gives 3 cells, the third being the add cell; 3 images
        // gives 3 cells and no add cell.
        return datas.size() < maxCount ? datas.size() + 1 : datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_img_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Clears any pending Glide load on a recycled holder, so an old image cannot land on the
        // add cell.
        Glide.with(context).clear(holder.ivPic);
        if (isAddCell(position)) {
            holder.ivPic.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivPic.setImageResource(R.drawable.ic_add);
            holder.ivDel.setVisibility(View.GONE);
            holder.ivPic.setOnClickListener(v -> {
                if (listener != null) {
                    // Reports the remaining room; for example, maxCount 3 and 1 image gives 2.
                    listener.OnAddItemClick(maxCount - datas.size());
                }
            });
        } else {
            holder.ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(datas.get(position)).centerCrop().into(holder.ivPic);
            holder.ivDel.setVisibility(View.VISIBLE);
            holder.ivPic.setOnClickListener(v -> {
                if (listener != null) {
                    // Reads the position at tap time, because earlier deletions may have shifted
                    // this image.
                    listener.OnItemClick(holder.getAdapterPosition());
                }
            });
            holder.ivDel.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // Skips positions that are no longer valid, such as during a pending layout after
                // another removal.
                if (pos >= 0 && pos < datas.size()) {
                    datas.remove(pos);
                    // A full rebind is used because a removal shifts every later position and can
                    // bring back the add cell.
                    notifyDataSetChanged();
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivDel;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            ivDel = itemView.findViewById(R.id.iv_del);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnAddItemClick(int position);
    }
}
