/*
 * Mutable data holder for an ad configuration response: a result code and message, two int flags
 * and a map of string keys to string values. It only stores values, and the constants give code
 * values to compare getCode() against.
 */
package com.calvolin.simulator.niantu.entity;

import java.util.Map;

/**
 * 广告配置
 */
public class AdConfigModel {

    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    /**
     * Int fields default to 0 when never set, and 0 equals ERRORCODE, so an unset code reads as
     * the error value.
     */
    private int closeAd;
    private int code;
    private String msg;
    /**
     * obj stays null until setObj is called; the getter returns the stored map itself.
     */
    private Map<String, String> obj;
    private int vacation;

    public int getCloseAd() {
        return this.closeAd;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public Map<String, String> getObj() {
        return this.obj;
    }

    public int getVacation() {
        return this.vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

}
