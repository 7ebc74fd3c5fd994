/*
 * Edits the do-not-disturb settings kept in AlarmHelper: an on/off flag, and start and stop times
 * stored as minutes since midnight. A tap on the main row toggles the flag. A tap on the start or
 * stop row opens a 24-hour TimePickerDialog seeded from the stored value. Every change writes
 * straight to AlarmHelper and then calls refresh, which redraws the switch, its label and both
 * times from storage. The screen keeps no copy of these values.
 */
package com.jaldalix.noxcleaner.isecurity.screen.notDissturb;

import android.app.TimePickerDialog;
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
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;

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
        tvToolbar.setText(R.string.do_not_disturb);
        tvDNDStart.setText(R.string.dnd_start);
        tvDNDStop.setText(R.string.dnd_stop);
        refresh();
    }

    /**
     * ButterKnife routes the three clickable rows here; the switch view itself is only set from
     * refresh.
     */
    @OnClick({R.id.rl_DND_start, R.id.rl_DND_stop, R.id.rlDND})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rlDND:
                // Toggles by reading the stored flag rather than the switch, so storage decides
                // the new value.
                AlarmHelper.setDndEnabled(!AlarmHelper.isDndEnabled());
                refresh();
                break;
            case R.id.rl_DND_start:
                pickTime(AlarmHelper.getDndStart(), true);
                break;
            case R.id.rl_DND_stop:
                pickTime(AlarmHelper.getDndStop(), false);
                break;
        }
    }

    /**
     * The stored minutes are split back into hour and minute for the picker, so 1,350 opens at
     * 22:30. The picked time is stored as hour*60+minute, so 7:15 becomes 435.
     */
    public void pickTime(int minutes, boolean start) {
        new TimePickerDialog(this, (picker, hour, minute) -> {
            if (start) {
                AlarmHelper.setDndStart(hour * 60 + minute);
            } else {
                AlarmHelper.setDndStop(hour * 60 + minute);
            }
            refresh();
        }, minutes / 60, minutes % 60, true).show();
    }

    public void refresh() {
        swDND.setChecked(AlarmHelper.isDndEnabled());
        tvEnable.setText(AlarmHelper.isDndEnabled() ? R.string.dnd_on : R.string.dnd_off);
        tvDNDStartSecond.setText(format(AlarmHelper.getDndStart()));
        tvDNDStopSecond.setText(format(AlarmHelper.getDndStop()));
    }

    public static String format(int minutes) {
        // Zero-padded 24-hour form: 435 gives 07:15 and 0 gives 00:00.
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
