/*
 * Application subclass that sets up shared libraries when the process starts and exposes itself
 * through a static getter. attachBaseContext installs StartupLoader before onCreate runs; onCreate
 * then stores the instance, enables debug mode and initializes swipe-back, HTTP, LitePal, the
 * context holder and the Umeng pre-init.
 */
package com.calvolin.simulator.niantu;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.calvolin.simulator.niantu.base2.AppConfig;
import com.calvolin.simulator.niantu.util.FileUtils;
import com.calvolin.simulator.niantu.util.HttpInitializer;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import lib.debug.core.DebugMode;
import lib.support.core.init.holder.AppContextHolder;

import org.litepal.LitePal;

import startup.loader.StartupLoader;

public class App extends Application {
    private static App instance;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static App getContext() {
        return instance;
    }

    /**
     * Builds the path as the public Pictures directory plus a folder named after the app, ensures
     * it exists, and returns the path whatever ensureDirectory reports.
     */
    public String getPicturesPath() {
        String mFileRootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirectory(mFileRootPath));
        return mFileRootPath;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        StartupLoader.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DebugMode.setDebug(true);
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.initHttp(this);
        LitePal.initialize(this);
        AppContextHolder.application = this;
        //预初始化友盟
        UMConfigure.preInit(this,AppConfig.appId,getString(R.string.channel));
    }
}
