/*
 * Hosts the main screen: a three-page pager (home, tools, personal) switched by a bottom
 * navigation bar, plus routing of launch intents into features. onCreate registers the activity on
 * the shared event bus, starts the background service and builds the pager. It then checks the
 * intent extras in a fixed order and opens a feature or a result screen through the inherited
 * launcher methods. The activity stays on the bus until onDestroy, and onEvent opens features or
 * schedules a delayed usage refresh on the home page.
 */
package com.jaldalix.noxcleaner.isecurity.screen.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gt.inhouseads.InHouseAdsStyle1WithExitDialog;
import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.screen.main.home.FragmentHome;
import com.jaldalix.noxcleaner.isecurity.screen.main.personal.FragmentPersional;
import com.jaldalix.noxcleaner.isecurity.screen.main.tool.FragmentTool;
import com.jaldalix.noxcleaner.isecurity.service.ServiceManager;
import com.jaldalix.noxcleaner.isecurity.widget.CustomViewPager;

import lib.cleaner.app.common.adapter.HomePagerAdapter;
import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.event.bus.EventBus;
import lib.cleaner.app.common.event.bus.EventListener;
import lib.cleaner.app.common.event.bus.message.EventWithPayload;
import lib.cleaner.app.common.event.bus.message.HomeReadyEvent;
import com.jaldalix.noxcleaner.isecurity.notification.ReminderManager;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;
import lib.cleaner.app.common.util.FeatureItem;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;
import app.helper.ScheduleHelper;

public class MainActivity extends FeatureLauncherActivity implements EventListener {


    @BindView(R.id.bottom_control_view)
    public BottomNavigationView mBottomNavigationView;
    @BindView(R.id.viewpager_home)
    public CustomViewPager mViewPagerHome;
    /**
     * Kept so onEvent can reach the home page; it is assigned after bus registration in onCreate,
     * so onEvent checks it for null.
     */
    public FragmentHome homeFragment;


    /**
     * Cleared whenever the launch intent routes to a feature or result screen; a HomeReadyEvent
     * sets it back to true.
     */
    public boolean showHomeOnResume = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus eventBus = EventBus.getInstance();
        // The contains check prevents a second registration, which would deliver each event twice;
        // onDestroy removes the entry.
        if (!eventBus.listeners.contains(this)) {
            eventBus.listeners.add(this);
        }

        Intent intent = new Intent(this, ServiceManager.class);
        // From API 26 the service is started through ContextCompat's foreground variant, and older
        // versions use a plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(this, intent);
        } else {
            startService(intent);
        }
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        FragmentHome home = new FragmentHome();
        home.setArguments(new Bundle());
        homeFragment = home;
        // Page order matters: indices 0, 1 and 2 must match the setCurrentItem calls in the
        // navigation listener below.
        adapter.addFragment(home, getString(R.string.title_home));
        Fragment toolFragment = new FragmentTool();
        toolFragment.setArguments(new Bundle());
        String toolTitle = getString(R.string.title_tool);
        // Fragments and titles are appended to two parallel lists, so each add must be paired to
        // keep titles aligned with pages.
        adapter.fragments.add(toolFragment);
        adapter.titles.add(toolTitle);
        Fragment personalFragment = new FragmentPersional();
        personalFragment.setArguments(new Bundle());
        String personalTitle = getString(R.string.title_persional);
        adapter.fragments.add(personalFragment);
        adapter.titles.add(personalTitle);
        // Paging is switched off on the custom pager, so pages are changed through the bottom bar.
        mViewPagerHome.setPagingEnabled(false);
        // A limit equal to the page count (3) keeps every page alive, so the home fragment stays
        // valid for later refreshes.
        mViewPagerHome.setOffscreenPageLimit(adapter.getCount());
        mViewPagerHome.setAdapter(adapter);
        // Returning true marks the tapped item as selected; an unknown id returns false and leaves
        // the selection unchanged.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mViewPagerHome.setCurrentItem(0);
                    return true;
                case R.id.navigation_tools:
                    mViewPagerHome.setCurrentItem(1);
                    return true;
                case R.id.navigation_persional:
                    mViewPagerHome.setCurrentItem(2);
                    return true;
            }
            return false;
        });
        // Selecting home runs the listener above and shows page 0; this happens before routing so
        // the tool branches can override it.
        mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
        FeatureType openFeatureType;
        FeatureType featureType;
        // Extras are checked in precedence order: result screen, open function, alarm, then the
        // deep clean flag. An absent extra passes 0 to fromId, and a null result means that route
        // was not requested.
        if ((openFeatureType = FeatureItem.fromId(getIntent().getIntExtra("data open result screen", 0))) != null) {
            showHomeOnResume = false;
            featureType = openFeatureType;
        } else if ((openFeatureType = FeatureItem.fromId(getIntent().getIntExtra("data open function", 0))) != null) {
            // Features that belong to the tools tab switch the bottom navigation there first
            for (final FeatureType ft : FeatureItem.toolFeatures) {
                if (ft == openFeatureType) {
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_tools);
                    break;
                }
            }
            // Both lists are scanned; a match in either one selects the tools tab.
            for (final FeatureType ft : FeatureItem.extraToolFeatures) {
                if (ft == openFeatureType) {
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_tools);
                    break;
                }
            }
            showHomeOnResume = false;
            openFeature(openFeatureType);
            // This route opens the feature directly and returns before openResultScreen.
            return;
        } else if ((openFeatureType = FeatureItem.fromId(getIntent().getIntExtra("alarm open funtion", 0))) != null) {
            showHomeOnResume = false;
            openFeature(openFeatureType);
            String scheduleTag = null;
            // For each alarm feature the matching reminder id is cancelled, and the reminder is
            // scheduled again after ServiceManager.REMINDER_DELAY.
            if (openFeatureType == FeatureType.PHONE_BOOST) {
                ReminderManager.getInstance().cancelReminder(10004);
                AlarmHelper.scheduleReminder(ServiceManager.REMINDER_DELAY);
                scheduleTag = "alarm phone boost";
            } else if (openFeatureType == FeatureType.CPU_COOLER) {
                ReminderManager.getInstance().cancelReminder(10005);
                AlarmHelper.scheduleReminder(ServiceManager.REMINDER_DELAY);
                scheduleTag = "alarm cpu cooler";
            } else if (openFeatureType == FeatureType.POWER_SAVING) {
                ReminderManager.getInstance().cancelReminder(10006);
                AlarmHelper.scheduleReminder(ServiceManager.REMINDER_DELAY);
                scheduleTag = "alarm battery save";
            } else if (openFeatureType == FeatureType.JUNK_FILES) {
                ReminderManager.getInstance().cancelReminder(10007);
            }
            if (scheduleTag != null) {
                ScheduleHelper.schedule(this, scheduleTag, ServiceManager.REMINDER_DELAY);
            }
            return;
        } else if (getIntent().getBooleanExtra("result deep clean data", false)) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_tools);
            showHomeOnResume = false;
            featureType = FeatureType.DEEP_CLEAN;
        } else {
            // A plain launch with no recognised extra opens nothing and stays on home.
            return;
        }
        openResultScreen(featureType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to the destroyed activity.
        EventBus.getInstance().listeners.remove(this);
    }

    @Override
    public void onBackPressed() {
        // Back from tools or personal returns to home first.
        if (mViewPagerHome.getCurrentItem() != 0) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
        } else {
            // On the home page, back opens the exit dialog activity instead of finishing directly.
            startActivity(new Intent(MainActivity.this, InHouseAdsStyle1WithExitDialog.class));
        }

    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof EventWithPayload) {
            openFeature(((EventWithPayload) o).feature);
        } else if (o instanceof HomeReadyEvent) {
            showHomeOnResume = true;
            if (homeFragment != null) {
                // The refresh runs 1000 ms later; new Handler() binds to the looper of the thread
                // delivering the event.
                new Handler().postDelayed(() -> homeFragment.refreshUsage(), 1000);
            }
        }
    }

}
