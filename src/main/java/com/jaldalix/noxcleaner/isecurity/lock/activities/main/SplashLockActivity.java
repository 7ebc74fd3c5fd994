/*
 * One Activity steps through PIN states: while no PIN is saved, firstPin holds the first entry
 * until the second matches; after that, each entry is checked against the saved PIN. Success
 * either shows AppListFragment or, when lockedPackage came in the intent, records it in
 * AppLockWatcher.unlocked and steps aside.
 */
package com.jaldalix.noxcleaner.isecurity.lock.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.lock.AppListFragment;
import com.jaldalix.noxcleaner.isecurity.lock.AppLockWatcher;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;

import app.clean.ui.FeatureLauncherActivity;

/**
 * App lock. The first time it sets a 4-digit PIN (typed twice), later it asks for it. Opened from
 * the app, the right PIN shows the app list; opened by AppLockWatcher over a protected app, it
 * lets that app through.
 */
public class SplashLockActivity extends FeatureLauncherActivity {
    public static final String EXTRA_PACKAGE = "locked package";
    /** The protected app this lock was opened over, or null. */
    public String lockedPackage;
    /** The first entry while a new PIN is being set. */
    public String firstPin;
    public View layoutPin;
    public TextView tvMessage;
    public EditText etPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_lock);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.app_lock);
        // Null when the app itself opened the lock; AppLockWatcher sets the extra.
        lockedPackage = getIntent().getStringExtra(EXTRA_PACKAGE);
        layoutPin = findViewById(R.id.layout_pin);
        tvMessage = findViewById(R.id.tv_message);
        etPin = findViewById(R.id.et_pin);
        // A null PIN means none has been saved yet, so the prompt asks to set one.
        tvMessage.setText(AlarmHelper.getPin() == null ? R.string.lock_set_pin : R.string.lock_enter_pin);
        findViewById(R.id.btn_ok).setOnClickListener(v -> onPinEntered(etPin.getText().toString()));
    }

    public void onPinEntered(String pin) {
        // The field is cleared before any check, so every attempt starts from an empty field.
        etPin.setText("");
        String saved = AlarmHelper.getPin();
        // Java's \d matches only ASCII 0-9 here, so "12a4" and "12345" are both refused before any
        // PIN logic.
        if (!pin.matches("\\d{4}")) {
            tvMessage.setText(R.string.lock_four_digits);
            return;
        }
        if (saved == null) {
            // firstPin lives only in memory, so if the Activity is recreated between the two
            // entries, setup starts over.
            if (firstPin == null) {
                firstPin = pin;
                tvMessage.setText(R.string.lock_confirm_pin);
                return;
            }
            if (!firstPin.equals(pin)) {
                // Cleared so that the next entry counts as a new first entry.
                firstPin = null;
                tvMessage.setText(R.string.lock_mismatch);
                return;
            }
            // After saving, control falls through to the same path as a correct PIN.
            AlarmHelper.setPin(pin);
        } else if (!saved.equals(pin)) {
            tvMessage.setText(R.string.lock_wrong_pin);
            return;
        }
        if (lockedPackage != null) {
            // AppLockWatcher.check reads this and lets this package pass until another app comes
            // to the front.
            AppLockWatcher.unlocked = lockedPackage;
            // The app's own task goes behind so the unlocked app shows, not this app's screens.
            moveTaskToBack(true);
            finish();
            return;
        }
        layoutPin.setVisibility(View.GONE);
        showFragment(new AppListFragment(), AppListFragment.class.getName());
    }

    /** Back leaves the app lock from either step; over a protected app it goes home, not back to that app. */
    @Override
    public void onBackPressed() {
        if (lockedPackage != null) {
            // Goes to the launcher so that finishing here does not reveal the protected app.
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        finish();
    }
}
