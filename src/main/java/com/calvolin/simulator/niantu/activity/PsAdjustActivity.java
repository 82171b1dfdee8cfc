/*
 * Lets the user tune six image adjustments on the shared picture with one radio group and one
 * two-line seek bar, applying each change live to a MagicImageView and writing the result back to
 * PictureHolder on confirm. The radio listener sets filterType and restores that adjustment's last
 * slider value. The seek listener converts the raw slider value through toAdjustValue, which also
 * records it per adjustment, and passes it to adjustFilter. Confirm either finishes at once or
 * calls showAd, and onAdFinished then commits the filter, stores the bitmap and returns RESULT_OK.
 */
package com.calvolin.simulator.niantu.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import java.util.HashMap;

import kotlin.math.MathKt;

public final class PsAdjustActivity extends BaseActivity {
    /**
     * Maps a view id, boxed as Integer, to its View; created on first use by findCachedView.
     */
    private HashMap viewCache;
    /**
     * These six fields hold raw slider values: -100..100, except hue at 0..360. Confirm compares
     * all six against their starting values to decide whether anything changed.
     */
    private float brightness;
    /**
     * Starts at -50, the same default the contrast seek bar is given in setupListeners.
     */
    private float contrast = -50.0f;
    private float exposure;
    /**
     * The filter sub-type that live seek changes are sent to; only the radio listener changes it.
     */
    private MagicFilterType filterType = MagicFilterType.BRIGHTNESS;
    private float hue;
    private float saturation;
    private float sharpening;

    /**
     * Picks the field from the checked radio button, not from filterType; both follow the same
     * radio group, so they stay in step. For the ±100 sliders, (value + 100) / 2 turns the value
     * into a whole percent, e.g. brightness 20 gives 60, then -0.5 + 1.0 * 60 / 100 = 0.1.
     * Contrast -50 gives 25 and then 4 * 25 / 100 = 1.0. Hue 180 gives 50 percent and then 180.
     * Rounding means the output moves in 1% steps of each range.
     */
    private final float toAdjustValue(float value) {
        RadioGroup radioGroup = (RadioGroup) findCachedView(ViewIds.rg_adjust);
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_adjust_brightness:
                this.brightness = value;
                return scaleValue(MathKt.roundToInt((value + ((float) 100)) / ((float) 2)), -0.5f, 0.5f);
            case R.id.rb_adjust_contrast:
                this.contrast = value;
                return scaleValue(MathKt.roundToInt((value + ((float) 100)) / ((float) 2)), 0.0f, 4.0f);
            case R.id.rb_adjust_exposure:
                this.exposure = value;
                return scaleValue(MathKt.roundToInt((value + ((float) 100)) / ((float) 2)), -2.0f, 2.0f);
            case R.id.rb_adjust_hue:
                this.hue = value;
                return scaleValue(MathKt.roundToInt((((float) 100) * value) / 360.0f), 0.0f, 360.0f);
            case R.id.rb_adjust_saturation:
                this.saturation = value;
                return scaleValue(MathKt.roundToInt((value + ((float) 100)) / ((float) 2)), 0.0f, 2.0f);
            case R.id.rb_adjust_sharpening:
                this.sharpening = value;
                return scaleValue(MathKt.roundToInt((value + ((float) 100)) / ((float) 2)), -4.0f, 4.0f);
            // getCheckedRadioButtonId returns -1 when nothing is checked, so the filter then gets
            // 0 and no field is stored.
            default:
                return 0.0f;
        }
    }

    // Maps a percentage (0..100) onto the range [min, max].
    private final float scaleValue(int percent, float min, float max) {
        // Percent 0 gives min and 100 gives max; exposure at 75 gives -2 + 4 * 75 / 100 = 1.0.
        return min + (((max - min) * ((float) percent)) / ((float) 100));
    }

    /**
     * The radio listener is registered before check(), so a selection change made by check() goes
     * through it and configures the seek bar.
     */
    private final void setupListeners() {
        ((RadioGroup) findCachedView(ViewIds.rg_adjust)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case resets the bar, sets its range and default, then puts back the value
                // stored for that adjustment, so switching tabs keeps each adjustment's last
                // position.
                TwoLineSeekBar seekBar = (TwoLineSeekBar) findCachedView(ViewIds.two_line_seek_bar);
                float value;
                switch (checkedId) {
                    case R.id.rb_adjust_brightness:
                        filterType = MagicFilterType.BRIGHTNESS;
                        seekBar.reset();
                        seekBar.setSeekLength(-100, 100, 0, 1.0f);
                        seekBar.setValue(brightness);
                        value = brightness;
                        break;
                    case R.id.rb_adjust_contrast:
                        filterType = MagicFilterType.CONTRAST;
                        seekBar.reset();
                        seekBar.setSeekLength(-100, 100, -50, 1.0f);
                        seekBar.setValue(contrast);
                        value = contrast;
                        break;
                    case R.id.rb_adjust_exposure:
                        filterType = MagicFilterType.EXPOSURE;
                        seekBar.reset();
                        seekBar.setSeekLength(-100, 100, 0, 1.0f);
                        seekBar.setValue(exposure);
                        value = exposure;
                        break;
                    case R.id.rb_adjust_hue:
                        filterType = MagicFilterType.HUE;
                        seekBar.reset();
                        seekBar.setSeekLength(0, 360, 0, 1.0f);
                        seekBar.setValue(hue);
                        value = hue;
                        break;
                    case R.id.rb_adjust_saturation:
                        filterType = MagicFilterType.SATURATION;
                        seekBar.reset();
                        seekBar.setSeekLength(-100, 100, 0, 1.0f);
                        seekBar.setValue(saturation);
                        value = saturation;
                        break;
                    case R.id.rb_adjust_sharpening:
                        filterType = MagicFilterType.SHARPEN;
                        seekBar.reset();
                        seekBar.setSeekLength(-100, 100, 0, 1.0f);
                        seekBar.setValue(sharpening);
                        value = sharpening;
                        break;
                    // Unknown ids, such as -1 after the selection is cleared, leave the bar and
                    // label as they are.
                    default:
                        return;
                }
                ((TextView) findCachedView(ViewIds.tv_adjust)).setText(String.valueOf(value));
            }
        });
        ((RadioGroup) findCachedView(ViewIds.rg_adjust)).check(R.id.rb_adjust_brightness);
        TwoLineSeekBar twoLineSeekBar = (TwoLineSeekBar) findCachedView(ViewIds.two_line_seek_bar);
        // Changes reach the image on every seek step, while the label is only refreshed when
        // dragging stops.
        twoLineSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                ((MagicImageView) findCachedView(ViewIds.magic_image)).adjustFilter(toAdjustValue(value), filterType);
            }

            @Override
            public void onSeekStopped(float value, float step) {
                ((TextView) findCachedView(ViewIds.tv_adjust)).setText(String.valueOf(value));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_adjust;
    }

    /**
     * The top bar buttons are wired before the bitmap check, so both exist even on the path that
     * finishes early.
     */
    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).setTitle("调整");
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves PictureHolder unchanged and sets no result.
                finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing was changed from the defaults, so there is nothing to save.
                if (contrast == -50.0f
                        && exposure == 0.0f
                        && saturation == 0.0f
                        && sharpening == 0.0f
                        && brightness == 0.0f
                        && hue == 0.0f) {
                    finish();
                } else {
                    // Saving happens later, in onAdFinished.
                    showAd();
                }
            }
        });
        // Without a bitmap the posted sizing code would dereference null, so the screen closes
        // instead.
        if (PictureHolder.pictureBitmap == null) {
            finish();
            return;
        }
        ((MagicImageView) findCachedView(ViewIds.magic_image)).setZOrderOnTop(false);
        ((FrameLayout) findCachedView(ViewIds.fl_picture)).post(new Runnable() {
            @Override
            public void run() {
                MagicImageView magicImage = (MagicImageView) findCachedView(ViewIds.magic_image);
                FrameLayout picture = (FrameLayout) findCachedView(ViewIds.fl_picture);
                ViewGroup.LayoutParams layoutParams = magicImage.getLayoutParams();
                float ratio = ((float) PictureHolder.pictureBitmap.getWidth()) / PictureHolder.pictureBitmap.getHeight();
                // Fit the image view inside the picture frame while keeping the bitmap's aspect ratio.
                if (ratio > ((float) picture.getWidth()) / picture.getHeight()) {
                    // Bitmap 1000x500 (ratio 2) in an 800x800 frame gives an image of 800x400.
                    layoutParams.width = picture.getWidth();
                    layoutParams.height = (int) (picture.getWidth() / ratio);
                } else {
                    // Bitmap 500x1000 (ratio 0.5) in an 800x800 frame gives an image of 400x800.
                    layoutParams.width = (int) (ratio * picture.getHeight());
                    layoutParams.height = picture.getHeight();
                }
                magicImage.setLayoutParams(layoutParams);
                magicImage.setImageBitmap(PictureHolder.pictureBitmap);
                // Later seek changes reach this IMAGE_ADJUST filter through adjustFilter, with
                // filterType as the sub-type.
                magicImage.setFilter(MagicFilterType.IMAGE_ADJUST);
            }
        });
        showAdAndBanner((FrameLayout) findCachedView(ViewIds.ad_container));
        setupListeners();
    }

    /**
     * Posted through the top bar so the dialog starts on the UI thread. The commit and bitmap read
     * run on a worker thread with a one-second pause between them. The result and finish are
     * handed back through runOnUiThread.
     */
    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).post(new Runnable() {
            @Override
            public void run() {
                showNonCancelableDialog("");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MagicImageView magicImage = (MagicImageView) findCachedView(ViewIds.magic_image);
                        magicImage.commit();
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            // An interrupted pause ends the worker with a RuntimeException, so
                            // neither the bitmap store nor finish is reached.
                            throw new RuntimeException(e);
                        }
                        PictureHolder.pictureBitmap = magicImage.getBitmap();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * On a miss the findViewById result is stored even when it is null. Because get then returns
     * null again, such an id is looked up anew on every call.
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
