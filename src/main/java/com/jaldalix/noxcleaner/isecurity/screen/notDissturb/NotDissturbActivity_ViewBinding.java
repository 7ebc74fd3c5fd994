/*
 * Binds the do-not-disturb screen. The constructor assigns the activity's toolbar, row, text and
 * switch fields from the layout. It gives the start, stop and main rows debouncing listeners that
 * pass the tapped view to the activity's click method. It keeps the activity and the three
 * clickable views so unbind can later null every bound field and remove the listeners.
 */
package com.jaldalix.noxcleaner.isecurity.screen.notDissturb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalix.noxcleaner.isecurity.R;

public class NotDissturbActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which reads it into a local and then clears it.
     */
    public NotDissturbActivity target;
    public View rlDNDStartView;
    public View rlDNDStopView;
    public View rlDNDView;

    public NotDissturbActivity_ViewBinding(NotDissturbActivity target, View view) {
        this.target = target;

        target.imBack = Utils.findRequiredViewAsType(view, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.tvToolbar = Utils.findRequiredViewAsType(view, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        // Looked up as a plain View first, so the same object can receive the listener and also be
        // stored in the activity field once castView has checked it is a LinearLayout.
        View view2 = Utils.findRequiredView(view, R.id.rl_DND_start, "field 'rlDNDStart' and method 'click'");
        target.rlDNDStart = Utils.castView(view2, R.id.rl_DND_start, "field 'rlDNDStart'", LinearLayout.class);
        this.rlDNDStartView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.rl_DND_stop, "field 'rlDNDStop' and method 'click'");
        target.rlDNDStop = Utils.castView(view2, R.id.rl_DND_stop, "field 'rlDNDStop'", LinearLayout.class);
        this.rlDNDStopView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvDNDStart = Utils.findRequiredViewAsType(view, R.id.tv_DND_start, "field 'tvDNDStart'", TextView.class);
        target.tvDNDStartSecond = Utils.findRequiredViewAsType(view, R.id.tv_DND_start_time, "field 'tvDNDStartSecond'", TextView.class);
        target.tvDNDStop = Utils.findRequiredViewAsType(view, R.id.tv_DND_stop, "field 'tvDNDStop'", TextView.class);
        target.tvDNDStopSecond = Utils.findRequiredViewAsType(view, R.id.tv_DND_stop_time, "field 'tvDNDStopSecond'", TextView.class);
        target.tvEnable = Utils.findRequiredViewAsType(view, R.id.tvEnable, "field 'tvEnable'", TextView.class);
        target.swDND = Utils.findRequiredViewAsType(view, R.id.swDND, "field 'swDND'", SwitchCompat.class);
        // This row is only made clickable; it has no matching field on the activity, so only the
        // binding keeps a reference to it.
        this.rlDNDView = Utils.findRequiredView(view, R.id.rlDND, "method 'click'");
        this.rlDNDView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // unbind is meant for a single call: the target is moved into a local and cleared on the
        // binding first, so a repeat call would read null here.
        NotDissturbActivity target = this.target;
        this.target = null;

        target.imBack = null;
        target.tvToolbar = null;
        target.rlDNDStart = null;
        target.rlDNDStop = null;
        target.tvDNDStart = null;
        target.tvDNDStartSecond = null;
        target.tvDNDStop = null;
        target.tvDNDStopSecond = null;
        target.tvEnable = null;
        target.swDND = null;
        // Removing the listeners stops the rows from holding the anonymous listeners that capture
        // the activity.
        this.rlDNDStartView.setOnClickListener(null);
        this.rlDNDStartView = null;
        this.rlDNDStopView.setOnClickListener(null);
        this.rlDNDStopView = null;
        this.rlDNDView.setOnClickListener(null);
        this.rlDNDView = null;
    }
}
