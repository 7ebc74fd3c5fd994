/*
 * Shows one row per PermissionItem, with its title and its description. The list is stored as
 * passed to the constructor, and rows have no click handling.
 */
package com.jaldalix.noxcleaner.isecurity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldalix.noxcleaner.isecurity.R;

import lib.cleaner.app.common.util.FeatureItem;

import java.util.List;

public class PermissionAppAdapter extends RecyclerView.Adapter<PermissionAppAdapter.ViewHolder> {
    public List<FeatureItem.PermissionItem> permissions;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_permission_app, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the row's text as it was, which on a recycled row is the earlier
        // item's text.
        if (permissions.get(position) != null) {
            FeatureItem.PermissionItem permission = permissions.get(position);
            holder.tvTitle.setText(permission.title);
            holder.tvContent.setText(permission.description);
        }
    }


    @Override
    public int getItemCount() {
        // Null entries still count toward the item count, so each takes up a row.
        return permissions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_content)
        public TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public PermissionAppAdapter(List<FeatureItem.PermissionItem> permissions) {
        this.permissions = permissions;
    }
}
