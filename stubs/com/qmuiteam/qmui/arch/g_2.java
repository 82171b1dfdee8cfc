package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for QMUI arch's swipe-back activity manager (QMUISwipeBackActivityManager, shipped
 * obfuscated as arch.g): d(Application) starts tracking the app's live activities in the order
 * they were created, through activity lifecycle callbacks.
 */
public final class g_2 implements Application.ActivityLifecycleCallbacks {

    private static g_2 instance;
    private final ArrayList<Activity> activities = new ArrayList<>();

    public static void d(Application application) {
        if (instance == null) {
            instance = new g_2();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
