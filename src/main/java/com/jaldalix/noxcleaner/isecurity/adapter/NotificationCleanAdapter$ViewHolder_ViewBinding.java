/*
 * Fills the holder's four view fields: the rounded app icon and the title, content and time text
 * views. Each is looked up by id in the item view, with the field name used in the error if a view
 * is missing.
 */
package com.jaldalix.noxcleaner.isecurity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldalix.noxcleaner.isecurity.R;

public class NotificationCleanAdapter$ViewHolder_ViewBinding implements Unbinder {
    public NotificationCleanAdapter$ViewHolder_ViewBinding(
            NotificationCleanAdapter.ViewHolder viewHolder, View view) {
        viewHolder.imIconApp = Utils.findRequiredViewAsType(view, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
        viewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewHolder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        viewHolder.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // No references are kept by this binding
    }
}
