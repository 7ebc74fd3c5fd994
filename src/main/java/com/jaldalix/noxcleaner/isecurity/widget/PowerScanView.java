/*
 * A compound view for a power scan. The constructor inflates layout_power_scan into this view and
 * binds the scan animation, its container, the two content texts, the app icon and the main
 * container. The fields are ready for the owning screen to drive as soon as the view exists.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldalix.noxcleaner.isecurity.R;

/**
 * Inflates its own layout and binds it like CpuScanView.
 */
public class PowerScanView extends RelativeLayout {
    @BindView(R.id.ll_anmation_scan)
    public LottieAnimationView llAnimationScan;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.layout_anim_container)
    public RelativeLayout layoutAnimContainer;
    @BindView(R.id.tv_content_done)
    public TextView tvContentDone;
    @BindView(R.id.im_iconApp)
    public RoundedImageView imIconApp;
    @BindView(R.id.ll_main)
    public View llMain;

    /**
     * Only the two-argument constructor exists, so this view can only be created from an XML
     * layout. The fields are filled before the constructor returns.
     */
    public PowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_power_scan, this);
        ButterKnife.bind(this, v);
    }
}
