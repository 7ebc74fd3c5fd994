/*
 * Finds duplicate files on external storage and deletes the extra copies. onCreate asks for
 * storage permission if it is missing, queueing scan() in pendingActions until the permission is
 * granted. scan() walks the tree with findDuplicates on a background thread and hands the groups
 * to showGroups on the UI thread, which lists them and enables the delete button. deleteDuplicates
 * then removes all but one file per group and returns to the main screen.
 */
package com.testapp.duplicatefileremover;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.screen.antivirus.AntivirusActivity;

import app.clean.ui.FeatureLauncherActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds duplicate files on external storage and deletes every copy but one.
 */
public class MainActivity extends FeatureLauncherActivity {
    public TextView tvStatus;
    public ListView lvDuplicate;
    public Button btnDelete;
    /** Null until a scan has finished. */
    public List<List<File>> groups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_file);
        tvStatus = findViewById(R.id.tv_status);
        lvDuplicate = findViewById(R.id.lv_duplicate);
        btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(v -> deleteDuplicates());
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions are checked, because the scan reads every file and the delete step
        // removes some.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult runs the scan once request 118 is granted.
            pendingActions.clear();
            // Clearing the queue first leaves scan() as the only queued action.
            pendingActions.add(() -> {
                scan();
                return null;
            });
            ActivityCompat.requestPermissions(this, permissions, 118);
        } else {
            scan();
        }
    }

    public void scan() {
        tvStatus.setText(R.string.duplicate_scanning);
        // The root is taken on the UI thread before the worker starts; the worker uses only the
        // captured File.
        File root = Environment.getExternalStorageDirectory();
        // Walking and hashing every candidate can take a long time, so both run off the UI thread.
        // Views are touched only later, in showGroups.
        new Thread(() -> {
            List<List<File>> found = findDuplicates(root);
            runOnUiThread(() -> showGroups(found));
        }).start();
    }

    public void showGroups(List<List<File>> found) {
        // Storing the groups here is what lets deleteDuplicates act on this scan's result.
        groups = found;
        List<String> rows = new ArrayList<>();
        for (List<File> group : found) {
            // Each row shows the copy count, the size of one copy, and every path on its own line.
            // Size is part of the grouping key, so every copy in a group has that size.
            rows.add(getString(R.string.duplicate_group, group.size(), Formatter.formatFileSize(this, group.get(0).length()), TextUtils.join("\n", group)));
        }
        lvDuplicate.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        tvStatus.setText(found.isEmpty() ? getString(R.string.duplicate_none) : getString(R.string.duplicate_found, found.size()));
        // Delete is enabled only once groups holds a finished scan.
        btnDelete.setEnabled(true);
    }

    /** Keeps the first file of each group, then opens the deep clean result on the Tool tab. */
    public void deleteDuplicates() {
        for (List<File> group : groups) {
            // subList(1, size) skips the first file of each group, which is the copy kept. Within
            // a group, files keep the order the directory walk found them in.
            for (File file : group.subList(1, group.size())) {
                file.delete();
            }
        }
        // CLEAR_TOP returns to a MainActivity already on the stack instead of opening a new one,
        // and finish() then closes this screen.
        startActivity(new Intent(this, com.jaldalix.noxcleaner.isecurity.screen.main.MainActivity.class).putExtra("result deep clean data", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /** Groups of two or more files with the same size and MD5; empty files (.nomedia markers) are left out. */
    public static List<List<File>> findDuplicates(File root) {
        List<File> files = new ArrayList<>();
        collect(root, files);
        // The first pass counts files per size, so a file whose size no other file has is never
        // hashed. For example, with sizes 10, 10 and 20, only the two 10-byte files are read.
        Map<Long, Integer> countBySize = new HashMap<>();
        for (File file : files) {
            Integer count = countBySize.get(file.length());
            countBySize.put(file.length(), count == null ? 1 : count + 1);
        }
        Map<String, List<File>> same = new HashMap<>();
        for (File file : files) {
            // Files with a unique size also get "" here, so the check below drops them without
            // reading them.
            String hash = countBySize.get(file.length()) > 1 ? AntivirusActivity.md5(file) : "";
            // "" is a file that could not be read: never a duplicate.
            if (!hash.isEmpty()) {
                // Size and hash together form the key, so files with equal hashes but different
                // sizes never share a group.
                String key = file.length() + ":" + hash;
                if (!same.containsKey(key)) {
                    same.put(key, new ArrayList<>());
                }
                same.get(key).add(file);
            }
        }
        List<List<File>> groups = new ArrayList<>();
        for (List<File> group : same.values()) {
            // Files that share a size but whose hashes all differ end up in one-file lists, which
            // are dropped here. The groups come out in HashMap order, not sorted.
            if (group.size() > 1) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * A depth-first walk that adds every regular file of non-zero length under dir to out.
     */
    static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable directory or an I/O error. Such a directory is
        // treated as empty and the walk goes on.
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collect(file, out);
            } else if (file.length() > 0) {
                out.add(file);
            }
        }
    }
}
