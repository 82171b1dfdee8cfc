/*
 * Plays a single video whose title and URL arrive as intent extras, set by launch. initData wires
 * the top bar back button, configures the player with a controller showing the title, starts
 * playback and requests ads. Back presses leave full screen first, and onDestroy releases the
 * player held by the player manager singleton before the activity goes away.
 */
package com.calvolin.simulator.niantu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends BaseActivity {
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        // Despite the key name, this extra holds the video URL written by launch.
        String url = getIntent().getStringExtra("rawId");
        
        // topbar
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_left, R.id.top_bar_left_image)
                .setOnClickListener(this::onBackClick);

        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Playback starts only after the URL and the controller are both set on the player.
        videoPlayer.start();

        // Banner广告
        showAdAndBanner(bannerView);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The extra keys here must match the ones initPlayer reads.
     */
    public static void launch(Context context, String videoTitle, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", videoTitle);
        intent.putExtra("rawId", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initData() {
        initPlayer();
    }
    @Override
    protected void onDestroy() {
        // Releases the globally tracked player so its playback does not outlive this screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // While in full screen the first back press only returns to the normal layout; a second
        // one leaves the activity.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.onBackPressed();
    }
}
