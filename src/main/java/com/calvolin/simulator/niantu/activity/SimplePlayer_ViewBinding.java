package com.calvolin.simulator.niantu.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.b.c;

import com.calvolin.simulator.niantu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimplePlayer_ViewBinding implements Unbinder {
    public SimplePlayer_ViewBinding(SimplePlayer simplePlayer, View view) {
        simplePlayer.topBar = c.c(view, R.id.topbar, "field 'topBar'",
                QMUITopBarLayout.class);
        simplePlayer.videoPlayer = c.c(view, R.id.video_player, "field 'videoPlayer'",
                NiceVideoPlayer.class);
        simplePlayer.bannerView = c.c(view, R.id.bannerView, "field 'bannerView'",
                ViewGroup.class);
    }
}
