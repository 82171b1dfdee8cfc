/*
 * Process-wide mutable settings held in static fields: the app id, the channel, user identity
 * strings and ad settings. The ad flags adsDisabled and adStyle are read by the base activity and
 * fragment to decide whether and which ad to show; all values reset to these defaults when the
 * process restarts.
 */
package com.calvolin.simulator.niantu.base2;

public class AppConfig {

    public static String appId = "";     //应用id

    public static boolean policyAccepted = true;
    private static  String channel = "1";
    private static String nickname = "";
    private static String userToken = "";
    private static String userName = "";

    private static String userId = "";

    /**
     * Zero means no interstitial on entry and a video ad on exit; any other value shows a
     * full-screen ad on exit instead.
     */
    public static int adStyle = 0;      // 广告方案
    public static  boolean adsDisabled = false;   // 是否禁用广告 true:禁用
    public static int adCountLimit = 8;
    public static int adShownCount = 0;
    public static int adInterval = 6;
    public static int launchCount = 0;

    static{
        // Runs when the class loads and replaces the empty default set in the declaration.
        appId = "YOUR_APP_ID";
    }
    public static String getChannel() {
        return channel;
    }

    public static String getNickname() {
        return nickname;
    }

    public static void setNickname(String nickname) {
        AppConfig.nickname = nickname;
    }

    public static void setPlaceholder(String placeholder) {

    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        AppConfig.userId = userId;
    }

    public static void setChannel(String channel) {
        AppConfig.channel = channel;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void setUserToken(String userToken) {
        AppConfig.userToken = userToken;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        AppConfig.userName = userName;
    }

}
