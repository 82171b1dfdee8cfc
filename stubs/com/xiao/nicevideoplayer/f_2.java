package com.xiao.nicevideoplayer;

/**
 * Stand-in for NiceVideoPlayer's NiceVideoPlayerManager (shipped obfuscated as f): the singleton
 * that holds the player now playing; a() gets it, b() releases that player.
 */
public final class f_2 {

    private static f_2 instance;
    private NiceVideoPlayer current;

    private f_2() {
    }

    public static synchronized f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** A player that starts becomes the current one; the one playing before it is released. */
    void setCurrent(NiceVideoPlayer player) {
        if (current != player) {
            b();
            current = player;
        }
    }

    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
