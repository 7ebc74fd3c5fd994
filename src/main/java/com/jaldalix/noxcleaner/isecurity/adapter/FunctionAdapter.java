/*
 * Binds a list of FeatureItem to rows, using one layout for the whole adapter, chosen by the
 * orientation given at construction. A click on a row hands that item's FeatureType to the
 * listener the host sets. Each ViewHolder caches its icon and title views once, so binding only
 * sets values.
 */
package com.jaldalix.noxcleaner.isecurity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalix.noxcleaner.isecurity.R;

import java.util.List;

import lib.cleaner.app.common.util.FeatureItem;

/**
 * A list of features, as tiles (HORIZONTAL) or rows (VERTICAL); a tap reports the item's type.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {
    /**
     * The list given to the constructor is held as is; changes to it show only after the host
     * notifies the adapter.
     */
    public List<FeatureItem> items;
    public FeatureItem.Orientation orientation;
    public OnItemClickListener listener;

    public FunctionAdapter(List<FeatureItem> items, FeatureItem.Orientation orientation) {
        this.items = items;
        this.orientation = orientation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the one layout picked from orientation.
        int layout = orientation == FeatureItem.Orientation.HORIZONTAL ? R.layout.item_function_horizontal : R.layout.item_function_vertical;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeatureItem item = items.get(position);
        holder.imIcon.setImageResource(item.icon);
        holder.tvTitle.setText(item.title);
        // The lambda captures this row's item, and listener is read at click time, so a listener
        // set after binding still works; a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item.type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both child views once when the row is created, so rebinding never calls
     * findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imIcon;
        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imIcon = itemView.findViewById(R.id.im_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FeatureItem.FeatureType featureType);
    }
}
