/*
 * Wires RocketScanView to nine views of its source: two images, a progress bar, the ll_progress
 * view, two text views, start and done animations, and the main view. Every lookup throws if its
 * id is missing, and the typed ones also throw on a class mismatch. unbind clears all nine fields.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldalix.noxcleaner.isecurity.R;

public class RocketScanView_ViewBinding implements Unbinder {
    public RocketScanView target;

    public RocketScanView_ViewBinding(RocketScanView target, View source) {
        this.target = target;

        target.imScanning = Utils.findRequiredViewAsType(source, R.id.im_scanning, "field 'imScanning'", ImageView.class);
        // The field name differs from the id: mProgressBar comes from R.id.progress, and tvPresent
        // below comes from R.id.present.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.llProgress = Utils.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
        target.tvPresent = Utils.findRequiredViewAsType(source, R.id.present, "field 'tvPresent'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // Unlike llAnimationDone, the start view is fetched untyped, so it need not be a
        // LottieAnimationView.
        target.llAnimationStart = Utils.findRequiredView(source, R.id.ll_anmation_start, "field 'llAnimationStart'");
        target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        target.imRocket = Utils.findRequiredViewAsType(source, R.id.im_rocket, "field 'imRocket'", ImageView.class);
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    }

    @Override
    public void unbind() {
        RocketScanView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of nulling the fields twice.
        this.target = null;

        target.imScanning = null;
        target.mProgressBar = null;
        target.llProgress = null;
        target.tvPresent = null;
        target.tvContent = null;
        target.llAnimationStart = null;
        target.llAnimationDone = null;
        target.imRocket = null;
        target.llMain = null;
    }
}
