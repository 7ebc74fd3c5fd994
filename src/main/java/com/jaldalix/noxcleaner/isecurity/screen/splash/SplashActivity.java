/*
 * Shows the splash screen, starts loading the splash ad at once, then hands off to MainActivity.
 * On a first launch, read from the "first_launch" preference, it swaps the progress animation for
 * the terms panel and waits for the agree button, which stores the flag and shows the ad. Later
 * launches show the ad after a fixed 4-second delay. Both paths give splashAd the same listener,
 * so whether an ad closes or none is available, startMainActivity opens the main screen and
 * finishes this one. The delayed task lives on handler and is dropped in onDestroy.
 */
package com.jaldalix.noxcleaner.isecurity.screen.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaldalix.noxcleaner.isecurity.R;
import app.clean.ui.FeatureLauncherActivity;
import com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class SplashActivity extends FeatureLauncherActivity {
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.ll_terms_contions)
    public LinearLayout ll_terms_condition;
    @BindView(R.id.txt_term_conditions)
    public AppCompatTextView text_term_conditions;
    @BindView(R.id.progress_animation_lottie)
    public LottieAnimationView progress_animation_lottie;
    @BindView(R.id.btn_i_agree_splash_screen)
    public AppCompatButton btn_i_agree;
    public LinearLayout logoText;
    public SplashAd splashAd;
    /**
     * Created with no looper argument, so it binds to the thread that builds the activity, the
     * main thread, and the delayed runnable below runs on the UI thread.
     */
    public Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView: the bound views are looked up in the layout just inflated,
        // and the annotated fields stay null before this call.
        ButterKnife.bind(this);
        YoYo.with(Techniques.SlideInUp).duration(2000).playOn(tvContent);
        // Kept as a field so both the agree-button path and the delayed path can set its callback
        // before calling show() on it.
        splashAd = SplashAd.getInstance();
        splashAd.load(this);

        ImageView imageView = findViewById(R.id.splash_bg);
        Glide.with(this).load(R.drawable.bg).apply(new RequestOptions().centerCrop()).into(imageView);
        logoText = findViewById(R.id.logo_text);
        Animation topAnim  = AnimationUtils.loadAnimation(this, R.anim.splash_text_animation);
        logoText.setAnimation(topAnim);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.parseColor("#6d00dc"));
        }
        // The flag defaults to true, so a fresh install or cleared app data counts as a first
        // launch.
        SharedPreferences prefs = getSharedPreferences("FIRST_LAUNCH", MODE_PRIVATE);
        boolean isFirstLaunch = prefs.getBoolean("first_launch", true);
        if (isFirstLaunch) {
            if (ll_terms_condition.getVisibility() == View.INVISIBLE) {
                ll_terms_condition.setVisibility(View.VISIBLE);
            }
            if (progress_animation_lottie.getVisibility() == View.VISIBLE) {
                progress_animation_lottie.setVisibility(View.INVISIBLE);
            }
            // Without a movement method, links inside the terms text would show but not react to
            // taps.
            text_term_conditions.setMovementMethod(LinkMovementMethod.getInstance());
            btn_i_agree.setOnClickListener(view -> {
                // The flag is saved before the ad is shown, so leaving during the ad still skips
                // the terms on the next launch; apply() writes in the background.
                prefs.edit().putBoolean("first_launch", false).apply();
                // Both callbacks open MainActivity, so either outcome of splashAd.show() continues
                // the same way.
                splashAd.listener = new SplashAdListener() {
                    @Override
                    public void onAdClosed() {
                        startMainActivity(SplashActivity.this);
                    }

                    @Override
                    public void onNoAd() {
                        startMainActivity(SplashActivity.this);
                    }
                };
                splashAd.show();

            });
        } else {
            // Waits 4000 ms after the ad load was started before calling show().
            handler.postDelayed(() -> {
                splashAd.listener = new SplashAdListener() {
                    @Override
                    public void onAdClosed() {
                        startMainActivity(SplashActivity.this);
                    }

                    @Override
                    public void onNoAd() {
                        startMainActivity(SplashActivity.this);
                    }
                };
                splashAd.show();
            }, 4000L);
        }
    }

    @Override
    public void onDestroy() {
        // A splash left within the delay does not open MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static and given the activity, so the anonymous listeners can call it. CLEAR_TOP with
     * NEW_TASK opens MainActivity, and finish() removes the splash so Back does not return to it.
     */
    public static void startMainActivity(SplashActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
