/*
 * Shows a grid or list of app icons, one per package-name string. onCreateViewHolder keeps the
 * parent's context in a shared field, and bindData uses it to ask PackageManager for each icon.
 * Taps pass the row's package name, which may be null, to the optional listener.
 */
package com.jaldalix.noxcleaner.isecurity.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldalix.noxcleaner.isecurity.R;

import java.util.List;

public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.ViewHolder> {
    public List<String> packageNames;
    public OnItemClickListener listener;
    public Context context;

    /**
     * The list is stored as given and not copied, so later changes to it must be followed by a
     * notify call.
     */
    public AppIconAdapter(List<String> packageNames) {
        this.packageNames = packageNames;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindData reads this field, which works because RecyclerView always creates a holder
        // before it binds one.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_app_icon, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String packageName = packageNames.get(position);
        holder.bindData(packageName);
    }


    @Override
    public int getItemCount() {
        return packageNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_iconApp)
        public ImageView imIconApp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final String packageName) {
            if (packageName != null) {
                try {
                    Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
                    imIconApp.setImageDrawable(drawable);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    imIconApp.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
                }
            } else {
                // A null entry is drawn as an add button, and a tap on it still reports a null
                // package name to the listener.
                imIconApp.setImageResource(R.drawable.ic_add_round);
            }

            // The click handler is set again on every bind, so a recycled row reports its current
            // package and not an old one.
            itemView.setOnClickListener(v -> notifyItemClick(packageName, v));
        }

        public void notifyItemClick(final String packageName, View view) {
            if (listener != null) {
                listener.onItemClick(packageName);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String packageName);
    }

}
