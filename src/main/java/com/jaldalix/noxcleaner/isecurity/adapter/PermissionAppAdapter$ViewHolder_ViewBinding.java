/*
 * Fills the holder's tvTitle and tvContent fields with the TextViews whose ids are tv_title and
 * tv_content in the item view. Each quoted field name appears in the error raised if that view is
 * missing.
 */
package com.jaldalix.noxcleaner.isecurity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalix.noxcleaner.isecurity.R;

public class PermissionAppAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PermissionAppAdapter$ViewHolder_ViewBinding(PermissionAppAdapter.ViewHolder viewHolder, View view) {
        viewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewHolder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // No references are kept by this binding
    }
}
