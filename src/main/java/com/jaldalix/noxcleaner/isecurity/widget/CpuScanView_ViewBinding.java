/*
 * Fills CpuScanView's four view fields from the given source view and clears them again on unbind.
 * Each lookup throws if its id is absent or the found view is not of the required class, naming
 * the field in the message.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldalix.noxcleaner.isecurity.R;

public class CpuScanView_ViewBinding implements Unbinder {
    public CpuScanView target;

    public CpuScanView_ViewBinding(CpuScanView target, View source) {
        this.target = target;

        target.llAnimationScan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    }

    @Override
    public void unbind() {
        CpuScanView target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAnimationScan = null;
        target.tvContent = null;
        target.llAnimationDone = null;
        target.llMain = null;
    }
}
