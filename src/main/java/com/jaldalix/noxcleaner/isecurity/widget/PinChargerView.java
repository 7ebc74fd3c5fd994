/*
 * A compound view for the smart charger screen. The constructor inflates layout_pin_charger into
 * this view, and ButterKnife fills the two start animations, the done animation and the status
 * text. SmartChargerActivity then plays, hides and updates these fields directly.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldalix.noxcleaner.isecurity.R;

/**
 * Inflates its own layout and binds it like CpuScanView.
 */
public class PinChargerView extends RelativeLayout {
    @BindView(R.id.ll_anmation_start_2)
    public LottieAnimationView llAnimationStart2;
    @BindView(R.id.ll_anmation_start_1)
    public LottieAnimationView llAnimationStart1;
    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    /**
     * Only the two-argument constructor exists, so this view can only be created from an XML
     * layout.
     */
    public PinChargerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_pin_charger, this);
        ButterKnife.bind(this, v);
    }
}
