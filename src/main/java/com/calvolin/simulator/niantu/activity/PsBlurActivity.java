/*
 * Lets the user blur the shared picture with one SeekBar and, after confirm, stores the blurred
 * image in PictureHolder. initData wires the top bar, sizes a BlurView to the bitmap's aspect
 * ratio once the frame is laid out, and applies blur whenever the slider is released. Confirm
 * always calls showAd, and onAdFinished copies the BlurView's bitmap back, returns RESULT_OK and
 * finishes.
 */
package com.calvolin.simulator.niantu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.widget.BlurView;

import java.util.HashMap;

public final class PsBlurActivity extends BaseActivity {
    /**
     * Id-to-View cache filled by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_blur;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).setTitle("虚化");
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the ad and save path even when no blur was applied.
                showAd();
            }
        });
        // Closes the screen when there is no picture, before the posted sizing code could read a
        // null bitmap.
        if (PictureHolder.pictureBitmap == null) {
            finish();
            return;
        }
        ((FrameLayout) findCachedView(ViewIds.fl_picture)).post(new Runnable() {
            @Override
            public void run() {
                BlurView blurView = (BlurView) findCachedView(ViewIds.blur);
                FrameLayout picture = (FrameLayout) findCachedView(ViewIds.fl_picture);
                ViewGroup.LayoutParams layoutParams = blurView.getLayoutParams();
                float ratio = ((float) PictureHolder.pictureBitmap.getWidth()) / PictureHolder.pictureBitmap.getHeight();
                // Fit the image view inside the picture frame while keeping the bitmap's aspect ratio.
                if (ratio > ((float) picture.getWidth()) / picture.getHeight()) {
                    // A bitmap wider in ratio than the frame fills the width, e.g. 1000x500 in
                    // 800x800 becomes 800x400.
                    layoutParams.width = picture.getWidth();
                    layoutParams.height = (int) (picture.getWidth() / ratio);
                } else {
                    layoutParams.width = (int) (ratio * picture.getHeight());
                    layoutParams.height = picture.getHeight();
                }
                blurView.setLayoutParams(layoutParams);
                blurView.setImageBitmap(PictureHolder.pictureBitmap);
            }
        });
        ((SeekBar) findCachedView(ViewIds.sb_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Blur is applied only when the finger lifts, not during the drag; progress 25 is
            // passed as 0.25.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                BlurView blurView = (BlurView) findCachedView(ViewIds.blur);
                SeekBar sizeBar = (SeekBar) findCachedView(ViewIds.sb_size);
                blurView.blur(sizeBar.getProgress() / 100.0f);
            }
        });
        showAdAndBanner((FrameLayout) findCachedView(ViewIds.ad_container));
    }

    /**
     * Runs the save directly on the UI thread through post, with no worker thread or dialog.
     */
    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).post(new Runnable() {
            @Override
            public void run() {
                BlurView blurView = (BlurView) findCachedView(ViewIds.blur);
                PictureHolder.pictureBitmap = blurView.getImageBitmap();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Lazily builds the map and caches each findViewById result. A cached null is looked up again
     * on the next call, because get returns null for it.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
