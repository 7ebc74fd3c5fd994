/*
 * A compound view that inflates layout_clean_junk_file into itself from its constructor.
 * ButterKnife then binds the animation, the main container and the app icon fields, so callers can
 * use them as soon as the view has been built from XML.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldalix.noxcleaner.isecurity.R;

/**
 * Inflates its own layout and binds it like CpuScanView.
 */
public class CleanJunkFileView extends RelativeLayout {
    @BindView(R.id.av_clean_file)
    public LottieAnimationView avCleanJunk;
    @BindView(R.id.ll_main)
    public View llMain;
    @BindView(R.id.im_iconApp)
    public RoundedImageView imIconApp;

    public CleanJunkFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_clean_junk_file, this);
        // Binding must follow inflation, because the annotated ids exist only in the layout just
        // inflated.
        ButterKnife.bind(this, v);
    }
}
