/*
 * A compound view for a rocket-style scan. The constructor inflates layout_rocket_scan into this
 * view and binds the scanning image, the progress bar and its container, the percentage and
 * content texts, the start view, the done animation, the rocket image and the main container. The
 * owning screen can then move it from scanning to done.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldalix.noxcleaner.isecurity.R;

/**
 * Inflates its own layout and binds it like CpuScanView.
 */
public class RocketScanView extends RelativeLayout {
    @BindView(R.id.im_scanning)
    public ImageView imScanning;
    @BindView(R.id.progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.ll_progress)
    public View llProgress;
    @BindView(R.id.present)
    public TextView tvPresent;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.ll_anmation_start)
    public View llAnimationStart;
    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.im_rocket)
    public ImageView imRocket;
    @BindView(R.id.ll_main)
    public View llMain;

    /**
     * Only the two-argument constructor exists, so this view can only be created from an XML
     * layout.
     */
    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_rocket_scan, this);
        // Binding must follow inflation, because the annotated ids exist only in the layout just
        // inflated.
        ButterKnife.bind(this, v);
    }
}
