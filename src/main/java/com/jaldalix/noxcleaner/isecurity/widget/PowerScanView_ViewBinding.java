/*
 * Connects PowerScanView to six child views of its source: a scan animation, two text views, an
 * animation container, an app icon and the main view. Each is found by id and cast to its field's
 * class, and an exception naming the field is thrown if either step fails. unbind nulls all six
 * and throws if called twice.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldalix.noxcleaner.isecurity.R;

public class PowerScanView_ViewBinding implements Unbinder {
    public PowerScanView target;

    public PowerScanView_ViewBinding(PowerScanView target, View source) {
        this.target = target;

        target.llAnimationScan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The container is typed as RelativeLayout, so the layout element with this id must be a
        // RelativeLayout or a subclass.
        target.layoutAnimContainer = Utils.findRequiredViewAsType(source, R.id.layout_anim_container, "field 'layoutAnimContainer'", RelativeLayout.class);
        target.tvContentDone = Utils.findRequiredViewAsType(source, R.id.tv_content_done, "field 'tvContentDone'", TextView.class);
        target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
        // No class is given, so any view type is accepted here.
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    }

    @Override
    public void unbind() {
        PowerScanView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAnimationScan = null;
        target.tvContent = null;
        target.layoutAnimContainer = null;
        target.tvContentDone = null;
        target.imIconApp = null;
        target.llMain = null;
    }
}
