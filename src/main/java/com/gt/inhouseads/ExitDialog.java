/*
 * The dialog's two buttons each dismiss it and then call the static exitCallback, so that field
 * must be set before the dialog is shown.
 */
package com.gt.inhouseads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/** Asks whether to leave the app: "Exit" closes it, "No" finishes only the ads screen. */
public class ExitDialog extends DialogFragment {
    /**
     * Static, so it is shared by every instance of the dialog and is not tied to any one
     * fragment's lifecycle.
     */
    public static ExitCallback exitCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit, container, false);
        view.findViewById(R.id.btn_exit).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so it is gone before the callback
            // acts on the screen.
            dismiss();
            exitCallback.closeApp();
        });
        view.findViewById(R.id.btn_no).setOnClickListener(v -> {
            dismiss();
            exitCallback.finishWithAd();
        });
        return view;
    }
}
