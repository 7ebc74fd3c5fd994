package com.jaldalix.noxcleaner.isecurity.screen.notDissturb;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldalix.noxcleaner.isecurity.R;

import app.clean.ui.FeatureLauncherActivity;

/**
 * Do-not-disturb hours: no reminder or notice is posted inside them while the switch is on.
 */
public class NotDissturbActivity extends FeatureLauncherActivity {
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.rl_DND_start)
    public LinearLayout rlDNDStart;
    @BindView(R.id.rl_DND_stop)
    public LinearLayout rlDNDStop;
    @BindView(R.id.tv_DND_start)
    public TextView tvDNDStart;
    @BindView(R.id.tv_DND_start_time)
    public TextView tvDNDStartSecond;
    @BindView(R.id.tv_DND_stop)
    public TextView tvDNDStop;
    @BindView(R.id.tv_DND_stop_time)
    public TextView tvDNDStopSecond;
    @BindView(R.id.tvEnable)
    public TextView tvEnable;
    @BindView(R.id.swDND)
    public SwitchCompat swDND;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_dissturb);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_DND_start, R.id.rl_DND_stop, R.id.rlDND})
    public void click(View view) {
    }
}
