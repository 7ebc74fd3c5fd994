/*
 * Looks up three child views of a CleanJunkFileView by resource id, stores them in its fields, and
 * clears those fields on unbind. The constructor throws if any id is missing or a view has the
 * wrong class. unbind may run only once.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldalix.noxcleaner.isecurity.R;

public class CleanJunkFileView_ViewBinding implements Unbinder {
    public CleanJunkFileView target;

    public CleanJunkFileView_ViewBinding(CleanJunkFileView target, View source) {
        this.target = target;

        target.avCleanJunk = Utils.findRequiredViewAsType(source, R.id.av_clean_file, "field 'avCleanJunk'", LottieAnimationView.class);
        // Found without a class check, so llMain stays a plain View.
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        CleanJunkFileView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avCleanJunk = null;
        target.llMain = null;
        target.imIconApp = null;
    }
}
