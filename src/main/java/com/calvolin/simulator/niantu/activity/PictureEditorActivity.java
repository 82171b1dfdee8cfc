/*
 * Drives a picture editing screen: a background bitmap shown in a MagicImageView, a StickerView
 * above it sized to match, a row of tab labels, and a two-column grid of icons whose list and tap
 * action change with the chosen category. The category comes first from the launching intent's
 * "type" extra, then from tab taps and the save button. Each of those only records the wanted
 * category and calls showAd; onAdFinished later acts on it and resets it to -1. Views are looked
 * up through findCachedView, which keeps findViewById results in a map, and saving runs on a
 * worker thread that reports back through runOnUiThread.
 */
package com.calvolin.simulator.niantu.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.adapter.IconAdapter;
import com.calvolin.simulator.niantu.adapter.TabAdapter;
import com.calvolin.simulator.niantu.decoration.GridSpacingItemDecoration;
import com.calvolin.simulator.niantu.util.BitmapUtils;
import com.calvolin.simulator.niantu.util.PermissionUtils;
import com.calvolin.simulator.niantu.util.ThisUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.crop.CropImageView;
import com.zero.magicshow.stickers.StickerUtils;
import com.zero.magicshow.stickers.StickerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class PictureEditorActivity extends BaseActivity {

    private TabAdapter buttonAdapter;

    /**
     * Tab labels. Their order gives the indexes 0 to 3 that onTabSelected maps to category, and
     * setSelectedIndex(type) depends on that order matching the type values.
     */
    private final String[] categoryNames = new String[]{"身体","表情","眼睛", "背景"};

    private IconAdapter stickerAdapter;

    /**
     * Editor mode read from the intent's "type" extra, and -1 until initData reads it. Values 0 to
     * 2 open a sticker list and 3 opens the background list.
     */
    private int type = -1;

    /**
     * Pending action for onAdFinished: 0 to 2 are sticker lists, 3 is backgrounds, 10 is save, and
     * -1 means nothing is pending.
     */
    private int category;

    /**
     * Drawable ids now shown in the grid. The tap listeners index into this field when the tap
     * happens, so it must stay the same list the adapter holds.
     */
    private ArrayList<Integer> resourceIds = new ArrayList<>();

    /**
     * Any category other than 0, 1 or 2 leaves resourceIds as it was, so the grid keeps its
     * previous list but still gets the sticker tap action.
     */
    private void loadCategoryStickers() {
        if (category == 0) {
             resourceIds = ThisUtils.getBody();
        } else if (category == 1) {
            resourceIds = ThisUtils.getMeme();
        } else if (category == 2) {
            resourceIds = ThisUtils.getEyes();
        }
        if (stickerAdapter != null) {
            stickerAdapter.setList(resourceIds);
        }
        if (stickerAdapter != null) {
            // This replaces any earlier listener, including the background one, so from now on a
            // tap adds a sticker.
            stickerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                    RecyclerView btnList = (RecyclerView) findCachedView(R.id.btnList);
                    btnList.setVisibility(View.VISIBLE);
                    // Adds the tapped drawable as a new sticker. The grid position matches
                    // resourceIds because the adapter was filled from that same list.
                    StickerUtils.addSticker((StickerView)findCachedView(R.id.sticker_view), resourceIds.get(position));
                }
            });
        }
    }

    /**
     * Fills the grid with the background list, so a tap swaps the editor background instead of
     * adding a sticker.
     */
    private void loadBgmStickers() {
        resourceIds = ThisUtils.getBgm();
        if (stickerAdapter != null) {
            stickerAdapter.setList(resourceIds);
        }
        if (stickerAdapter != null) {
            stickerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                    // loadBackground looks the position up in a fresh ThisUtils.getBgm() list, the
                    // same source the grid was just filled from.
                    loadBackground(position);
                    ((MagicImageView)findCachedView(R.id.magic_image)).reftreshDisplay();
                    ((QMUIAlphaImageButton)findCachedView(R.id.btnBack)).performClick();
                    RecyclerView btnList = (RecyclerView) findCachedView(R.id.btnList);
                    btnList.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Runs once from initData, after stickerAdapter exists. It fills the grid for the starting
     * type, places a default sticker, shows a first background and sets up the tab row.
     */
    private void initCategoryButtons() {
        if (type == 0 || type == 1 || type == 2) {
            loadCategoryStickers();
        } else if (type == 3) {
            loadBgmStickers();
        }
        StickerUtils.addSticker((StickerView)findCachedView(R.id.sticker_view), R.mipmap.ic_sticker01);
        // Index 1 means the list from ThisUtils.getBgm() needs at least two entries, or
        // loadBackground throws.
        loadBackground(1);
        buttonAdapter = new TabAdapter(kotlin.collections.CollectionsKt.listOf(categoryNames));
        RecyclerView btnList = (RecyclerView) findCachedView(R.id.btnList);
        btnList.setLayoutManager(new LinearLayoutManager(baseActivity,RecyclerView.HORIZONTAL,false));
        RecyclerView btnList2 = (RecyclerView) findCachedView(R.id.btnList);
        btnList2.setAdapter(buttonAdapter);
        TabAdapter tabAdapter = buttonAdapter;
        if (tabAdapter != null) {
            // Highlights the tab whose index equals type, so types 0 to 3 line up with
            // categoryNames.
            tabAdapter.setSelectedIndex(type);
        }
        TabAdapter buttonAdapter = this.buttonAdapter;
        // A tap only records the category and asks for an ad; the list is swapped later in
        // onAdFinished. A label outside the four leaves category unchanged.
        buttonAdapter.setOnTabSelectedListener(new TabAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(String text) {
                if ("身体".equals(text)) {
                    category = 0;
                } else if ("表情".equals(text)) {
                    category = 1;
                } else if ("眼睛".equals(text)) {
                    category = 2;
                } else if ("背景".equals(text)) {
                    category = 3;
                }
                showAd();
            }
        });
    }

    /**
     * Merges the stickers onto the background and saves a JPEG off the UI thread. Stickers stay
     * locked from the start until the success toast, or until a failure ends the save.
     */
    private void saveImage() {
        // The dialog and the lock are set first, on the UI thread, so no sticker moves while the
        // worker builds the image.
        showLoadingDialog("保存中...");
        int i2 = R.id.sticker_view;
        StickerView stickerView = (StickerView)findCachedView(i2);
        stickerView.setLocked(true);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    ((MagicImageView)findCachedView(R.id.magic_image)).commit();
                    // A fixed two-second pause after commit delays getBitmap on this worker thread
                    // while the UI thread stays free.
                    Thread.sleep(2000L);
                    int i2 = R.id.magic_image;
                    MagicImageView magicImageView = (MagicImageView)findCachedView(i2);
                    // Stickers are drawn over the background bitmap. Both source views get the
                    // same layout size in fitImageToFrame.
                    Bitmap overlayBitmaps = BitmapUtils.overlayBitmaps(magicImageView.getBitmap(),
                            ((StickerView)findCachedView(R.id.sticker_view)).createBitmap());
                    BitmapUtils.saveJpegToDefaultDir(baseActivity, overlayBitmaps);
                    // View calls go back to the main thread. Dismissing the dialog, unlocking and
                    // the toast happen only after the file write has returned.
                    PictureEditorActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            PictureEditorActivity.this.dismissDialog();
                            int i2 = R.id.sticker_view;
                            StickerView stickerView = (StickerView)findCachedView(i2);
                            stickerView.setLocked(false);
                            Toast.makeText(baseActivity, "保存成功~", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Throwable throwable) {
                    // A failed save clears the dialog and unlocks the stickers on the main thread.
                    throwable.printStackTrace();
                    PictureEditorActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            PictureEditorActivity.this.dismissDialog();
                            ((StickerView)findCachedView(R.id.sticker_view)).setLocked(false);
                        }
                    });
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                throw (T) throwable;
            }
        }).start();
    }

    /**
     * Decodes the background at index in ThisUtils.getBgm() and shows it in both the editor image
     * and the crop view. An index past the end of the list throws IndexOutOfBoundsException.
     */
    private void loadBackground(int index) {
        Integer imgId = ThisUtils.getBgm().get(index);
        Resources resources = getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, imgId.intValue());
        int i2 = R.id.magic_image;
        ((MagicImageView)findCachedView(i2)).setImageBitmap(bitmap);
        ((MagicImageView)findCachedView(i2)).setGLScaleType(MagicBaseView.ScaleType.CENTER_CROP);
        ((MagicImageView)findCachedView(i2)).setImageBitmap(bitmap);
        ((MagicImageView)findCachedView(i2)).setZOrderOnTop(false);
        ((CropImageView)findCachedView(R.id.crop_image)).setImageBitmap(bitmap);
        ((FrameLayout)findCachedView(R.id.fl_picture_editor)).post(new Runnable() {
            @Override
            public final void run() {
                int width = bitmap.getWidth();
                fitImageToFrame(width, bitmap.getHeight());
            }
        });
    }

    /**
     * Fits the image inside the frame while keeping its aspect ratio, then gives the sticker and
     * crop views the same size. Example: a 1000x500 image (ratio 2.0) in a 1080x1920 frame (ratio
     * 0.5625) is relatively wider, so it gets a width of 1080 and a height of 1080 / 2.0 = 540.
     */
    private void fitImageToFrame(int width, int height) {
        MagicImageView magicImageView = (MagicImageView)findCachedView(R.id.magic_image);
        ViewGroup.LayoutParams layoutParams = magicImageView.getLayoutParams();
        // The cast on width makes this a float division, so 3 / 4 gives 0.75 rather than 0.
        float f2 = (float) width / height;
        FrameLayout frameLayout = (FrameLayout)findCachedView(R.id.fl_picture_editor);
        float width2 = frameLayout.getWidth();
        FrameLayout frameLayout2 = (FrameLayout)findCachedView(R.id.fl_picture_editor);
        // If the image is relatively wider than the frame, it fills the frame width and its height
        // shrinks; otherwise it fills the height and its width shrinks.
        if (f2 > width2 / frameLayout2.getHeight()) {
            FrameLayout frameLayout3 = (FrameLayout)findCachedView(R.id.fl_picture_editor);
            layoutParams.width = frameLayout3.getWidth();
            FrameLayout frameLayout4 = (FrameLayout)findCachedView(R.id.fl_picture_editor);
            layoutParams.height = (int) (frameLayout4.getWidth() / f2);
        } else {
            FrameLayout frameLayout5 = (FrameLayout)findCachedView(R.id.fl_picture_editor);
            layoutParams.width = (int) (frameLayout5.getHeight() * f2);
            FrameLayout frameLayout6 = (FrameLayout)findCachedView(R.id.fl_picture_editor);
            layoutParams.height = frameLayout6.getHeight();
        }
        MagicImageView magicImageView2 = (MagicImageView)findCachedView(R.id.magic_image);
        magicImageView2.setLayoutParams(layoutParams);
        StickerView stickerView = (StickerView)findCachedView(R.id.sticker_view);
        ViewGroup.LayoutParams layoutParams2 = stickerView.getLayoutParams();
        // The sticker and crop views copy the image size, so all three layers cover the same area.
        layoutParams2.width = layoutParams.width;
        layoutParams2.height = layoutParams.height;
        StickerView stickerView2 = (StickerView)findCachedView(R.id.sticker_view);
        stickerView2.setLayoutParams(layoutParams2);
        CropImageView cropImageView = (CropImageView)findCachedView(R.id.crop_image);
        ViewGroup.LayoutParams layoutParams3 = cropImageView.getLayoutParams();
        layoutParams3.width = layoutParams.width;
        layoutParams3.height = layoutParams.height;
        CropImageView cropImageView2 = (CropImageView)findCachedView(R.id.crop_image);
        cropImageView2.setLayoutParams(layoutParams3);
    }

    private HashMap viewCache;

    /**
     * Creates the map on first use, then returns the cached view for the id or looks it up once. A
     * null lookup is stored too, but because get then returns null again, the next call searches
     * anew.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_editor;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("Diy");
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PictureEditorActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 10 marks a pending save. The actual save waits for onAdFinished and for the
                // storage permission to be granted.
                category = 10;
                showAd();
            }
        });
        // A missing extra defaults to 0, the first sticker tab.
        type = getIntent().getIntExtra("type", 0);
        // Both branches make the tab list visible, so it shows for every type.
        if (type == 1 || type == 2 || type == 3) {
            RecyclerView btnList = (RecyclerView) findCachedView(R.id.btnList);
            btnList.setVisibility(View.VISIBLE);
        } else {
            RecyclerView btnList2 = (RecyclerView) findCachedView(R.id.btnList);
            btnList2.setVisibility(View.VISIBLE);
        }
        // loadCategoryStickers reads category, not type, so category must be set before
        // initCategoryButtons runs.
        this.category = type;
        // Created before initCategoryButtons so that its null checks pass and the starting list
        // gets filled.
        this.stickerAdapter = new IconAdapter();
        initCategoryButtons();
        int i2 = R.id.recycler_watermark;
        RecyclerView recyclerWatermark = (RecyclerView)findCachedView(i2);
        // The icon grid uses two columns with 10 dp spacing and shares stickerAdapter, whose list
        // and tap action the two loaders swap.
        recyclerWatermark.setLayoutManager(new GridLayoutManager(baseActivity,2));
        ((RecyclerView)findCachedView(i2)).addItemDecoration(new GridSpacingItemDecoration(2, com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(baseActivity,10), com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(baseActivity, 10)));
        RecyclerView recyclerWatermark2 = (RecyclerView)findCachedView(i2);
        recyclerWatermark2.setAdapter(stickerAdapter);
        loadBanner((FrameLayout)findCachedView(R.id.bannerContainer));
    }

    /**
     * The work is posted to the top bar, so it runs on the main thread whatever thread calls this
     * method.
     */
    @Override
    protected void onAdFinished() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).post(new Runnable() {
            @Override
            public final void run() {
                if (category != -1) {
                    if ((category == 0) || (category == 1) ||
                                (category == 2)) {
                            loadCategoryStickers();
                    } else {
                        if (category == 3) {
                            loadBgmStickers();
                        } else if (category == 10) {
                            // The save starts only from onGranted. Without a grant, nothing here
                            // saves, and category is still reset below.
                            PermissionUtils.requestPermissions(baseActivity, new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    saveImage();
                                }
                            }, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        }
                    }
                }
                // Reset so that a later ad completion with no new request does nothing.
                category = -1;
            }
        });
    }

}
