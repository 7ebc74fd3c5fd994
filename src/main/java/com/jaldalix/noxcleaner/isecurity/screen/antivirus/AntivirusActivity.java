/*
 * Loads signatures on the main thread, then hashes external storage on a worker thread. The worker
 * collects matches into its own map, and runOnUiThread hands that map over. signatures is only
 * read after it is loaded, and threats is only touched on the main thread. Deleting updates
 * threats and then redraws.
 */
package com.jaldalix.noxcleaner.isecurity.screen.antivirus;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.screen.phoneboost.PhoneBoostActivity;

import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.util.FeatureItem.FeatureType;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executor;

/**
 * Scans every file on external storage against the MD5 signatures of res/raw/virus_signatures
 * ("hash name" a line) and lists the files that match, with a button to delete them.
 */
public class AntivirusActivity extends FeatureLauncherActivity {
    /** Runs the scan; its result comes back on the main thread. */
    public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    /** Signature name by lower-case MD5. */
    public Map<String, String> signatures = new HashMap<>();
    /** Threat files found and the name of the signature each matched. */
    public Map<File, String> threats = new LinkedHashMap<>();
    public ArrayAdapter<String> adapter;
    public TextView tvStatus;
    public Button btnDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.antivirus);
        tvStatus = findViewById(R.id.tv_status);
        btnDelete = findViewById(R.id.btn_delete);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_threats)).setAdapter(adapter);
        btnDelete.setOnClickListener(v -> deleteThreats());
        // Must finish before the scan below starts, because the worker only reads signatures.
        loadSignatures();
        tvStatus.setText(R.string.av_scanning);
        File root = Environment.getExternalStorageDirectory();
        executor.execute(() -> {
            // A local map, so the worker never touches the activity's threats field.
            Map<File, String> found = new LinkedHashMap<>();
            scan(root, found);
            runOnUiThread(() -> {
                threats.putAll(found);
                showThreats();
            });
        });
    }

    public void loadSignatures() {
        Scanner scanner = new Scanner(getResources().openRawResource(R.raw.virus_signatures));
        while (scanner.hasNextLine()) {
            // Trimmed first and then split into at most two parts, so the name may contain spaces.
            // "ABC123 Trojan X" gives the key "abc123" and the name "Trojan X"; a line with no
            // name is skipped.
            String[] parts = scanner.nextLine().trim().split("\\s+", 2);
            if (parts.length == 2) {
                // Lower-cased to match md5's lower-case output.
                signatures.put(parts[0].toLowerCase(Locale.US), parts[1]);
            }
        }
        scanner.close();
    }

    public void scan(File dir, Map<File, String> found) {
        File[] files = dir.listFiles();
        // listFiles returns null for a directory that cannot be read, which skips it.
        if (files == null) {
            return;
        }
        // Depth-first; every regular file is read in full to hash it.
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, found);
            } else {
                String name = signatures.get(md5(file));
                if (name != null) {
                    found.put(file, name);
                }
            }
        }
    }

    /** The file's MD5 in lower-case hex, or "" when it cannot be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            // The 1 makes BigInteger read the bytes as unsigned. BigInteger drops leading zeros,
            // so %032x pads back to 32 characters; a digest that starts with 0x0a gives "0a…"
            // rather than "a…".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }

    /** Lists the threats left; with none the device is clean and the result screen opens. */
    public void showThreats() {
        // The scan result can arrive after the user has left; a finishing activity gets no UI
        // update.
        if (isFinishing()) {
            return;
        }
        if (threats.isEmpty()) {
            Toast.makeText(this, R.string.av_clean, Toast.LENGTH_LONG).show();
            PhoneBoostActivity.openResult(this, FeatureType.ANTIVIRUS);
            return;
        }
        // Rebuilt from threats each time, so rows deleted elsewhere disappear; each row is the
        // signature name over the path.
        adapter.clear();
        for (Map.Entry<File, String> threat : threats.entrySet()) {
            adapter.add(threat.getValue() + "\n" + threat.getKey().getPath());
        }
        tvStatus.setText(getString(R.string.av_threats, threats.size()));
        btnDelete.setVisibility(View.VISIBLE);
    }

    /** Files that cannot be deleted stay listed. */
    public void deleteThreats() {
        // Iterator.remove drops entries while looping without a ConcurrentModificationException.
        for (Iterator<File> it = threats.keySet().iterator(); it.hasNext(); ) {
            if (it.next().delete()) {
                it.remove();
            }
        }
        // If every file was deleted, threats is empty and showThreats takes the clean path to the
        // result screen.
        showThreats();
    }
}
