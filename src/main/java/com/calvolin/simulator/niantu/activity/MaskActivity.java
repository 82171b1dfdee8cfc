/*
 * Hosts a picture-editing screen that loads an image from a path passed in the intent, fits it
 * inside a frame, and sends the current version to one of six tool screens chosen from a
 * horizontal icon list. Each tool gets the picture through the shared PictureHolder.pictureBitmap
 * and, on success, returns its output there. pushRecord then appends that output to the
 * recordBitmaps history, with historyIndex marking the entry shown and the two history buttons
 * moving it. Tools that return a ParamsModel instead update the mask colour, blurred background
 * and mask shape through applyParamsModel. The save button captures the frame into
 * PictureHolder.saveBitmap for the save screen, and this activity closes when that screen returns
 * OK.
 */
package com.calvolin.simulator.niantu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.adapter.SpacingAdapter;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.entity.ParamsModel;
import com.calvolin.simulator.niantu.util.BitmapUtils;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.widget.MaskShapeView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图形遮罩
 */
public final class MaskActivity extends BaseActivity {
    /**
     * Launcher shared by all tool screens; its callback, registered in setupControls, decides
     * whether a result becomes a history entry or a parameter update.
     */
    private ActivityResultLauncher<Intent> turnLauncher;
    private SpacingAdapter adapter;
    /**
     * Edit history, oldest first; entry 0 is the loaded picture, and the list stays empty until
     * Glide delivers it.
     */
    private final ArrayList<Bitmap> recordBitmaps = new ArrayList<>();
    /**
     * Index in recordBitmaps of the bitmap shown in imageUpdate; the button handlers and
     * pushRecord keep it between 0 and size minus one.
     */
    private int historyIndex;
    /**
     * Current mask settings; they are sent to the shape and canvas tools and compared field by
     * field against what those tools return.
     */
    private ParamsModel params = new ParamsModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mask;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("图形遮罩");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        // Result of the save screen: on RESULT_OK this editor closes too, while any other result
        // leaves it open.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), it -> {
            if (it.getResultCode() == Activity.RESULT_OK) {
                finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image)
                .setOnClickListener(v -> {
                    // Captures what flPicture currently draws rather than taking the history
                    // bitmap directly.
                    PictureHolder.saveBitmap = BitmapUtils.captureView((FrameLayout) findCachedView(ViewIds.flPicture));
                    launcher.launch(new Intent(this, PsSaveActivity.class));
                });
        adapter = new SpacingAdapter(getToolIcons());
        adapter.addChildClickViewIds(R.id.qib_item);
        // The tapped position selects the tool in launchTool, so the order of getToolIcons must
        // match its switch.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            launchTool(position);
        });
        ((RecyclerView) findCachedView(ViewIds.recyclerMask)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) findCachedView(ViewIds.recyclerMask)).setAdapter(adapter);
        adapter.addSpacing(20);
        String fileName = getIntent().getStringExtra("Picture");
        // A missing or empty path leaves nothing to edit, so the screen closes before loading the
        // image or wiring any controls.
        if (fileName == null || fileName.length() == 0) {
            finish();
            return;
        }
        Glide.with(this).asBitmap().load(fileName).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Becomes history entry 0 while historyIndex is still 0; imageOriginal keeps this
                // bitmap for the preview button.
                recordBitmaps.add(resource);
                ((ImageView) findCachedView(ViewIds.imageOriginal)).setImageBitmap(resource);
                ((FrameLayout) findCachedView(ViewIds.flPicture)).post(() -> {
                    ViewGroup.LayoutParams layoutParams = ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).getLayoutParams();
                    // Example: a 2000 by 1000 image (ratio 2.0) in a 1080 by 1350 frame (ratio
                    // 0.8) is relatively wider, so it gets width 1080 and height 1080 / 2.0 = 540.
                    float resourceRatio = (float) resource.getWidth() / resource.getHeight();
                    float layoutRatio = ((FrameLayout) findCachedView(ViewIds.flPicture)).getWidth() / (float) (((FrameLayout) findCachedView(ViewIds.flPicture)).getHeight());
                    // Fit the edited image inside the picture frame, keeping its aspect ratio
                    if (resourceRatio > layoutRatio) {
                        layoutParams.width = ((FrameLayout) findCachedView(ViewIds.flPicture)).getWidth();
                        layoutParams.height = (int) (((FrameLayout) findCachedView(ViewIds.flPicture)).getWidth() / resourceRatio);
                    } else {
                        // Otherwise the height fills the frame: a 1000 by 2000 image (ratio 0.5)
                        // in the same frame gets width 675 and height 1350.
                        layoutParams.width = (int) (resourceRatio * ((FrameLayout) findCachedView(ViewIds.flPicture)).getHeight());
                        layoutParams.height = ((FrameLayout) findCachedView(ViewIds.flPicture)).getHeight();
                    }
                    ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setLayoutParams(layoutParams);
                    ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setImageBitmap(resource);
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // Controls are wired before the picture arrives; launchTool ignores taps while the history
        // is empty.
        setupControls();
        showAdAndBanner((FrameLayout) findCachedView(ViewIds.adContainer));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupControls() {
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qibRedo)).setEnabled(false);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qibUndo)).setEnabled(false);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qibRedo)).setOnClickListener(v -> {
            // qibRedo steps back to an older entry and disables itself at entry 0, where nothing
            // older exists; qibUndo is enabled so the user can step forward again.
            historyIndex--;
            if (historyIndex == 0) {
                ((QMUIAlphaImageButton) findCachedView(ViewIds.qibRedo)).setEnabled(false);
            }
            ((QMUIAlphaImageButton) findCachedView(ViewIds.qibUndo)).setEnabled(true);
            ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setImageBitmap(recordBitmaps.get(historyIndex));
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qibUndo)).setOnClickListener(v -> {
            // qibUndo steps forward to a newer entry and disables itself on the last one. Example:
            // with three entries and historyIndex 1, a tap shows entry 2 and disables qibUndo.
            historyIndex++;
            if (historyIndex == recordBitmaps.size() - 1) {
                ((QMUIAlphaImageButton) findCachedView(ViewIds.qibUndo)).setEnabled(false);
            }
            ((QMUIAlphaImageButton) findCachedView(ViewIds.qibRedo)).setEnabled(true);
            ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setImageBitmap(recordBitmaps.get(historyIndex));
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qibPreview)).setOnTouchListener((v, event) -> {
            // While the button is held, the unedited original replaces the edited view; release or
            // cancel restores the edited view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((ImageView) findCachedView(ViewIds.imageOriginal)).setVisibility(View.VISIBLE);
                ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ((ImageView) findCachedView(ViewIds.imageOriginal)).setVisibility(View.GONE);
                ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setVisibility(View.VISIBLE);
            }
            // Returning false leaves the event to the button's own touch handling.
            return false;
        });
        turnLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), it -> {
            // A tool that succeeds leaves its output in PictureHolder.pictureBitmap; it is appended to
            // the history only when present.
            if (it.getResultCode() == Activity.RESULT_OK && PictureHolder.pictureBitmap != null) {
                pushRecord();
            }
            // RESULT_FIRST_USER is separate from RESULT_OK and carries an updated ParamsModel under
            // "Model".
            if (it.getResultCode() == RESULT_FIRST_USER && it.getData() != null) {
                applyParamsModel(it.getData().getParcelableExtra("Model"));
            }
        });
    }

    private void launchTool(int position) {
        // Every tool receives a new bitmap made from the entry shown now, through
        // PictureHolder.pictureBitmap. Until the picture has loaded there is none, so a tap does nothing.
        if (recordBitmaps.isEmpty()) return;
        // Uses the entry now shown, so a tool applied after stepping back works on that older
        // bitmap.
        PictureHolder.pictureBitmap = Bitmap.createBitmap(recordBitmaps.get(historyIndex));
        Intent intent;
        // Positions other than 0 to 5 match no case and launch nothing, although pictureBitmap has
        // already been replaced.
        switch (position) {
            case 0:
                intent = new Intent(this, MaskShapeActivity.class);
                // Only the shape tool and the canvas tool receive the current params.
                intent.putExtra("Model", params);
                turnLauncher.launch(intent);
                break;
            case 1:
                turnLauncher.launch(new Intent(this, PsFilterActivity.class));
                break;
            case 2:
                intent = new Intent(this, SpaceCanvasActivity.class);
                intent.putExtra("Model", params);
                turnLauncher.launch(intent);
                break;
            case 3:
                turnLauncher.launch(new Intent(this, PsBlurActivity.class));
                break;
            case 4:
                turnLauncher.launch(new Intent(this, PsTxtActivity.class));
                break;
            case 5:
                turnLauncher.launch(new Intent(this, PsStickerActivity.class));
                break;
        }
    }

    /**
     * Applies only the fields that differ from the current params, so an unchanged background is
     * not reloaded and an unchanged mask is not decoded again.
     */
    private void applyParamsModel(ParamsModel model) {
        // A result without a "Model" extra changes nothing.
        if (model == null) {
            return;
        }
        if (params.getMaskColor() != model.getMaskColor()) {
            params.setMaskColor(model.getMaskColor());
            findCachedView(ViewIds.vMask).setBackgroundColor(params.getMaskColor());
        }
        // Intrinsics.areEqual compares null-aware, so a null background on either side compares
        // without error.
        if (!Intrinsics.areEqual(params.getBg(), model.getBg())) {
            params.setBg(model.getBg());
            // With no background, ivBg is hidden and vMask becomes fully opaque.
            if (params.getBg() == null || params.getBg().length() == 0) {
                ((ImageView) findCachedView(ViewIds.ivBg)).setVisibility(View.GONE);
                findCachedView(ViewIds.vMask).setAlpha(1F);
            } else {
                // The background is loaded, blurred and shown with vMask at 0.3 alpha, so the mask
                // colour tints it instead of covering it.
                Glide.with(this).asBitmap().load(params.getBg()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        findCachedView(ViewIds.ivBg).setVisibility(View.VISIBLE);
                        ((ImageView) findCachedView(ViewIds.ivBg)).setImageBitmap(BitmapUtils.blurBitmap(context, resource));
                        findCachedView(ViewIds.vMask).setAlpha(0.3F);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
        // The mask resource id is copied only together with a changed position; -1 clears the
        // shape, and any other value decodes the drawable resource given by getMask.
        if (params.getMaskPosition() != model.getMaskPosition()) {
            params.setMaskPosition(model.getMaskPosition());
            params.setMask(model.getMask());
            if (params.getMaskPosition() == -1) {
                ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setMaskShape(null);
            } else {
                ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setMaskShape(BitmapFactory.decodeResource(getResources(), params.getMask()));
            }
        }
    }

    /**
     * Appending after stepping back first discards the newer entries. Example: with entries 0 to 3
     * and historyIndex 1, entries 2 and 3 are dropped, the new bitmap becomes entry 2 and
     * historyIndex becomes 2.
     */
    private void pushRecord() {
        if (historyIndex < recordBitmaps.size() - 1) {
            List<Bitmap> list = recordBitmaps.subList(historyIndex + 1, recordBitmaps.size());
            recordBitmaps.removeAll(list);
        }
        recordBitmaps.add(PictureHolder.pictureBitmap);
        // The new entry is the newest, so only qibRedo, which steps back, is enabled afterwards.
        historyIndex = recordBitmaps.size() - 1;
        ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setImageBitmap(recordBitmaps.get(historyIndex));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qibRedo)).setEnabled(true);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qibUndo)).setEnabled(false);
    }

    /**
     * Order matters: the icon at index i is handled by case i in launchTool.
     */
    private ArrayList<Integer> getToolIcons() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_mask_btn01,
                R.mipmap.ic_space_btn02,
                R.mipmap.ic_space_btn03,
                R.mipmap.ic_space_btn04,
                R.mipmap.ic_space_btn05,
                R.mipmap.ic_space_btn06);
    }

    /**
     * Looks each id up once and reuses the view, creating the map on first use. A lookup that
     * finds nothing stores null, so that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Raw map from view id to view, filled only by findCachedView.
     */
    private HashMap viewCache;
}
