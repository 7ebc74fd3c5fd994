/*
 * Scans cache folders for junk files, lists them with their total size, and deletes them on
 * request. onCreate shows the scanning view and posts scan() after SCAN_DELAY. scan gathers this
 * app's internal and external cache directories, plus the cache folder of every entry under
 * Android/data when READ_EXTERNAL_STORAGE is granted. collect walks each tree and adds plain files
 * to junkFiles. With nothing found, scan goes straight to the JUNK_FILES result; otherwise it
 * hides the scan view and shows the list and the Clean button. clean() shows the animation again,
 * deletes after the same delay, then opens the result.
 */
package com.jaldalix.noxcleaner.isecurity.screen.junkfile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.screen.phoneboost.PhoneBoostActivity;
import com.jaldalix.noxcleaner.isecurity.widget.CleanJunkFileView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

/**
 * Finds the files in this app's cache folders and, with the storage grant, in every app's
 * Android/data/<package>/cache folder; Clean deletes them and opens the JUNK_FILES result.
 */
public class JunkFileActivity extends FeatureLauncherActivity {
    /** Time the scan and clean animations show before their work runs. */
    public static final long SCAN_DELAY = 1000;

    /**
     * A LinkedHashSet ignores a file added again under the same path and keeps the order found,
     * which the list and the delete loop follow.
     */
    public Set<File> junkFiles = new LinkedHashSet<>();
    public CleanJunkFileView cleanJunkFileView;
    public TextView tvJunkSize;
    public ListView lvJunkFiles;
    public Button btnClean;
    /**
     * A main-looper handler, so the delayed scan and delete run on the UI thread and may touch
     * views; onDestroy clears it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        context.startActivity(new Intent(context, JunkFileActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_file);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.junk_files);
        cleanJunkFileView = findViewById(R.id.clean_junk_view);
        tvJunkSize = findViewById(R.id.tv_junk_size);
        lvJunkFiles = findViewById(R.id.lv_junk_files);
        btnClean = findViewById(R.id.btn_clean);
        btnClean.setOnClickListener(v -> clean());
        handler.postDelayed(this::scan, SCAN_DELAY);
    }

    public void scan() {
        // getExternalCacheDir can return null when shared storage is unavailable, which is why the
        // loop below skips null entries.
        List<File> dirs = new ArrayList<>(Arrays.asList(getCacheDir(), getExternalCacheDir()));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File[] packages = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
            if (packages != null) {
                for (File dir : packages) {
                    // The cache child need not exist; collect on a missing folder finds no
                    // children and no file, so it adds nothing.
                    dirs.add(new File(dir, "cache"));
                }
            }
        }
        for (File dir : dirs) {
            if (dir != null) {
                collect(dir);
            }
        }
        if (junkFiles.isEmpty()) {
            Toast.makeText(this, R.string.junk_none, Toast.LENGTH_LONG).show();
            PhoneBoostActivity.openResult(this, FeatureType.JUNK_FILES);
            return;
        }
        // Summed over the set, so each file counts once toward the shown size.
        long size = 0;
        List<String> paths = new ArrayList<>();
        for (File file : junkFiles) {
            size += file.length();
            paths.add(file.getPath());
        }
        cleanJunkFileView.setVisibility(View.GONE);
        // Example: three files of 1,000, 2,000 and 500 bytes show a count of 3 and the formatted
        // total of 3,500 bytes.
        tvJunkSize.setText(getString(R.string.junk_found, junkFiles.size(), Formatter.formatFileSize(this, size)));
        lvJunkFiles.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        btnClean.setVisibility(View.VISIBLE);
    }

    public void collect(File file) {
        // listFiles returns null for a plain file, a missing path or an unreadable folder, and
        // only the plain file is kept. An empty folder returns an empty array and adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child);
            }
        } else if (file.isFile()) {
            junkFiles.add(file);
        }
    }

    public void clean() {
        btnClean.setVisibility(View.GONE);
        lvJunkFiles.setVisibility(View.GONE);
        cleanJunkFileView.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> {
            for (File file : junkFiles) {
                // Each file gets one delete attempt, and the result screen opens whatever delete
                // returns.
                file.delete();
            }
            PhoneBoostActivity.openResult(this, FeatureType.JUNK_FILES);
        }, SCAN_DELAY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks keeps a delayed scan or delete from running after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
