/*
 * Binds SplashActivity's annotated view fields to the views in its layout and clears them again.
 * The constructor looks up each required id under the given root view and casts it to the field's
 * type; unbind drops the target and sets those same fields to null.
 */
package com.jaldalix.noxcleaner.isecurity.screen.splash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldalix.noxcleaner.isecurity.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        this.target = splashActivity;
        // findRequiredViewAsType throws if the id is absent or of another type, naming the field
        // in the message, so a layout change shows up here at bind time.
        splashActivity.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        splashActivity.ll_terms_condition = Utils.findRequiredViewAsType(view, R.id.ll_terms_contions, "field 'll_terms_condition'", LinearLayout.class);
        splashActivity.progress_animation_lottie = Utils.findRequiredViewAsType(view, R.id.progress_animation_lottie, "field 'progress_animation_lottie'", LottieAnimationView.class);
        splashActivity.btn_i_agree = Utils.findRequiredViewAsType(view, R.id.btn_i_agree_splash_screen, "field 'btn_i_agree'", AppCompatButton.class);
        splashActivity.text_term_conditions = Utils.findRequiredViewAsType(view, R.id.txt_term_conditions, "field 'text_term_conditions'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // Copying and clearing target first makes a second unbind() return early instead of
        // touching the activity again.
        SplashActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.tvContent = null;
        target.ll_terms_condition = null;
        target.progress_animation_lottie = null;
        target.btn_i_agree = null;
        target.text_term_conditions = null;
    }
}
