// Stand-in for Cloud Firestore (not served here): reads its collection's JSON file on a
// background thread and completes the served Task with the documents, or with the error when
// the file is missing or unreadable.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    public File file;

    public CollectionReference(File file) {
        this.file = file;
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                List<QueryDocumentSnapshot> documents = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Map<String, Object> data = new HashMap<>();
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Nested objects and arrays stay JSONObject and JSONArray here, where
                        // Firestore returns Map and List.
                        Object value = object.isNull(key) ? null : object.get(key);
                        // Firestore hands whole numbers back as Long.
                        data.put(key, value instanceof Integer ? Long.valueOf((Integer) value) : value);
                    }
                    documents.add(new QueryDocumentSnapshot(data));
                }
                source.setResult(new QuerySnapshot(documents));
            } catch (Exception e) {
                // A missing file fails the task, whereas Firestore gives an empty snapshot for a
                // collection with no documents.
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }
}
