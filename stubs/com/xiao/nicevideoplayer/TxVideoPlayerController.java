package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for NiceVideoPlayer's TxVideoPlayerController: the controls laid over the player, built
 * in code: the title at the top, a play/pause button in the middle, and at the bottom a SeekBar
 * that follows playback and seeks, and a full-screen toggle.
 */
public class TxVideoPlayerController extends FrameLayout {

    private static final int PROGRESS_INTERVAL_MS = 500;

    private final TextView title;
    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView fullScreenButton;
    private NiceVideoPlayer player;

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            seekBar.setMax(player.getDuration());
            seekBar.setProgress(player.getCurrentPosition());
            postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Builds only a title, a play button, a seek bar and a full-screen text button in code, unlike
     * the library's controller, which inflates a layout holding more controls such as loading and
     * error views.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = new ImageView(context);
        playButton.setOnClickListener(v -> player.togglePlay());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(padding, 0, padding, 0);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks straight to the bar's progress, since this bar's max is the duration; the
                // library's bar runs 0 to 100 and is scaled by the duration before seeking, and it
                // also resumes a paused player first.
                player.seekTo(bar.getProgress());
            }
        });
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullScreenButton = new TextView(context);
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setPadding(padding, padding, 0, padding);
        fullScreenButton.setText("全屏");
        fullScreenButton.setOnClickListener(v -> {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        });
        bottom.addView(fullScreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** Shows pause while playing, play otherwise; the SeekBar follows playback only while playing. */
    void onStateChanged(int state) {
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING;
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdate);
        if (playing) {
            post(progressUpdate);
        }
    }

    void onFullScreenChanged(boolean fullScreen) {
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
