package lib.support.core.init.holder;

import android.app.Application;

/** Stand-in for the in-house lib.support AppContextHolder: holds the Application, set by App.onCreate. */
public final class AppContextHolder {

    public static Application application;

    private AppContextHolder() {
    }
}
