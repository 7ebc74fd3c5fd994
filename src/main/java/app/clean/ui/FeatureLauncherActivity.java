/*
 * Base activity that gates feature screens behind runtime permissions and special settings access.
 * Each ensure method makes its callback the only pending action. It then runs the callback at once
 * when access is already there. Otherwise it shows a permission dialog that opens the system
 * settings screen, with a guide screen, or the runtime permission prompt. The activity result and
 * permission result handlers recheck access and run the queued callbacks. openFeature maps each
 * feature type, by ordinal, to its screen, chaining ensure calls where a feature needs several
 * kinds of access.
 */
package app.clean.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaldalix.noxcleaner.isecurity.CleanMasterApp;
import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.dialog.DialogAskPermission;
import com.jaldalix.noxcleaner.isecurity.lock.activities.main.SplashLockActivity;
import com.jaldalix.noxcleaner.isecurity.screen.antivirus.AntivirusActivity;
import com.jaldalix.noxcleaner.isecurity.screen.appManager.AppManagerActivity;
import com.jaldalix.noxcleaner.isecurity.screen.cleanNotification.NotificationCleanActivity;
import com.jaldalix.noxcleaner.isecurity.screen.cleanNotification.NotificationCleanGuildActivity;
import com.jaldalix.noxcleaner.isecurity.screen.cleanNotification.NotificationCleanSettingActivity;
import com.jaldalix.noxcleaner.isecurity.screen.gameboost.GameBoostActivity;
import com.jaldalix.noxcleaner.isecurity.screen.guildPermission.GuildPermissionActivity;
import com.jaldalix.noxcleaner.isecurity.screen.junkfile.JunkFileActivity;
import com.jaldalix.noxcleaner.isecurity.screen.phoneboost.PhoneBoostActivity;
import com.jaldalix.noxcleaner.isecurity.screen.result.ResultAcitvity;
import com.jaldalix.noxcleaner.isecurity.screen.smartCharger.SmartChargerActivity;
import com.jaldalix.noxcleaner.isecurity.service.NotificationListener;
import com.testapp.duplicatefileremover.MainActivity;

import app.helper.ScheduleHelper;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FeatureLauncherActivity extends AppCompatActivity {
    /**
     * Toolbar back arrow found by setContentView; stays null when the layout has no
     * im_back_toolbar view.
     */
    public ImageView backButton;
    public View paddingLayout;
    /**
     * Callbacks waiting on a permission or settings result. Each ensure method clears it and adds
     * one callback, so only the latest request survives; the result handlers run whatever is here.
     */
    public List<Callable<Void>> pendingActions = new ArrayList<>();

    @Override
    public void setContentView(int layoutResID) {
        // Inflate through the AppCompat delegate first, because the findViewById lookups below
        // only see views once the layout is set.
        getDelegate().setContentView(layoutResID);
        backButton = findViewById(R.id.im_back_toolbar);
        //padding
        paddingLayout = findViewById(R.id.layout_padding);
        if (paddingLayout != null) {
            // Top padding equals the status bar height so content sits below it; skipped below API
            // 21 or when the height reads 0.
            if ((Build.VERSION.SDK_INT >= 21) && (ScheduleHelper.getStatusBarHeight(this) > 0)) {
                paddingLayout.setPadding(0, ScheduleHelper.getStatusBarHeight(this), 0, 0);
            }
            // Runs whenever the padding view exists, even when no padding was applied above.
            ScheduleHelper.setupStatusBar(this);
        }
        if (backButton != null) {
            // The toolbar arrow behaves exactly like the system back key.
            backButton.setOnClickListener(view -> {
                onBackPressed();
            });
        }
    }
    public void openAccessibilitySettings() {
        // The guide activity is launched straight after the settings intent, with the same action,
        // so it is started over the settings screen.
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        GuildPermissionActivity.start(this, Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }

    /**
     * Runs the callback now when the listener is enabled or the device is below API 22; otherwise
     * the dialog defers it to onActivityResult with code 114. Exceptions from an immediate call
     * reach the caller.
     */
    public void ensureNotificationAccess(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        if ((Build.VERSION.SDK_INT >= 22) && !ScheduleHelper.isNotificationListenerEnabled(this)) {
            String action = Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS;
            // The dialog's confirm action opens the listener settings for a result and then the
            // guide screen for the same action.
            DialogAskPermission.newInstance(action, () -> {
                startActivityForResult(new Intent(action), 114);
                GuildPermissionActivity.start(this, action);
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    public void ensureStoragePermission(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        // Both storage permissions must be granted; missing either one shows the dialog, which
        // then requests the pair together under code 111.
        if ((Build.VERSION.SDK_INT >= 23) && ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                                  || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))) {
            DialogAskPermission.newInstance(Manifest.permission.READ_EXTERNAL_STORAGE, () -> {
                // The answer comes back in onRequestPermissionsResult; READ is first in this
                // array, and that first entry is the one the handler checks.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    public void openResultScreen(FeatureType featureType) {
        Intent intent = new Intent(this, ResultAcitvity.class);
        // With a null type the result screen opens without the extra.
        if (featureType!=null){
            intent.putExtra("data open result screen", featureType.extra);
        }
        startActivity(intent);
    }

    public void ensureUsageAccess(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        // Below API 21 usage access is not checked and the callback runs straight away.
        if ((Build.VERSION.SDK_INT >= 21) && !ScheduleHelper.hasUsageAccess(this)) {
            String action = Settings.ACTION_USAGE_ACCESS_SETTINGS;
            DialogAskPermission.newInstance(action, () -> {
                // Code 112 is matched in onActivityResult, which rechecks usage access before
                // running the queue.
                startActivityForResult(new Intent(action), 112);
                GuildPermissionActivity.start(this, action);
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    public void ensureOverlayPermission(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            String action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
            DialogAskPermission.newInstance(action, () -> {
                // The package URI points the overlay settings at this app's own entry; code 113
                // brings the result back.
                startActivityForResult(new Intent(action, Uri.parse("package:" + getPackageName())), 113);
                GuildPermissionActivity.start(this, action);
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each live instance sits in the application's static itemStack from creation until
        // onDestroy removes it.
        CleanMasterApp.itemStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanMasterApp.itemStack.remove(this);
    }

    public void openFeature(FeatureType featureType) {
        // Cases key on the enum ordinal, so the FeatureType constant order must stay fixed;
        // inserting or reordering constants sends features to the wrong screen. For example
        // ordinal 7 runs the charger flow and ordinal 13 the web page.
        switch (featureType.ordinal()) {
            case 0:
                // junk files: usage access first, then storage permission
                try {
                    // Nested gates: the storage check starts only inside the usage access
                    // callback, and JunkFileActivity opens only after both pass.
                    ensureUsageAccess(() -> {
                        ensureStoragePermission(() -> {
                            JunkFileActivity.start(this);
                            return null;
                        });
                        return null;
                    });
                } catch (Exception e) {
                    // ignored
                }
                break;
            case 3:
                try {
                    ensureStoragePermission(() -> {
                        startActivity(new Intent(this, AntivirusActivity.class));
                        return null;
                    });
                } catch (Exception e) {
                    // ignored
                }
                break;
            case 1:
            case 2:
            case 4:
                try {
                    ensureUsageAccess(() -> {
                        // Ordinals 1, 2 and 4 share PhoneBoostActivity; when
                        // AlarmHelper.isFeatureNeeded returns false the result screen opens
                        // instead, carrying the type's extra.
                        if (AlarmHelper.isFeatureNeeded(featureType)) {
                            PhoneBoostActivity.start(this, featureType);
                            return null;
                        }
                        openResultScreen(featureType);
                        return null;
                    });
                } catch (Exception e) {
                    // ignored
                }
                break;
            case 6:
                try {
                    ensureUsageAccess(() -> {
                        startActivity(new Intent(this, SplashLockActivity.class));
                        return null;
                    });
                } catch (Exception e) {
                    // ignored
                }
                break;
            case 8:
            case 9:
                // Ordinals 8, 9 and 10 open their screens with no permission gate.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case 10:
                startActivity(new Intent(this, AppManagerActivity.class));
                break;
            case 7:
                // Write settings already allowed, or below API 23 where it is not checked: open
                // the charger at once and skip usage access.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
                    Intent intent = new Intent(FeatureLauncherActivity.this, SmartChargerActivity.class);
                    startActivity(intent);
                    break;
                }
                try {
                    // Otherwise usage access comes first; its callback then gates on write
                    // settings, replacing the pending list with the charger launch so code 115 can
                    // run it after the user returns.
                    ensureUsageAccess(() -> {
                        Callable<Void> callable = () -> {
                            startActivity(new Intent(FeatureLauncherActivity.this, SmartChargerActivity.class));
                            return null;
                        };
                        pendingActions.clear();
                        pendingActions.add(callable);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                            DialogAskPermission.newInstance(Settings.ACTION_MANAGE_WRITE_SETTINGS, () -> {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 115);
                                GuildPermissionActivity.start(this, Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            })
                                    .show(getSupportFragmentManager(), DialogAskPermission.class.getName());
                        } else {
                            callable.call();
                        }
                        return null;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                // While AlarmHelper.shouldShowGuide is true only the guide screen opens and no
                // access is requested.
                if (AlarmHelper.shouldShowGuide(featureType)) {
                    startActivity(new Intent(this, NotificationCleanGuildActivity.class));
                    break;
                }
                try {
                    ensureNotificationAccess(() -> {
                        // With no listener instance, or one holding no notifications, the settings
                        // screen opens; only a non-empty list leads to NotificationCleanActivity.
                        NotificationListener listener = NotificationListener.instance;
                        Intent intent;
                        if (listener != null) {
                            if (!listener.notifications.isEmpty()) {
                                intent = new Intent(FeatureLauncherActivity.this, NotificationCleanActivity.class);
                            }
                            else {
                                intent = new Intent(FeatureLauncherActivity.this, NotificationCleanSettingActivity.class);
                            }
                        } else {
                            intent = new Intent(FeatureLauncherActivity.this, NotificationCleanSettingActivity.class);
                        }
                        startActivity(intent);
                        return null;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                String url = "https://www.vendor.example/app/privacy_policies.html";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                String errorMsg = null;
                // A browser must resolve the intent before connectivity is checked; each failure
                // sets one message, shown once as a long toast below.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    boolean isConnected = false;
                    ConnectivityManager cm =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = null;
                    if (cm != null)
                        activeNetwork = cm.getActiveNetworkInfo();
                    // The network counts only when an active network exists and reports both
                    // connected and available; a null ConnectivityManager leaves it disconnected.
                    if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable())
                        isConnected = true;
                    if (isConnected) {
                        startActivity(intent);
                    } else {
                        errorMsg = "Sorry! No Internet Connection Found";
                    }
                } else {
                    errorMsg = "No Browser Found to open this page";
                }
                if (errorMsg != null)
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                break;
            case 5:
            case 11:
                // Ordinals 5 and 11 share the game boost screen; an ordinal with no case does
                // nothing.
                startActivity(new Intent(this, GameBoostActivity.class));
                break;
        }

    }


    /**
     * Runs each queued callback, logging and moving past any that throw. The list is not cleared
     * here, so the callbacks stay queued until the next ensure call replaces them.
     */
    public void runPendingActions() {
        for (Callable<Void> callable : pendingActions) {
            try {
                callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code rechecks the access it asked for, since returning from a settings screen does
        // not show whether the user granted it; when access is still missing nothing runs and the
        // queue is kept.
        switch (requestCode) {
            case 112: // usage access
                if (ScheduleHelper.hasUsageAccess(this)) {
                    runPendingActions();
                }
                break;
            case 114: // notification listener
                if (ScheduleHelper.isNotificationListenerEnabled(this)) {
                    runPendingActions();
                }
                break;
            case 113: // overlay permission
                if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)) {
                    runPendingActions();
                }
                break;
            case 115: // write settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                    runPendingActions();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 118 is handled like 111. Only grantResults[0] is checked, which for the 111 request
        // is READ_EXTERNAL_STORAGE; a denied or empty result leaves the actions queued.
        if ((requestCode == 111) || (requestCode == 118)) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                for(Callable<Void> callable : pendingActions) {
                    try {
                        callable.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Clearing after a grant stops the same callbacks from running again on a later
                // result.
                pendingActions.clear();
            }
        }
    }

    /**
     * Slides the fragment in from the right into R.id.layout_fragment using add, so the fragment
     * beneath stays; back pops it with the reverse slide. A null fragment begins a transaction but
     * commits nothing.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // enter, exit, pop enter and pop exit animations
        transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
        if (fragment != null) {
            // add to back stack without a name
            transaction.addToBackStack(null);
            transaction.add(R.id.layout_fragment, fragment, tag);
            transaction.commit();
        }
    }

    /**
     * Final and bound to the base finish, so it closes the activity even in subclasses that
     * override finish.
     */
    public final void superFinish() {
        super.finish();
    }
}
