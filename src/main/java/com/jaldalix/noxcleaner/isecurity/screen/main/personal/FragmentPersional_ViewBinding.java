/*
 * Connects the personal fragment to its layout. The constructor looks up the header text view and
 * six clickable rows, stores each row, and gives each one a debouncing listener that forwards the
 * tapped view to the fragment's click method. unbind removes those listeners and drops the row
 * references. A missing view, or one of the wrong type, makes the lookup throw an exception
 * carrying the quoted field or method text.
 */
package com.jaldalix.noxcleaner.isecurity.screen.main.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalix.noxcleaner.isecurity.R;

public class FragmentPersional_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear each row's listener; nothing else reads these fields.
     */
    public View llSettings;
    public View llFeedback;
    public View llMoreApps;
    public View llShare;
    public View llUpgrade;
    public View llInhouseAds;

    /**
     * The anonymous listeners capture target, so the fragment stays reachable from its rows until
     * unbind clears them.
     */
    public FragmentPersional_ViewBinding(FragmentPersional target, View view) {
        target.tvPersionalHeader = Utils.findRequiredViewAsType(view, R.id.tv_header_persional, "field 'tvPersionalHeader'", TextView.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.ll_settings, "method 'click'");
        this.llSettings = view2;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap triggers the
        // action once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.ll_feedback, "method 'click'");
        this.llFeedback = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.ll_more_apps, "method 'click'");
        this.llMoreApps = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.ll_share, "method 'click'");
        this.llShare = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.ll_upgrade, "method 'click'");
        this.llUpgrade = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.ll_inhouse_ads, "method 'click'");
        this.llInhouseAds = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

    }

    /**
     * Meant for a single call after construction: every row field is null afterward, so a repeat
     * call would fail on the first of them.
     */
    @Override
    public void unbind() {

        this.llSettings.setOnClickListener(null);
        this.llSettings = null;

        this.llFeedback.setOnClickListener(null);
        this.llFeedback = null;

        this.llMoreApps.setOnClickListener(null);
        this.llMoreApps = null;

        this.llShare.setOnClickListener(null);
        this.llShare = null;

        this.llUpgrade.setOnClickListener(null);
        this.llUpgrade = null;

        this.llInhouseAds.setOnClickListener(null);
        this.llInhouseAds = null;

    }
}
