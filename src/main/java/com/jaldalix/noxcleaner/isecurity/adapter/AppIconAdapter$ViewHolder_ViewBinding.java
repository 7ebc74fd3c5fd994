/*
 * Fills the holder's imIconApp field with the ImageView whose id is im_iconApp, looked up in the
 * item view. The quoted field name is used in the error ButterKnife raises if that view is
 * missing.
 */
package com.jaldalix.noxcleaner.isecurity.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalix.noxcleaner.isecurity.R;

public class AppIconAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AppIconAdapter$ViewHolder_ViewBinding(AppIconAdapter.ViewHolder viewHolder, View view) {
        viewHolder.imIconApp = Utils.findRequiredViewAsType(view, R.id.im_iconApp, "field 'imIconApp'", ImageView.class);
    }

    @Override
    public void unbind() {
        // No references are kept by this binding
    }
}
