package com.calvolin.simulator.niantu.base2;

/**
 * 广告关闭通知事件
 **/
public class AdCloseEvent {

}
