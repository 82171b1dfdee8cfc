package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal: the app only calls initialize(Context), which keeps the context the
 * database would be opened with. The app uses no LitePal database.
 */
public final class LitePal {

    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context appContext) {
        context = appContext;
    }
}
