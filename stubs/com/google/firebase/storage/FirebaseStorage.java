// Stand-in for Firebase Storage (not served here): a storage URL resolves to the local file that
// holds its bytes, the URL's path under the same folder as the Firestore stand-in
// (gs://bucket/images/a.png -> <folder>/images/a.png). Glide loads the File as it is.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;

public class FirebaseStorage {
    public Context context;

    public static FirebaseStorage getInstance(FirebaseApp app) {
        FirebaseStorage storage = new FirebaseStorage();
        storage.context = app.getApplicationContext();
        return storage;
    }

    public File getReferenceFromUrl(String url) {
        // Null gives null and no URL is checked, where Firebase throws on such input.
        return url == null ? null : new File(FirebaseFirestore.localFolder(context), Uri.parse(url).getPath());
    }
}
