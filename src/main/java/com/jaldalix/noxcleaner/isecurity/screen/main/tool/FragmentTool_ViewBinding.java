/*
 * Fills FragmentTool's two list fields from the inflated layout. Either lookup throws if its view
 * is missing or is not a RecyclerView, and no listeners are set.
 */
package com.jaldalix.noxcleaner.isecurity.screen.main.tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jaldalix.noxcleaner.isecurity.R;

public class FragmentTool_ViewBinding implements Unbinder {

    public FragmentTool_ViewBinding(FragmentTool target, View source) {
        // The quoted text names the field in the exception message when the lookup fails.
        target.rcvCleanBoost = Utils.findRequiredViewAsType(source, R.id.rcv_clean_boost, "field 'rcvCleanBoost'", RecyclerView.class);
        target.rcvSecurity = Utils.findRequiredViewAsType(source, R.id.rcv_security, "field 'rcvSecurity'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // No listeners or references are held by this binding.
    }

}
