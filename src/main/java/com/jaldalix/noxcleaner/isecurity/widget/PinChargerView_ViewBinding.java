/*
 * Binds PinChargerView's two start animations, done animation and content text from the source
 * view by id, and nulls all four fields on unbind. The lookups throw during construction if a view
 * is missing or of the wrong class, so the layout must contain every listed id.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldalix.noxcleaner.isecurity.R;

public class PinChargerView_ViewBinding implements Unbinder {
    public PinChargerView target;

    public PinChargerView_ViewBinding(PinChargerView target, View source) {
        this.target = target;

        // The second start animation is looked up before the first. Each lookup is independent, so
        // the order only decides which missing id is reported first.
        target.llAnimationStart2 = Utils.findRequiredViewAsType(source, R.id.ll_anmation_start_2, "field 'llAnimationStart2'", LottieAnimationView.class);
        target.llAnimationStart1 = Utils.findRequiredViewAsType(source, R.id.ll_anmation_start_1, "field 'llAnimationStart1'", LottieAnimationView.class);
        target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        PinChargerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAnimationStart2 = null;
        target.llAnimationStart1 = null;
        target.llAnimationDone = null;
        target.tvContent = null;
    }
}
