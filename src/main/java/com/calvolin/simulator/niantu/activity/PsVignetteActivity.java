/*
 * Runs the vignette step of photo editing on the shared PictureHolder.pictureBitmap: it fits the
 * picture into its container, lays a vignette image over it that the size slider scales, and on
 * confirmation merges that overlay into the bitmap. The confirm button goes onSureExit, exit and
 * the base class ad flow; the base class calls onAdFinished either at once when ads are disabled
 * or when the ad closes, and only then is the overlay captured and the activity finished with
 * RESULT_OK. The cancel button finishes without touching the bitmap.
 */
package com.calvolin.simulator.niantu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.util.BitmapUtils;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

/**
 * 暗角编辑页面
 */
public final class PsVignetteActivity extends BaseActivity {
    /**
     * Lazily created map from view id to the view found for it, filled by findViewCached.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_vignette;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).setTitle("暗角");
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PsVignetteActivity.this.finish();
            }
        }));
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PsVignetteActivity.onSureExit(PsVignetteActivity.this);
            }
        }));
        // With no picture to edit the page closes at once, so none of the layout, slider or ad
        // setup below runs.
        if (PictureHolder.pictureBitmap == null) {
            this.finish();
        } else {
            ((FrameLayout)this.findViewCached(ViewIds.fl_picture)).post((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    ImageView image = (ImageView)PsVignetteActivity.this.findViewCached(ViewIds.image);
                    ViewGroup.LayoutParams imageParams = image.getLayoutParams();
                    // Width-to-height ratio of the bitmap, compared next against the container's
                    // own ratio.
                    float ratio = (float)PictureHolder.pictureBitmap.getWidth() / (float)PictureHolder.pictureBitmap.getHeight();
                    FrameLayout picture = (FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_picture);
                    float pictureWidth = (float)picture.getWidth();
                    FrameLayout pictureLayout = (FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_picture);
                    // 按图片宽高比适配到容器内
                    if (ratio > pictureWidth / (float)pictureLayout.getHeight()) {
                        pictureLayout = (FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_picture);
                        imageParams.width = pictureLayout.getWidth();
                        picture = (FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_picture);
                        imageParams.height = (int)((float)picture.getWidth() / ratio);
                    } else {
                        picture = (FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_picture);
                        imageParams.width = (int)(ratio * (float)picture.getHeight());
                        picture = (FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_picture);
                        imageParams.height = picture.getHeight();
                    }

                    ((ImageView)PsVignetteActivity.this.findViewCached(ViewIds.image)).setLayoutParams(imageParams);
                    ((ImageView)PsVignetteActivity.this.findViewCached(ViewIds.image)).setImageBitmap(PictureHolder.pictureBitmap);
                    // The vignette frame gets exactly the fitted image size, so the overlay lines
                    // up with the visible picture and its capture matches the picture's aspect.
                    FrameLayout vignetteLayout = (FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_vignette);
                    ViewGroup.LayoutParams lp = vignetteLayout.getLayoutParams();
                    lp.width = imageParams.width;
                    lp.height = imageParams.height;
                    vignetteLayout = (FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_vignette);
                    vignetteLayout.setLayoutParams(lp);
                    ((FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_vignette)).post((Runnable)(new Runnable() {
                        @Override
                        public final void run() {
                            // Ratio 1 starts the vignette at twice the frame size, the same as
                            // slider progress 0; it is made visible only after this first scaling.
                            PsVignetteActivity.scaleVignette(PsVignetteActivity.this, 1.0F);
                            ImageView vignette = (ImageView)PsVignetteActivity.this.findViewCached(ViewIds.iv_vignette);
                            vignette.setVisibility(View.VISIBLE);
                        }
                    }));
                }
            }));
            ((SeekBar)this.findViewCached(ViewIds.sb_size)).setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SeekBar sizeBar = (SeekBar)PsVignetteActivity.this.findViewCached(ViewIds.sb_size);
                    // The vignette is rescaled only when the finger lifts, not on every progress
                    // change; progress 0 gives ratio 1, 50 gives 0.5 and 100 gives 0.
                    float ratio = 1 - (float)sizeBar.getProgress() / 100;
                    PsVignetteActivity.scaleVignette(PsVignetteActivity.this, ratio);
                }
            }));
            // Interstitial and bottom banner are requested only once a picture is present, since
            // the missing-picture path has already finished.
            this.showAdAndBanner((FrameLayout)this.findViewCached(ViewIds.bannerView));
        }
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).post((Runnable)(new Runnable() {
            @Override
            public final void run() {
                // Captures the vignette frame as a bitmap and overlays it on the current picture,
                // replacing the shared bitmap that other screens read; posted so it runs from the
                // main-thread queue after the ad callback returns.
                PictureHolder.pictureBitmap = BitmapUtils.overlayBitmaps(PictureHolder.pictureBitmap, BitmapUtils.captureView((FrameLayout)PsVignetteActivity.this.findViewCached(ViewIds.fl_vignette)));
                // RESULT_OK tells the caller that the shared bitmap was changed; the cancel path
                // finishes without setting it.
                PsVignetteActivity.this.setResult(RESULT_OK);
                PsVignetteActivity.this.finish();
            }
        }));
    }

    /**
     * Static entry used from the posted runnables and the slider listener to reach the private
     * applyScale.
     */
    public static final void scaleVignette(PsVignetteActivity activity, float ratio) {
        activity.applyScale(ratio);
    }

    private final void applyScale(float ratio) {
        ImageView vignette = (ImageView)this.findViewCached(ViewIds.iv_vignette);
        ViewGroup.LayoutParams lp = vignette.getLayoutParams();
        FrameLayout vignetteLayout = (FrameLayout)this.findViewCached(ViewIds.fl_vignette);
        // New size is the frame size plus ratio times it: for a 1080x540 frame and ratio 0.5 the
        // vignette becomes 1620x810, so it always spans at least the frame.
        lp.width = vignetteLayout.getWidth() + (int)((float)vignetteLayout.getWidth() * ratio);
        vignetteLayout = (FrameLayout)this.findViewCached(ViewIds.fl_vignette);
        lp.height = vignetteLayout.getHeight() + (int)((float)vignetteLayout.getHeight() * ratio);
        vignette = (ImageView)this.findViewCached(ViewIds.iv_vignette);
        vignette.setLayoutParams(lp);
    }

    public static final void onSureExit(PsVignetteActivity activity) {
        activity.exit();
    }

    /**
     * Looks each view up once and serves later calls from the map.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View)this.viewCache.get(id);
        // A view that is not found is stored as null, so the next call for that id looks it up
        // again.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
