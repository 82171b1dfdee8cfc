package lib.debug.core;

/** Stand-in for the in-house lib.debug DebugMode: the app-wide debug flag. */
public final class DebugMode {

    private static boolean debug;

    private DebugMode() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
