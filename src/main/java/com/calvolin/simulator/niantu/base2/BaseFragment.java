/*
 * Gives fragments the same exit-ad flow as the base activity: finishWithAd either calls
 * onAdFinished at once when ads are disabled or records the fragment's class name in the shared
 * currentActivityName and asks the ad manager, bound to the host activity, to show an ad. The
 * AdCloseEvent from EventBus then triggers onAdFinished only for the matching class; registration
 * lasts from onCreate to onDestroy.
 */
package com.calvolin.simulator.niantu.base2;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends com.calvolin.simulator.niantu.base.BaseFragment {
    private boolean adShowing=false;

    /**
     * 广告关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent){
        // Compares against the fragment's own class name, which finishWithAd stored in the
        // activity's shared field, so a hosting activity does not react to it.
        if(!this.getClass().getName().equals(BaseActivity.currentActivityName)){
            return;
        }
        BaseActivity.currentActivityName = null;
        onAdFinished();
    }
    /**
     * 广告弹窗关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogEvent adDialogEvent){
        if(adShowing){
            adShowing=false;
        }

    }

    /**
     * 广告结束回调
     */
    protected void onAdFinished(){

    }

    /**
     * 窗口退出
     */
    protected void exit() {
        finishWithAd();
    }

    /**
     * 包裹广告退出方法
     */
    protected void finishWithAd() {
        if(AppConfig.adsDisabled){
            onAdFinished();
            return;
        }
        // 全屏广告
        BaseActivity.currentActivityName = this.getClass().getName();
        if(AppConfig.adStyle!=0){
            AdManager adManager = AdManager.getInstance();
            // The ad manager is bound to the hosting activity, which must be attached at this
            // point.
            adManager.setActivity(getActivity());
            adManager.showFullScreenAd();
            // eventbus 订阅接受
        }else {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(getActivity());
            adManager.showVideoAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
