/*
 * Shows one permission's title and reason in a list, chosen by the action string passed to
 * newInstance. The action and callback are held in plain fields set by newInstance, so the dialog
 * must be created through it.
 */
package com.jaldalix.noxcleaner.isecurity.dialog;

import android.Manifest;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.adapter.PermissionAppAdapter;

import java.util.Collections;
import java.util.List;

import lib.cleaner.app.common.util.FeatureItem;

/**
 * Says which access a feature needs and why; "Allow" runs the callback, "Cancel" only closes.
 */
public class DialogAskPermission extends DialogFragment {
    public String action;
    public Runnable callback;

    /**
     * Sets the fields directly rather than through fragment arguments.
     */
    public static DialogAskPermission newInstance(String action, Runnable callback) {
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.action = action;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ask_permission, container, false);
        ((RecyclerView) view.findViewById(R.id.rcv_permission)).setAdapter(new PermissionAppAdapter(permissionsFor(action)));
        view.findViewById(R.id.btn_allow).setOnClickListener(v -> {
            dismiss();
            // With no callback, Allow only closes the dialog.
            if (callback != null) {
                callback.run();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Each test calls equals on the constant, so a null action gives no exception and falls
     * through to the last case. Any action not named here, null included, gets the write-settings
     * text. For example, ACTION_USAGE_ACCESS_SETTINGS gives the usage title and description.
     */
    public List<FeatureItem.PermissionItem> permissionsFor(String action) {
        int title;
        int description;
        if (Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(action)) {
            title = R.string.permission_usage_title;
            description = R.string.permission_usage_description;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(action)) {
            title = R.string.permission_storage_title;
            description = R.string.permission_storage_description;
        } else if (Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(action)) {
            title = R.string.permission_notification_title;
            description = R.string.permission_notification_description;
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            title = R.string.permission_overlay_title;
            description = R.string.permission_overlay_description;
        } else {
            title = R.string.permission_write_settings_title;
            description = R.string.permission_write_settings_description;
        }
        // getString needs the fragment to be attached; this runs from onCreateView, where it is.
        // The returned list cannot be changed.
        return Collections.singletonList(new FeatureItem.PermissionItem(getString(title), getString(description)));
    }
}
