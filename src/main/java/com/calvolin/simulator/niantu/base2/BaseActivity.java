/*
 * Adds ad handling on top of the base activity: showAdAndBanner requests an interstitial and a
 * banner, and exit routes through showAd. When an exit ad is shown, the activity records its class
 * name in the static currentActivityName; the AdCloseEvent posted on EventBus is then matched
 * against that name and turned into a call to onAdFinished, which subclasses override to finish
 * their work. Registration on EventBus lasts from onCreate to onDestroy, so events arrive only in
 * between.
 */
package com.calvolin.simulator.niantu.base2;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends com.calvolin.simulator.niantu.base.BaseActivity {

    /**
     * Class name of the activity or fragment waiting for an exit ad to close; shared with
     * BaseFragment, and null when nothing is waiting.
     */
    public static String currentActivityName;

    /**
     * Set while an interstitial is requested and cleared by the ad-dialog close event.
     */
    protected boolean adShowing=false;

    /**
     * 加载插屏广告
     */
    protected void showInterstitial(){
        // Interstitials are skipped both when ads are disabled and when the ad style is 0.
        if(AppConfig.adsDisabled || AppConfig.adStyle == 0){
            return;
        }
        adShowing = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.loadInterstitial();
    }


    /**
     * 加载底部Banner广告
     */
    protected void loadBanner(ViewGroup bannerView){
        if(AppConfig.adsDisabled){
            return;
        }
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.loadBanner(bannerView);
    }

    /**
     * 广告结束回调
     */
    protected void onAdFinished(){

    }

    /**
     * 显示广告和Banner
     * @param bannerView
     */
    protected void showAdAndBanner(ViewGroup bannerView) {
        showInterstitial();
        loadBanner(bannerView);
    }

    /**
     * 退出方法
     */
    protected void exit() {
        finishWithAd();
    }

    /**
     * 退出方法,包裹广告展示
     */
    protected void showAd() {
        // With ads disabled onAdFinished runs synchronously and no name is recorded, so no close
        // event is awaited.
        if(AppConfig.adsDisabled){
            onAdFinished();
            return;
        }
        // 全屏广告
        currentActivityName = this.getClass().getName();
        if(AppConfig.adStyle!=0){
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.showFullScreenAd();
            // eventbus 订阅接受
        }else {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.showVideoAd();
        }
    }

    protected void finishWithAd() {
        showAd();
    }

    /**
     * 广告关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent){
        // Every registered subscriber receives the event; only a class matching the recorded name
        // reacts, and clearing the name makes later deliveries of the same event find no match.
        if(!this.getClass().getName().equals(currentActivityName)){
            return;
        }
        currentActivityName = null;
        onAdFinished();
    }
    /**
     * 广告弹窗关闭，仅对插屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogEvent adDialogEvent){
        if(adShowing){
            adShowing=false;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so events can reach this activity only once it is
        // created.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
