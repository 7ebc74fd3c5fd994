// Stand-in for Cloud Firestore (not served here): a collection is read from a local JSON file,
// <folder>/<collection>.json holding one array of objects, its documents. The folder is the system
// property "firebase.local.dir", by default "firebase" under the app's files dir.
package com.google.firebase.firestore;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseFirestore {
    public Context context;

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        // Builds a new object on each call, whereas Firestore returns one shared instance per app.
        FirebaseFirestore firestore = new FirebaseFirestore();
        firestore.context = app.getApplicationContext();
        return firestore;
    }

    public static File localFolder(Context context) {
        return new File(System.getProperty("firebase.local.dir", new File(context.getFilesDir(), "firebase").getPath()));
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(new File(localFolder(context), path + ".json"));
    }
}
