package com.calvolin.simulator.niantu.base2;

import android.app.Activity;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the ad service (ads are not rebuilt): it shows no ad. A full-screen or video ad
 * request posts AdCloseEvent at once, an interstitial request posts AdDialogEvent, the banner
 * container stays empty.
 */
public class AdManager {

    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
    }

    public void setPreload(boolean preload) {
    }

    public void loadInterstitial() {
        EventBus.getDefault().post(new AdDialogEvent());
    }

    public void loadBanner(ViewGroup bannerView) {
    }

    public void showFullScreenAd() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    public void showVideoAd() {
        EventBus.getDefault().post(new AdCloseEvent());
    }
}
