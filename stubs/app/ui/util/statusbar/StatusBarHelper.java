package app.ui.util.statusbar;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/** Stand-in for the in-house app.ui StatusBarHelper: status-bar icon colour, handed on to QMUIStatusBarHelper. */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** White status-bar icons, for a dark status bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }

    /** Dark status-bar icons, for a light status bar. */
    public static void setStatusBarLightMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }
}
