/*
 * Lets the user crop the picture held in the shared static ThisUtils.pictureBitmap, in one of two
 * modes chosen by the "Picture" intent extra. initData builds the top bar and calls loadPicture,
 * which sets the mode and, when a path is given, loads it through Glide. fitCropView then sizes
 * the crop view once a bitmap is in place. The confirm button calls showAd, and onAdFinished reads
 * the crop. With a loaded picture the crop goes to ThisUtils.saveBitmap and PsSaveActivity is
 * opened; otherwise it replaces pictureBitmap and RESULT_OK goes back to the caller.
 */
package com.calvolin.simulator.niantu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.utils.ThisUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.crop.CropImageView;

import java.util.HashMap;

public final class PsCropActivity extends BaseActivity {
    /**
     * Created lazily by findCachedView; maps a boxed view id to the View found for it.
     */
    private HashMap viewCache;
    /**
     * True only when the intent carried a non-empty "Picture" extra. loadPicture sets it, and
     * initData and onAdFinished read it to choose between the two modes.
     */
    private boolean hasPicture;
    /**
     * Assigned only in loadPicture, and only when hasPicture is true. onAdFinished uses it to open
     * PsSaveActivity, and its callback finishes this screen when that screen returns RESULT_OK.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    // Sizes the crop view to the picture's aspect ratio within fl_picture, then shows the picture.
    private final void fitCropView() {
        ((FrameLayout) findCachedView(ViewIds.fl_picture)).post(new Runnable() {
            @Override
            public final void run() {
                // Runs from a post on fl_picture, so the frame's width and height are read in a
                // later UI message rather than in the calling code.
                ImageView imageView = (CropImageView) findCachedView(ViewIds.crop_image);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Despite its name, width holds the picture's aspect ratio. It is compared with
                // the frame's width/height ratio to decide which side limits the fit.
                float width = ((float) ThisUtils.pictureBitmap.getWidth()) / ((float) ThisUtils.pictureBitmap.getHeight());
                FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.fl_picture);
                float width2 = (float) frameLayout.getWidth();
                FrameLayout frameLayout2 = (FrameLayout) findCachedView(ViewIds.fl_picture);
                // A picture wider than the frame fills the frame's width. For example, 1200x600
                // (ratio 2.0) in a 1000x1500 frame (about 0.67) gets 1000x500. Otherwise the
                // picture fills the height: 600x1200 (0.5) in a 1000x1000 frame gets 500x1000. The
                // int cast truncates fractions.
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
                // The new size is applied first, then the bitmap that pictureBitmap holds when the
                // runnable runs is shown.
                CropImageView cropImageView = (CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image);
                cropImageView.setLayoutParams(layoutParams);
                ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setImageBitmap(ThisUtils.pictureBitmap);
            }
        });
    }

    // Loads the picture passed in the intent, if any; otherwise the already held bitmap is used.
    private final void loadPicture() {
        // A null extra and an empty extra both mean no path; only a non-empty string switches to
        // load mode.
        String stringExtra = getIntent().getStringExtra("Picture");
        boolean z = false;
        if (!(stringExtra == null || stringExtra.length() == 0)) {
            z = true;
        }
        this.hasPicture = z;
        if (z) {
            // The screen finishes only when the save screen returns RESULT_OK. Any other result
            // leaves the crop screen open so the user can crop again.
            this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public final void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        PsCropActivity.this.finish();
                    }
                }
            });
            // A non-cancelable dialog covers the load; onLoadFailed and onResourceReady each
            // dismiss it.
            showNonCancelableDialog("");
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(stringExtra);
            requestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable drawable) {
                    // On failure pictureBitmap keeps its old value and the crop view gets no
                    // bitmap. An auto-dismissing dialog anchored to the top bar reports the error.
                    super.onLoadFailed(drawable);
                    dismissDialog();
                    PsCropActivity psCropActivity = PsCropActivity.this;
                    QMUITopBarLayout qMUITopBarLayout = (QMUITopBarLayout) psCropActivity.findCachedView(ViewIds.top_bar);
                    showAutoDismissDialog(qMUITopBarLayout, "图片错误");
                }

                // Nothing is done when the target is cleared; the bitmap already stored in
                // pictureBitmap stays there.
                @Override
                public void onLoadCleared(Drawable drawable) {
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The loaded bitmap replaces the shared pictureBitmap before fitCropView runs,
                    // because fitCropView reads both the ratio and the image from it.
                    dismissDialog();
                    ThisUtils.pictureBitmap = bitmap;
                    PsCropActivity.this.fitCropView();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_crop;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).setTitle("裁剪");
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PsCropActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The crop is not taken here: showAd is called, and the crop is read later in
                // onAdFinished.
                PsCropActivity.this.showAd();
            }
        });
        // loadPicture must run before the check below because it sets hasPicture. In load mode
        // fitCropView is not called here but later from onResourceReady.
        loadPicture();
        if (!this.hasPicture) {
            // With no path and no held bitmap there is nothing to crop. The screen closes, and the
            // radio listener and banner are never set up.
            if (ThisUtils.pictureBitmap == null) {
                finish();
                return;
            }
            fitCropView();
        }
        ((RadioGroup) findCachedView(ViewIds.rg_crop)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // rb_crop1 frees the crop box. The other buttons fix the ratio and pass a pair to
                // setAspectRatio, such as 4,3.
                switch (checkedId) {
                    case R.id.rb_crop1:
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setFixedAspectRatio(false);
                        return;
                    case R.id.rb_crop2:
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setAspectRatio(10, 10);
                        return;
                    case R.id.rb_crop3:
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setAspectRatio(4, 3);
                        return;
                    case R.id.rb_crop4:
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setAspectRatio(4, 5);
                        return;
                    case R.id.rb_crop5:
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setAspectRatio(3, 2);
                        return;
                    case R.id.rb_crop6:
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setFixedAspectRatio(true);
                        ((CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image)).setAspectRatio(2, 1);
                        return;
                    // Any other id leaves the crop box as it is.
                    default:
                        return;
                }
            }
        });
        showAdAndBanner((FrameLayout) findCachedView(ViewIds.fl_banner));
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).post(new Runnable() {
            @Override
            public final void run() {
                // The work is posted to the top bar, so it runs on the UI thread in a later
                // message.
                if (PsCropActivity.this.hasPicture) {
                    CropImageView cropImageView = (CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image);
                    // With a loaded picture, the crop goes to saveBitmap and pictureBitmap is
                    // left as it was. The launcher is only set when hasPicture is true.
                    ThisUtils.saveBitmap = cropImageView.getCroppedImage();
                    ActivityResultLauncher<Intent> launcher = PsCropActivity.this.resultLauncher;
                    if (launcher != null) {
                        launcher.launch(new Intent(PsCropActivity.this, PsSaveActivity.class));
                        return;
                    }
                    return;
                }
                // Without a loaded picture, the crop replaces the shared pictureBitmap, and
                // RESULT_OK tells the caller to use it.
                CropImageView cropImageView2 = (CropImageView) PsCropActivity.this.findCachedView(ViewIds.crop_image);
                ThisUtils.pictureBitmap = cropImageView2.getCroppedImage();
                PsCropActivity.this.setResult(RESULT_OK);
                PsCropActivity.this.finish();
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
