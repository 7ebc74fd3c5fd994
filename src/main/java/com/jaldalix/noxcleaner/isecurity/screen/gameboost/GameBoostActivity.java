/*
 * Keeps a list of game package names in AlarmHelper and shows them through AppIconAdapter, with a
 * trailing null entry for the add tile. Tapping the add tile opens a dialog of user apps not yet
 * saved as games; choosing one appends it, saves the list and rebuilds the adapter via showGames.
 * Tapping a game calls killBackgroundProcesses on every other user app and then launches the game
 * when it has a launch intent.
 */
package com.jaldalix.noxcleaner.isecurity.screen.gameboost;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.adapter.AppIconAdapter;
import com.jaldalix.noxcleaner.isecurity.prefs.AlarmHelper;

import app.clean.main.core.feature.manager.AppManager;
import app.clean.ui.FeatureLauncherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved games, with an add entry last. A tap on a game stops the other user apps' background
 * processes and launches it.
 */
public class GameBoostActivity extends FeatureLauncherActivity {
    public RecyclerView rvGame;
    public List<String> games;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost);
        rvGame = findViewById(R.id.rv_game);
        showGames();
    }

    public void showGames() {
        games = AlarmHelper.getGames();
        // A copy is used so the null add marker never enters games, which is the list that gets
        // saved.
        List<String> items = new ArrayList<>(games);
        // Null marks the add tile; the click listener tells it apart from a package by the null
        // check.
        items.add(null);
        AppIconAdapter adapter = new AppIconAdapter(items);
        adapter.listener = packageName -> {
            if (packageName == null) {
                pickGame();
            } else {
                boost(packageName);
            }
        };
        rvGame.setAdapter(adapter);
    }

    /** Offers the user apps that are not games yet. */
    public void pickGame() {
        List<ApplicationInfo> apps = AppManager.getInstance().getUserApps();
        // Iterates backwards so remove(i) does not shift items still to be checked. Example: apps
        // [A, G, B] with games [G]: i=2 keeps B, i=1 removes G, i=0 keeps A.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (games.contains(apps.get(i).packageName)) {
                apps.remove(i);
            }
        }
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = AppManager.getInstance().getAppName(apps.get(i));
        }
        new AlertDialog.Builder(this).setTitle(R.string.game_add).setItems(names, (dialog, which) -> {
            // which indexes names, and names was filled in the same order as apps, so the pick
            // maps straight back to its package.
            games.add(apps.get(which).packageName);
            AlarmHelper.setGames(games);
            showGames();
        }).show();
    }

    public void boost(String packageName) {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ApplicationInfo info : AppManager.getInstance().getUserApps()) {
            if (!info.packageName.equals(packageName)) {
                activityManager.killBackgroundProcesses(info.packageName);
            }
        }
        // Apps with no launcher activity give null, and then nothing is started.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        }
    }
}
