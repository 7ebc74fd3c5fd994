/*
 * Sets up process-wide state when the app starts: it initializes the LitePal database, publishes
 * this object in the static instance field, records the first-open time once, and hands the
 * instance to AppManager. It also keeps itemStack, a list of FeatureLauncherActivity objects whose
 * last element getTopItem treats as the top. itemStack is created only at the end of onCreate, so
 * getTopItem must not be called before that.
 */
package com.jaldalix.noxcleaner.isecurity;

import android.content.Context;

import androidx.multidex.MultiDex;

import app.clean.main.core.feature.manager.AppManager;
import app.clean.ui.FeatureLauncherActivity;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class CleanMasterApp extends LitePalApplication {
    public static CleanMasterApp instance = null;
    public static List<FeatureLauncherActivity> itemStack;
    public static synchronized void setInstance(CleanMasterApp value) {
        instance = value;
    }

    public FeatureLauncherActivity getTopItem(){
        if(itemStack.isEmpty()){
            return null;
        }
        return itemStack.get(itemStack.size()-1);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        LitePal.initialize(this);
        if (instance == null) {// this function will be called once in application.
            setInstance(this);
        }
        AlarmHelper.init(this);
        // A stored value of 0 means no time was saved yet, so only the first launch records it and
        // later launches keep it.
        if(AlarmHelper.getFirstOpenTime() == 0){
            AlarmHelper.setFirstOpenTime(System.currentTimeMillis());
        }
        AppManager.getInstance().init(instance);

        itemStack = new ArrayList<>();
    }
}
