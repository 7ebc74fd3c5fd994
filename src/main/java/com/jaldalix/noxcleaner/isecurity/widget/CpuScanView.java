/*
 * Inflates the CPU scan layout into this RelativeLayout, binds its two animations, text and main
 * view through ButterKnife, and initializes an AppManager with the view's context. Both
 * constructors share this setup, and hide removes the whole view from layout.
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

import app.clean.main.core.feature.manager.AppManager;

public class CpuScanView extends RelativeLayout {
    public Context context;
    public AppManager appManager;

    @BindView(R.id.ll_anmation_scan)
    public LottieAnimationView llAnimationScan;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.ll_main)
    public View llMain;

    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before initView, which inflates using this field rather than its argument.
        this.context = context;
        initView(context);
    }

    public CpuScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Passing this as root attaches the layout's children to this view, and the call returns
        // this same view.
        View v = inflater.inflate(R.layout.layout_anmation_cpu, this);
        ButterKnife.bind(this, v);
        appManager = AppManager.getInstance();
        // Runs for every CpuScanView built, since both constructors call initView.
        appManager.init(context);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
