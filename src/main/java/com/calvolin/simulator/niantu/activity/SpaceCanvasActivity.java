/*
 * Edits the frame, mask and canvas settings passed in under "Model" against the picture in
 * PictureHolder.pictureBitmap. It shows the picture inside a frame sized to the bitmap's
 * proportions. A coloured mask, an optional blurred background and adjustable padding are layered
 * around it. The two colour bars, the background picker and the padding bar all write into the
 * same model instance and update the views at once. initData must find both the model and the
 * bitmap, or the screen closes before any view is wired. onAdFinished hands the edited model back.
 */
package com.calvolin.simulator.niantu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.entity.ParamsModel;
import com.calvolin.simulator.niantu.entity.PickerMediaParameter;
import com.calvolin.simulator.niantu.util.BitmapUtils;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.calvolin.simulator.niantu.view.ColorPickerView;
import com.calvolin.simulator.niantu.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 画布留白: fill colour, background picture and padding around the held picture. Returns
 * RESULT_FIRST_USER with the edited ParamsModel under "Model".
 */
public final class SpaceCanvasActivity extends BaseActivity {

    /**
     * The single instance that every listener changes and onAdFinished returns; it stays null if
     * the screen closes early in initData.
     */
    private ParamsModel model;

    private FrameLayout flPicture;
    private ImageView ivBg;
    private View vMask;
    private ImageView ivPicture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_canvas;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle("画布留白");
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(v -> finish());
        // Confirming only shows the ad; the result is delivered from onAdFinished.
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(v -> showAd());

        model = getIntent().getParcelableExtra("Model");
        // Returning here is needed because the layout lambda, the padding listener and the other
        // listeners below read bitmap and model without null checks.
        if (model == null || PictureHolder.pictureBitmap == null) {
            finish();
            return;
        }
        Bitmap bitmap = PictureHolder.pictureBitmap;
        flPicture = findViewById(R.id.fl_picture);
        ivBg = findViewById(R.id.iv_bg);
        vMask = findViewById(R.id.v_mask);
        ivPicture = findViewById(R.id.iv_picture);
        ivPicture.setImageBitmap(bitmap);

        // Fit the picture area to the bitmap's aspect ratio, as FramePhotoActivity does
        flPicture.post(() -> {
            ViewGroup.LayoutParams layoutParams = flPicture.getLayoutParams();
            // post defers this until the frame has been laid out, so getWidth and getHeight are
            // measured sizes. For a 2000x1000 bitmap (ratio 2.0) in a 1000x1500 frame (ratio
            // 0.667), the first branch gives 1000x500. For a 1000x2000 bitmap (ratio 0.5) in the
            // same frame, the second branch gives 750x1500.
            float pictureRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            if (pictureRatio > (float) flPicture.getWidth() / flPicture.getHeight()) {
                layoutParams.width = flPicture.getWidth();
                layoutParams.height = (int) (flPicture.getWidth() / pictureRatio);
            } else {
                layoutParams.width = (int) (flPicture.getHeight() * pictureRatio);
                layoutParams.height = flPicture.getHeight();
            }
            flPicture.setLayoutParams(layoutParams);
        });

        // 填充颜色: the hue bar rebuilds the black-colour-white bar, whose colour fills the mask
        vMask.setBackgroundColor(model.getMaskColor());
        ColorPickerView colorList = findViewById(R.id.color_list);
        // With three stops and the indicator in the middle, getColor() is exactly the middle stop,
        // so the bar starts at the saved mask colour.
        colorList.setColors(Color.BLACK, model.getMaskColor(), Color.WHITE);
        ((ColorPickerView) findViewById(R.id.color_picker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                colorList.setColors(Color.BLACK, color, Color.WHITE);
                // The mask takes the shade bar's colour at its current indicator position, not the
                // raw hue. If that indicator sits towards black or white, the mask gets the blend.
                setMaskColor(colorList.getColor());
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {
            }
        });
        colorList.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                setMaskColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {
            }
        });

        // 背景图片: the first picked picture's path becomes bg
        ActivityResultLauncher<PickerMediaParameter> pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                // Only the first picked file is used; the default parameter allows exactly one.
                model.setBg(result.getResultData().get(0).getPath());
                loadBackground();
            }
        });
        findViewById(R.id.btn_bg).setOnClickListener(v -> pickLauncher.launch(new PickerMediaParameter().picture()));
        // An unset or empty bg skips loading, so ivBg stays as the layout defines it.
        if (model.getBg() != null && model.getBg().length() > 0) {
            loadBackground();
        }

        // 留白: progress 100 means no padding; the padding keeps the bitmap's proportions
        if (model.getPaddingV() > 0 || model.getPaddingH() > 0) {
            ivPicture.setPadding(model.getPaddingH(), model.getPaddingV(), model.getPaddingH(), model.getPaddingV());
        }
        SeekBar sbPadding = findViewById(R.id.sb_padding);
        TextView tvPadding = findViewById(R.id.tv_padding);
        // The listener is attached only after this, so setting the saved progress does not
        // recompute and overwrite the saved pixel padding.
        sbPadding.setProgress(model.getPaddingPercentage());
        tvPadding.setText(String.valueOf(model.getPaddingPercentage()));
        sbPadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvPadding.setText(String.valueOf(progress));
                model.setPaddingPercentage(progress);
                // Vertical padding grows by height/600 pixels per step below 100. For example, a
                // 1200-pixel-high frame at progress 70 gives 1200/600*30 = 60; progress 100 gives
                // 0.
                model.setPaddingV((int) (flPicture.getHeight() / 600f * (100 - progress)));
                // This uses the paddingV just set, so the order matters. Scaling by width/height
                // keeps the padding in the bitmap's proportions: 60 vertical on a 2000x1000 bitmap
                // gives 60/1000*2000 = 120 horizontal.
                model.setPaddingH((int) (model.getPaddingV() * 1f / bitmap.getHeight() * bitmap.getWidth()));
                ivPicture.setPadding(model.getPaddingH(), model.getPaddingV(), model.getPaddingH(), model.getPaddingV());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        showAdAndBanner((FrameLayout) findViewById(R.id.ad_container));
    }

    /**
     * Keeps the model and the mask view in step; both colour bars change the colour only through
     * here.
     */
    private void setMaskColor(int color) {
        model.setMaskColor(color);
        vMask.setBackgroundColor(color);
    }

    private void loadBackground() {
        // Glide loads asynchronously. ivBg becomes visible and gets the blurred copy only once a
        // bitmap arrives, and each later pick replaces it.
        Glide.with(this).asBitmap().load(model.getBg()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ivBg.setVisibility(View.VISIBLE);
                ivBg.setImageBitmap(BitmapUtils.blurBitmap(context, resource));
                // The mask is dimmed only when a blurred background is shown behind it.
                vMask.setAlpha(0.3f);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // The same "Model" key the screen read is used, so the caller reads the result the way it
        // wrote the input.
        setResult(RESULT_FIRST_USER, new Intent().putExtra("Model", model));
        finish();
    }
}
