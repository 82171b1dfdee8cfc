/*
 * Hosts a picture editor that loads one image named by the "Picture" intent extra, keeps every
 * version in a history list, and lets the user step through that list or open one of eleven tool
 * screens. Tool screens and the save screen get their input from static fields of PictureHolder,
 * and each tool result comes back through PictureHolder.pictureBitmap, which the callback
 * registered in setupEditorControls reads. mRecordBitmap and currentIndex are shared by the load
 * callback, the two step buttons, the tool-result callback and the save button, and the step
 * buttons are enabled or disabled to match where currentIndex sits in the list.
 */
package com.calvolin.simulator.niantu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.adapter.SpacingAdapter;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PsActivity extends BaseActivity {

    /**
     * History of picture versions: index 0 is the loaded picture, and each accepted tool result is
     * appended after it. The list stays empty until Glide delivers the first bitmap, which is why
     * the save button and startToolActivity check it before reading.
     */
    private final ArrayList<Bitmap> mRecordBitmap = new ArrayList<>();
    /**
     * Position in mRecordBitmap of the version shown in the edited view. The step buttons' enabled
     * states keep it between 0 and size - 1, and each tool result moves it to the last entry.
     */
    private int currentIndex;
    private SpacingAdapter mPsAdapter;
    /**
     * Launcher for the tool screens, assigned only in setupEditorControls, so it stays null when
     * initData ends early because no path was passed.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> mTurnFun;
    /**
     * Raw map from view id to the View found for it, created on first use by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps;
    }

    /**
     * Sets up the screen in order: top bar with back and save buttons, tool row, then the image
     * load. The load only goes ahead when an image path was passed in.
     */
    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).setTitle("图片美化");
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PsActivity.this.onBackPressed();
            }
        });
        // Registered before the save button is built so that button's listener can launch it. The
        // editor closes only when the save screen returns RESULT_OK; any other result keeps the
        // session and its history.
        final androidx.activity.result.ActivityResultLauncher<Intent> saveLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<androidx.activity.result.ActivityResult>() {
            @Override
            public final void onActivityResult(androidx.activity.result.ActivityResult it) {
                if (it.getResultCode() == RESULT_OK) {
                    PsActivity.this.finish();
                }
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Does nothing until the first picture has loaded; mRecordBitmap is empty until then.
                if (PsActivity.this.mRecordBitmap.isEmpty()) return;
                // The save screen reads PictureHolder.saveBitmap. It is built from the version
                // currently shown, not the newest, so saving after stepping back keeps the earlier
                // version.
                PictureHolder.saveBitmap = Bitmap.createBitmap(PsActivity.this.mRecordBitmap.get(PsActivity.this.currentIndex));
                saveLauncher.launch(new Intent(PsActivity.this, PsSaveActivity.class));
            }
        });
        // One adapter item per icon. A tap passes only its position, so the icon order must match
        // the cases in startToolActivity.
        this.mPsAdapter = new SpacingAdapter(this.getToolIcons());
        this.mPsAdapter.addChildClickViewIds(R.id.qib_item);
        this.mPsAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PsActivity.this.startToolActivity(position);
            }
        });
        RecyclerView recyclerPs = (RecyclerView) this.findCachedView(ViewIds.recycler_ps);
        // A single sideways row of tools.
        recyclerPs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerPs.setAdapter(this.mPsAdapter);
        this.mPsAdapter.addSpacing(34);
        // A missing or empty path closes the screen at once, so the image load, the editor
        // controls, the mTurnFun registration and the banner are all skipped.
        String picturePath = this.getIntent().getStringExtra("Picture");
        if (picturePath == null || picturePath.length() == 0) {
            this.finish();
        } else {
            // Glide.with(this) ties the request to this activity's lifecycle. The bitmap arrives
            // asynchronously, so the history can still be empty while the controls wired below are
            // already active.
            RequestBuilder<Bitmap> bitmapRequestBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
            bitmapRequestBuilder.load(picturePath);
            bitmapRequestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    // The first delivered bitmap becomes entry 0. currentIndex is still 0 here, so
                    // both views show the same picture: one as the fixed original and one as the
                    // edited view.
                    PsActivity.this.mRecordBitmap.add(resource);
                    ((ImageView) PsActivity.this.findCachedView(ViewIds.image_original)).setImageBitmap(PsActivity.this.mRecordBitmap.get(PsActivity.this.currentIndex));
                    ((PhotoView) PsActivity.this.findCachedView(ViewIds.image_update)).setImageBitmap(PsActivity.this.mRecordBitmap.get(PsActivity.this.currentIndex));
                }
            });
            this.setupEditorControls();
            this.showAdAndBanner((FrameLayout) this.findCachedView(ViewIds.banner_container));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private final void setupEditorControls() {
        // Both step buttons start disabled because a history with one entry has nowhere to move.
        QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_redo);
        redoButton.setEnabled(false);
        QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_undo);
        undoButton.setEnabled(false);
        ((QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_redo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PsActivity activity = PsActivity.this;
                // Steps one entry back toward the original. The button disables itself on reaching
                // 0, so the index never goes negative, and the other button is enabled because a
                // later entry now exists. Example: with 3 entries at index 2, two presses go to 1
                // and then 0, after which this button is off.
                activity.currentIndex = activity.currentIndex - 1;
                if (PsActivity.this.currentIndex == 0) {
                    QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) PsActivity.this.findCachedView(ViewIds.qib_redo);
                    redoButton.setEnabled(false);
                }

                QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) PsActivity.this.findCachedView(ViewIds.qib_undo);
                undoButton.setEnabled(true);
                ((PhotoView) PsActivity.this.findCachedView(ViewIds.image_update)).setImageBitmap(PsActivity.this.mRecordBitmap.get(PsActivity.this.currentIndex));
            }
        });
        ((QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_undo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PsActivity activity = PsActivity.this;
                // Steps one entry forward. The button disables itself at the last entry (size -
                // 1), so get never reads past the end, and the back button is enabled because an
                // earlier entry now exists.
                activity.currentIndex = activity.currentIndex + 1;
                if (PsActivity.this.currentIndex == PsActivity.this.mRecordBitmap.size() - 1) {
                    QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) PsActivity.this.findCachedView(ViewIds.qib_undo);
                    undoButton.setEnabled(false);
                }

                QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) PsActivity.this.findCachedView(ViewIds.qib_redo);
                redoButton.setEnabled(true);
                ((PhotoView) PsActivity.this.findCachedView(ViewIds.image_update)).setImageBitmap(PsActivity.this.mRecordBitmap.get(PsActivity.this.currentIndex));
            }
        });
        // Shows the original picture while the compare button is held down.
        ((QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_compare)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // On press, the edited view's PhotoView attacher is updated, then the original
                // takes its place. Release or cancel swaps the two views back.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PhotoView updateImage = (PhotoView) PsActivity.this.findCachedView(ViewIds.image_update);
                    updateImage.getAttacher().update();
                    ImageView originalImage = (ImageView) PsActivity.this.findCachedView(ViewIds.image_original);
                    originalImage.setVisibility(View.VISIBLE);
                    updateImage = (PhotoView) PsActivity.this.findCachedView(ViewIds.image_update);
                    updateImage.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ImageView originalImage = (ImageView) PsActivity.this.findCachedView(ViewIds.image_original);
                    originalImage.setVisibility(View.GONE);
                    PhotoView updateImage = (PhotoView) PsActivity.this.findCachedView(ViewIds.image_update);
                    updateImage.setVisibility(View.VISIBLE);
                }

                // Returning false lets the button's own touch handling still run after this
                // listener.
                return false;
            }
        });
        androidx.activity.result.ActivityResultLauncher<Intent> turnFunction = this.registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<androidx.activity.result.ActivityResult>() {
                    @Override
                    public final void onActivityResult(androidx.activity.result.ActivityResult it) {
                        // Only a RESULT_OK with a non-null PictureHolder.pictureBitmap is
                        // recorded. Leaving a tool any other way leaves the history and
                        // currentIndex unchanged.
                        if (it.getResultCode() == RESULT_OK && PictureHolder.pictureBitmap != null) {
                            // A new edit drops the steps after the current one before it is recorded.
                            if (PsActivity.this.currentIndex < PsActivity.this.mRecordBitmap.size() - 1) {
                                // Example: with 4 entries at index 1, subList(2, 4) selects
                                // entries 2 and 3 for removal. The new bitmap then lands at index
                                // 2 and currentIndex becomes 2.
                                ArrayList<Bitmap> records = PsActivity.this.mRecordBitmap;
                                List<Bitmap> discarded = PsActivity.this.mRecordBitmap.subList(
                                        PsActivity.this.currentIndex + 1,
                                        PsActivity.this.mRecordBitmap.size()
                                );
                                records.removeAll(discarded);
                            }

                            PsActivity.this.mRecordBitmap.add(PictureHolder.pictureBitmap);
                            PsActivity activity = PsActivity.this;
                            // The new entry is always last, so the forward button is disabled. A
                            // tool only opens when the history is non-empty, so there are now at
                            // least two entries and the back button is enabled.
                            activity.currentIndex = activity.mRecordBitmap.size() - 1;
                            ((PhotoView) PsActivity.this.findCachedView(ViewIds.image_update)).setImageBitmap(PsActivity.this.mRecordBitmap.get(PsActivity.this.currentIndex));
                            QMUIAlphaImageButton button = (QMUIAlphaImageButton) PsActivity.this.findCachedView(ViewIds.qib_redo);
                            button.setEnabled(true);
                            button = (QMUIAlphaImageButton) PsActivity.this.findCachedView(ViewIds.qib_undo);
                            button.setEnabled(false);
                        }

                    }
                }
        );
        // Kept in a field so startToolActivity can launch tools with this callback. Registration
        // happens only on initData's successful path.
        this.mTurnFun = turnFunction;
    }

    // Opens the editing tool at the given position on a copy of the current picture.
    private final void startToolActivity(int position) {
        // Tools work on PictureHolder.pictureBitmap and hand their result back through the same field
        // to mTurnFun's callback. Until the first picture has loaded there is none, so nothing opens.
        if (this.mRecordBitmap.isEmpty()) return;
        // The tool screen reads its input from this static field. It is set even for a position
        // with no case, and then no screen opens.
        PictureHolder.pictureBitmap = Bitmap.createBitmap(this.mRecordBitmap.get(this.currentIndex));
        // Cases 0 to 10 follow the icon order in getToolIcons. A position outside that range
        // matches no case and launches nothing.
        switch (position) {
            case 0:
                this.mTurnFun.launch(new Intent(this, PsCropActivity.class));
                break;
            case 1:
                this.mTurnFun.launch(new Intent(this, PsRotateActivity.class));
                break;
            case 2:
                this.mTurnFun.launch(new Intent(this, PsFilterActivity.class));
                break;
            case 3:
                this.mTurnFun.launch(new Intent(this, PsLightActivity.class));
                break;
            case 4:
                this.mTurnFun.launch(new Intent(this, PsTxtActivity.class));
                break;
            case 5:
                this.mTurnFun.launch(new Intent(this, PsStickerActivity.class));
                break;
            case 6:
                this.mTurnFun.launch(new Intent(this, PsMosaicActivity.class));
                break;
            case 7:
                this.mTurnFun.launch(new Intent(this, PsGraffitiActivity.class));
                break;
            case 8:
                this.mTurnFun.launch(new Intent(this, PsAdjustActivity.class));
                break;
            case 9:
                this.mTurnFun.launch(new Intent(this, PsBlurActivity.class));
                break;
            case 10:
                this.mTurnFun.launch(new Intent(this, PsVignetteActivity.class));
        }

    }

    /**
     * Eleven icons, one for each switch case in startToolActivity. Adding a tool means adding both
     * an icon here and a case there at the same position.
     */
    private final ArrayList<Integer> getToolIcons() {
        return CollectionsKt.arrayListOf(R.mipmap.ic_ps_btn01, R.mipmap.ic_ps_btn02, R.mipmap.ic_ps_btn03, R.mipmap.ic_ps_btn04, R.mipmap.ic_ps_btn05, R.mipmap.ic_ps_btn06, R.mipmap.ic_ps_btn07, R.mipmap.ic_ps_btn08, R.mipmap.ic_ps_btn09, R.mipmap.ic_ps_btn10, R.mipmap.ic_ps_btn11);
    }

    /**
     * Looks up each id once and serves later calls from viewCache. A null result is stored too,
     * but get returns null for it, so that id is looked up again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}
