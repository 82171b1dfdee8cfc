package startup.loader;

import android.content.Context;

/**
 * Stand-in for the in-house startup.loader StartupLoader, which installs startup code from
 * attachBaseContext (the way MultiDex does). This build runs as one unit with native multidex,
 * so there is nothing to install.
 */
public final class StartupLoader {

    private StartupLoader() {
    }

    public static void install(Context context) {
    }
}
