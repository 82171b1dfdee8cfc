package com.calvolin.simulator.niantu.base2;

/**
 * 广告弹窗关闭通知事件
 **/
public class AdDialogEvent {

}
