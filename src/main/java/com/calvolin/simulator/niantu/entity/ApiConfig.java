/*
 * Holds the server base URL and relative endpoint paths. Each path has no leading slash and
 * baseUrl ends with one, so joining baseUrl with a path gives a full address.
 */
package com.calvolin.simulator.niantu.entity;

public class ApiConfig {

    public static final String baseUrl = "https://203.0.113.10/m/";

    //user
    public static final String register = "api/doRegister";
    public static final String login = "api/dologin";
    public static final String modifyPw = "api/updatePsw";
    public static final String modifyVip = "api/updateVip";
    public static final String delAccount = "api/delAccount";

    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";

}
