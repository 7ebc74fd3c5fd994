// Stand-in for the LitePal library (not served here): only what the app calls.
package org.litepal;

import android.content.Context;

public class LitePal {
    /** Keeps the application context that LitePalApplication.getContext() hands out. */
    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext();
    }
}
