/*
 * Lets the user draw or erase on a GraffitiView laid over the shared ThisUtils.pictureBitmap, then
 * writes the drawing back into that bitmap. initData closes the screen at once when no bitmap is
 * held. Otherwise initPictureView sizes the picture and the overlay to the same box inside
 * fl_picture. initListeners wires the color pickers, the size bar, the undo button and the
 * pen/eraser radio group to the GraffitiView. Confirming with something drawn calls showAd, and
 * onAdFinished merges the overlay into pictureBitmap and returns RESULT_OK.
 */
package com.calvolin.simulator.niantu.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.util.BitmapUtils;
import com.calvolin.simulator.niantu.utils.ThisUtils;
import com.calvolin.simulator.niantu.view.ColorPickerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.widget.GraffitiView;

import java.util.HashMap;

public final class PsGraffitiActivity extends BaseActivity {
    /**
     * Created lazily by findCachedView; maps a boxed view id to the View found for it.
     */
    private HashMap viewCache;
    /**
     * Opaque cyan. It is the brush's starting color and the second of the three colors first
     * passed to color_list.
     */
    private final int defaultColor = Color.rgb(0, 255, 255);

    private final void initListeners() {
        ((ColorPickerView) findCachedView(ViewIds.color_picker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            // A pick on color_picker does not set the brush directly. It is passed to color_list
            // between black and -1 (opaque white as an Android color int), and the brush then
            // takes color_list's getColor() result.
            @Override
            public void onColorChanged(ColorPickerView colorPickerView, int color) {
                ((ColorPickerView) PsGraffitiActivity.this.findCachedView(ViewIds.color_list)).setColors(Color.BLACK, color, -1);
                GraffitiView graffitiView = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                ColorPickerView colorPickerView2 = (ColorPickerView) PsGraffitiActivity.this.findCachedView(ViewIds.color_list);
                graffitiView.setColor(colorPickerView2.getColor());
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView colorPickerView) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView colorPickerView) {
            }
        });
        ((ColorPickerView) findCachedView(ViewIds.color_list)).setColors(Color.BLACK, this.defaultColor, -1);
        ((ColorPickerView) findCachedView(ViewIds.color_list)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            // A pick on color_list goes straight to the brush.
            @Override
            public void onColorChanged(ColorPickerView colorPickerView, int color) {
                GraffitiView graffitiView = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                graffitiView.setColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView colorPickerView) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView colorPickerView) {
            }
        });
        ((SeekBar) findCachedView(ViewIds.sb_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The size bar is offset by 5: progress 0 means width 5, and progress 15 shows "20"
            // and gives width 20.0. The label follows every change, but the width is applied only
            // in onStopTrackingTouch, when the user lets go.
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView textView = (TextView) PsGraffitiActivity.this.findCachedView(ViewIds.tv_size);
                textView.setText(String.valueOf(progress + 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                GraffitiView graffitiView = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                // When isEraser() is true the eraser width is set; otherwise the brush width is.
                if (graffitiView.isEraser()) {
                    GraffitiView graffitiView2 = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                    SeekBar seekBar2 = (SeekBar) PsGraffitiActivity.this.findCachedView(ViewIds.sb_size);
                    graffitiView2.setEraserWidth(((float) seekBar2.getProgress()) + 5.0f);
                    return;
                }
                GraffitiView graffitiView3 = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                SeekBar seekBar3 = (SeekBar) PsGraffitiActivity.this.findCachedView(ViewIds.sb_size);
                graffitiView3.setGraffitiWidth(((float) seekBar3.getProgress()) + 5.0f);
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_graffiti)).setOnClickListener(new View.OnClickListener() {
            // Undo acts only on the overlay; pictureBitmap is untouched until onAdFinished.
            @Override
            public final void onClick(View view) {
                ((GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti)).undo();
            }
        });
        ((RadioGroup) findCachedView(ViewIds.rg_graffiti)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each branch shows or hides the color tools, switches the view's mode, and moves
                // the size bar to that mode's stored width, so pen and eraser each keep their own
                // size.
                SeekBar seekBar;
                float size;
                switch (checkedId) {
                    case R.id.rb_graffiti1:
                        ColorPickerView colorPickerView = (ColorPickerView) PsGraffitiActivity.this.findCachedView(ViewIds.color_picker);
                        // The pickers turn invisible, not gone, and keep their space, so the
                        // layout does not shift when switching to the eraser.
                        colorPickerView.setVisibility(View.VISIBLE);
                        ColorPickerView colorPickerView2 = (ColorPickerView) PsGraffitiActivity.this.findCachedView(ViewIds.color_list);
                        colorPickerView2.setVisibility(View.VISIBLE);
                        GraffitiView graffitiView = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                        graffitiView.setEraser(false);
                        seekBar = (SeekBar) PsGraffitiActivity.this.findCachedView(ViewIds.sb_size);
                        GraffitiView graffitiView2 = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                        size = graffitiView2.getGraffitiWidth();
                        break;
                    case R.id.rb_graffiti2:
                        ColorPickerView colorPickerView3 = (ColorPickerView) PsGraffitiActivity.this.findCachedView(ViewIds.color_picker);
                        colorPickerView3.setVisibility(View.INVISIBLE);
                        ColorPickerView colorPickerView4 = (ColorPickerView) PsGraffitiActivity.this.findCachedView(ViewIds.color_list);
                        colorPickerView4.setVisibility(View.INVISIBLE);
                        GraffitiView graffitiView3 = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                        graffitiView3.setEraser(true);
                        seekBar = (SeekBar) PsGraffitiActivity.this.findCachedView(ViewIds.sb_size);
                        GraffitiView graffitiView4 = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                        size = graffitiView4.getEraserWidth();
                        break;
                    // Any other id leaves the mode, the pickers and the size bar unchanged.
                    default:
                        return;
                }
                // Reverses the +5 offset with truncation: a width of 12.7 gives progress 7. This
                // programmatic change fires onProgressChanged, which updates the label, but not
                // onStopTrackingTouch, so the width is not set again.
                seekBar.setProgress(((int) size) - 5);
            }
        });
    }

    // Sizes the picture and the graffiti overlay to the picture's aspect ratio within fl_picture.
    private final void initPictureView() {
        ((FrameLayout) findCachedView(ViewIds.fl_picture)).post(new Runnable() {
            @Override
            public final void run() {
                // Posted on fl_picture, so its size is read in a later UI message. The fit is the
                // same as in the crop screen: a 1200x600 picture in a 1000x1500 frame gets
                // 1000x500, and a 600x1200 picture in a 1000x1000 frame gets 500x1000.
                ImageView imageView = (ImageView) findCachedView(ViewIds.image);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                float width = ((float) ThisUtils.pictureBitmap.getWidth()) / ((float) ThisUtils.pictureBitmap.getHeight());
                FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.fl_picture);
                float width2 = (float) frameLayout.getWidth();
                FrameLayout frameLayout2 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                if (width > width2 / ((float) frameLayout2.getHeight())) {
                    FrameLayout frameLayout3 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                    layoutParams.width = frameLayout3.getWidth();
                    FrameLayout frameLayout4 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                    layoutParams.height = (int) (((float) frameLayout4.getWidth()) / width);
                } else {
                    FrameLayout frameLayout5 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                    layoutParams.width = (int) (width * ((float) frameLayout5.getHeight()));
                    FrameLayout frameLayout6 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                    layoutParams.height = frameLayout6.getHeight();
                }
                ImageView imageView2 = (ImageView) PsGraffitiActivity.this.findCachedView(ViewIds.image);
                imageView2.setLayoutParams(layoutParams);
                ((ImageView) PsGraffitiActivity.this.findCachedView(ViewIds.image)).setImageBitmap(ThisUtils.pictureBitmap);
                // The overlay gets exactly the picture's on-screen size so strokes line up with
                // the image. It is made visible only after this sizing.
                GraffitiView graffitiView = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                ViewGroup.LayoutParams layoutParams2 = graffitiView.getLayoutParams();
                layoutParams2.width = layoutParams.width;
                layoutParams2.height = layoutParams.height;
                GraffitiView graffitiView2 = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                graffitiView2.setLayoutParams(layoutParams2);
                GraffitiView graffitiView3 = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                graffitiView3.setVisibility(View.VISIBLE);
                // The brush gets defaultColor directly, the same value initListeners passed to
                // color_list.
                GraffitiView graffitiView4 = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                graffitiView4.setColor(PsGraffitiActivity.this.defaultColor);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_graffiti;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).setTitle("涂鸦");
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PsGraffitiActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GraffitiView graffitiView = (GraffitiView) PsGraffitiActivity.this.findCachedView(ViewIds.graffiti);
                // With nothing drawn, the screen closes without RESULT_OK and the picture is left
                // unchanged.
                if (graffitiView.hasGraffiti()) {
                    PsGraffitiActivity.this.showAd();
                } else {
                    PsGraffitiActivity.this.finish();
                }
            }
        });
        // The posted sizing code dereferences pictureBitmap. Without a bitmap the screen closes
        // before initPictureView, and no listeners or banner are set up.
        if (ThisUtils.pictureBitmap == null) {
            finish();
            return;
        }
        // initPictureView only posts its work, so initListeners runs first and the picture is
        // sized in a later message.
        initPictureView();
        initListeners();
        showAdAndBanner((FrameLayout) findCachedView(ViewIds.fl_banner));
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).post(new Runnable() {
            @Override
            public final void run() {
                // Combines the current picture with the overlay bitmap from getPaintBit and stores
                // the result as the new shared pictureBitmap. The caller is then told RESULT_OK
                // and the screen closes.
                Bitmap bitmap = ThisUtils.pictureBitmap;
                GraffitiView graffitiView = (GraffitiView) findCachedView(ViewIds.graffiti);
                ThisUtils.pictureBitmap = BitmapUtils.overlayBitmaps(bitmap, graffitiView.getPaintBit());
                PsGraffitiActivity.this.setResult(RESULT_OK);
                PsGraffitiActivity.this.finish();
            }
        });
    }

    /**
     * Looks a view up once and keeps it in viewCache. A null result is stored too, but get returns
     * null for it just as for a missing key, so that id is looked up again on every call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
