/*
 * An editing screen that loads one picture from the "Picture" extra, lets the user add a frame,
 * background, padding and tool edits, and saves a capture of the result. Each tool screen is
 * launched through turnLauncher with the currently shown bitmap in PictureHolder.pictureBitmap.
 * Its result either appends a new bitmap to recordBitmaps or merges a ParamsModel into params and
 * the views. recordBitmaps and index form a linear history that two buttons step through. The save
 * button captures fl_content into PictureHolder.saveBitmap before opening the save screen.
 */
package com.calvolin.simulator.niantu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public final class FrameActivity extends BaseActivity {

    /**
     * Holds the six tool icons; its item taps are routed to launchFunction by position.
     */
    private SpacingAdapter adapter;

    /**
     * Edit history: entry 0 is the loaded picture and each accepted tool result is appended; index
     * always points at the entry shown in image_update.
     */
    private final ArrayList<Bitmap> recordBitmaps = new ArrayList<>();

    //记录索引
    private int index;

    /**
     * Current frame, background, mask and padding settings; applyModel compares incoming values
     * against it so only changed settings touch the views.
     */
    private ParamsModel params = new ParamsModel();

    /**
     * Assigned in initButtons and used by launchFunction for every tool, so tools can only be
     * launched after initButtons has run.
     */
    private ActivityResultLauncher<Intent> turnLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame;
    }

    /**
     * Builds the top bar, the tool strip and the result launchers, then loads the picture; if the
     * extra is missing or empty the screen finishes before the buttons or the ad are set up.
     */
    @Override
    protected void initData() {
        /*顶部导航栏*/
        ((QMUITopBarLayout) findViewByIdCached(ViewIds.top_bar)).setTitle("照片边框");
        ((QMUITopBarLayout) findViewByIdCached(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        // A RESULT_OK from the save screen closes this screen too.
        final ActivityResultLauncher<Intent> closeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public final void onActivityResult(ActivityResult it) {
                        if (it.getResultCode() == RESULT_OK) {
                            finish();
                        }

                    }
                });
        ((QMUITopBarLayout) findViewByIdCached(ViewIds.top_bar))
                .addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Captures the whole content frame, not just the picture, so the frame,
                        // background and padding appear in the saved bitmap.
                        PictureHolder.saveBitmap = BitmapUtils.captureView((FrameLayout) findViewByIdCached(ViewIds.fl_content));
                        closeLauncher.launch(new Intent(FrameActivity.this, PsSaveActivity.class));
                    }
                });
        adapter = new SpacingAdapter(getFrameIcons());
        {
            SpacingAdapter spacingAdapter = adapter;

            // Only taps on the qib_item child view reach the child-click listener below, so the
            // icon button must keep that id in the item layout.
            spacingAdapter.addChildClickViewIds(R.id.qib_item);
        }

        {
            com.chad.library.adapter.base.BaseQuickAdapter baseAdapter = adapter;

            baseAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                @Override
                public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                    FrameActivity.startFunction(FrameActivity.this, position);
                }
            });
        }
        {
            RecyclerView recyclerFrame = (RecyclerView) findViewByIdCached(ViewIds.recycler_frame);

            // Lays the tool icons out in a single horizontal scrolling row.
            recyclerFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        {
            RecyclerView recyclerFrame = (RecyclerView) findViewByIdCached(ViewIds.recycler_frame);
            SpacingAdapter recycler = adapter;

            recyclerFrame.setAdapter(recycler);
        }
        {
            SpacingAdapter spacingAdapter = adapter;

            // Adds 20 spacing between items; it is called after setAdapter, so the adapter must
            // apply it to a list already attached.
            spacingAdapter.addSpacing(20);
        }

        String picture = getIntent().getStringExtra("Picture");
        // A null or empty path ends the screen at once, because there is nothing to edit.
        if (picture == null || picture.length() == 0) {
            finish();
        } else {
            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
            request.load(picture);
            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The loaded bitmap becomes history entry 0 while index is still 0, so undo
                    // and redo start from it.
                    recordBitmaps.add(resource);
                    FrameActivity.applyPictureBitmap(FrameActivity.this, resource);
                }
            };
            request.into(target);
            // Runs right after the Glide request is started, so the buttons exist before the
            // bitmap arrives; both step buttons start disabled because the history holds at most
            // one entry.
            initButtons();

            showAdAndBanner((FrameLayout) findViewByIdCached(ViewIds.fl_ad));
        }

    }

    /**
     * Returns the six icons in tool order; position n here must match case n in launchFunction.
     */
    private ArrayList<Integer> getFrameIcons() {
        Integer[] frameIcons = new Integer[]{R.mipmap.ic_frame_btn01, R.mipmap.ic_space_btn02, R.mipmap.ic_space_btn03, R.mipmap.ic_space_btn04, R.mipmap.ic_space_btn05, R.mipmap.ic_space_btn06};
        return new ArrayList<>(Arrays.asList(frameIcons));
    }


    /**
     * Wires the history buttons, the press-to-compare button and the shared tool result launcher.
     * AndroidX only accepts registerForActivityResult before the activity is started, so this
     * method must stay on the setup path.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void initButtons() {
        {
            QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_redo);

            redoButton.setEnabled(false);
        }
        {
            QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_undo);

            undoButton.setEnabled(false);
        }
        {
            ((QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_redo)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Steps back one entry, e.g. from index 2 of 3 entries to 1; reaching 0
                    // disables this button, and the other button is enabled because a later entry
                    // now exists.
                    --index;
                    if (index == 0) {
                        QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_redo);
                        redoButton.setEnabled(false);
                    }
                    QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_undo);
                    undoButton.setEnabled(true);
                    ((ImageView) findViewByIdCached(ViewIds.image_update)).setImageBitmap(recordBitmaps.get(index));
                }
            });
        }
        {
            ((QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_undo)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Steps forward one entry; reaching the last index (size - 1) disables this
                    // button, and the back button is enabled again.
                    ++index;
                    if (index == recordBitmaps.size() - 1) {
                        QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_undo);
                        undoButton.setEnabled(false);
                    }
                    QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_redo);
                    redoButton.setEnabled(true);
                    ((ImageView) findViewByIdCached(ViewIds.image_update)).setImageBitmap(recordBitmaps.get(index));
                }
            });
        }
        {
            // Holding the button shows the original picture, releasing it shows the edited one again
            ((QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_compare)).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    // Other actions leave the current visibility as it is.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ImageView imageOriginal = (ImageView) findViewByIdCached(ViewIds.image_original);
                        imageOriginal.setVisibility(View.VISIBLE);
                        ImageView imageUpdate = (ImageView) findViewByIdCached(ViewIds.image_update);
                        imageUpdate.setVisibility(View.GONE);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ImageView imageOriginal = (ImageView) findViewByIdCached(ViewIds.image_original);
                        imageOriginal.setVisibility(View.GONE);
                        ImageView imageUpdate = (ImageView) findViewByIdCached(ViewIds.image_update);
                        imageUpdate.setVisibility(View.VISIBLE);
                    }
                    // Returning false leaves the event unconsumed, so the button's own touch
                    // handling still runs.
                    return false;
                }
            });

        }

        // A RESULT_OK with a bitmap in PictureHolder adds it to history. RESULT_FIRST_USER carries an
        // updated ParamsModel under "Model" instead.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult it) {
                // Pushes the bitmap the tool left in PictureHolder, which launchFunction filled
                // with the shown entry before launch.
                if (it.getResultCode() == RESULT_OK && PictureHolder.pictureBitmap != null) {
                    FrameActivity.recordHistory(FrameActivity.this);
                }

                if (it.getResultCode() == RESULT_FIRST_USER && it.getData() != null) {
                    Intent data = it.getData();
                    // Parameter tools such as the frame and canvas screens return their settings
                    // here instead of a bitmap, and they are merged without touching history.
                    FrameActivity.applyParams(FrameActivity.this, (ParamsModel) (data != null ? data.getParcelableExtra("Model") : null));
                }

            }
        });
        this.turnLauncher = launcher;
    }

    /**
     * Sizes fl_picture to the bitmap's aspect ratio inside the space it currently has, then shows
     * the bitmap in both the original and edited views.
     */
    private void fitPictureToBitmap(Bitmap bitmap) {
        ((FrameLayout) findViewByIdCached(ViewIds.fl_picture)).post(new Runnable() {
                                                               @Override
                                                               public final void run() {
                                                                   // Runs via post so fl_picture has been measured;
                                                                   // before layout its width and height can still be
                                                                   // zero.
                                                                   FrameLayout flPicture = (FrameLayout) findViewByIdCached(ViewIds.fl_picture);
                                                                   ViewGroup.LayoutParams layoutParams = flPicture.getLayoutParams();
                                                                   float pictureRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                                                                   // Wide picture: 2000x1000 (ratio 2.0) in a 1000x1500
                                                                   // box (ratio 0.67) fills the width, giving 1000x500.
                                                                   // Tall picture: 1000x2000 (ratio 0.5) in a 1000x1000
                                                                   // box fills the height, giving 500x1000.
                                                                   if (pictureRatio > (float) flPicture.getWidth() / (float) flPicture.getHeight()) {
                                                                       layoutParams.width = flPicture.getWidth();
                                                                       layoutParams.height = (int) ((float) flPicture.getWidth() / pictureRatio);
                                                                   } else {
                                                                       layoutParams.width = (int) ((float) flPicture.getHeight() * pictureRatio);
                                                                       layoutParams.height = flPicture.getHeight();
                                                                   }

                                                                   // Setting the new params shrinks the box itself, so
                                                                   // the padding set in applyModel is measured from the
                                                                   // picture's edge.
                                                                   flPicture.setLayoutParams(layoutParams);
                                                                   ((ImageView) findViewByIdCached(ViewIds.image_original)).setImageBitmap(bitmap);
                                                                   ((ImageView) findViewByIdCached(ViewIds.image_update)).setImageBitmap(bitmap);

                                                               }
                                                           }
        );
    }

    /**
     * Opens the tool for the tapped icon position; positions 0 to 5 match the six icons and any
     * other value launches nothing.
     */
    private void launchFunction(int position) {
        // Tools read their input from PictureHolder.pictureBitmap, taken from the entry now shown.
        // Until the picture has loaded recordBitmaps is empty, so a tap does nothing.
        if (recordBitmaps.isEmpty()) return;
        // Bitmap.createBitmap returns an immutable bitmap built from the shown entry, so a tool
        // that edits pixels must make its own mutable copy.
        PictureHolder.pictureBitmap = Bitmap.createBitmap(this.recordBitmaps.get(index));

        ActivityResultLauncher<Intent> gotoActivityLauncher;
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(this, FramePhotoActivity.class);
                // The frame and canvas tools receive the current params so they can start from the
                // existing settings.
                intent.putExtra("Model", params);
                gotoActivityLauncher = this.turnLauncher;
                gotoActivityLauncher.launch(intent);
                break;
            case 1:
                gotoActivityLauncher = this.turnLauncher;
                gotoActivityLauncher.launch(new Intent(this, PsFilterActivity.class));
                break;
            case 2:
                intent = new Intent(this, SpaceCanvasActivity.class);
                intent.putExtra("Model", params);
                gotoActivityLauncher = this.turnLauncher;
                gotoActivityLauncher.launch(intent);
                break;
            case 3:
                gotoActivityLauncher = this.turnLauncher;
                gotoActivityLauncher.launch(new Intent(this, PsBlurActivity.class));
                break;
            case 4:
                gotoActivityLauncher = this.turnLauncher;
                gotoActivityLauncher.launch(new Intent(this, PsTxtActivity.class));
                break;
            case 5:
                gotoActivityLauncher = this.turnLauncher;
                gotoActivityLauncher.launch(new Intent(this, PsStickerActivity.class));
        }

    }

    /**
     * Merges a returned ParamsModel into params one setting at a time, updating only the views
     * whose setting changed; a null model is ignored.
     */
    private void applyModel(ParamsModel model) {
        if (model == null) {
            return;
        }

        // The mask color is applied as the background of v_mask, which sits over the background
        // image.
        if (params.getMaskColor() != model.getMaskColor()) {
            params.setMaskColor(model.getMaskColor());
            findViewByIdCached(ViewIds.v_mask).setBackgroundColor(params.getMaskColor());
        }

        if (!Objects.equals(params.getBg(), model.getBg())) {
            params.setBg(model.getBg());
            CharSequence bg = params.getBg();
            // With no background the blurred image is hidden and the mask is fully opaque; with
            // one, the mask drops to 0.3 alpha once the blurred image is ready, so the picture
            // shows through it.
            if (bg == null || bg.length() == 0) {
                ImageView bgView = (ImageView) findViewByIdCached(ViewIds.iv_bg);
                bgView.setVisibility(View.GONE);
                View maskView = findViewByIdCached(ViewIds.v_mask);
                maskView.setAlpha(1.0F);
            } else {
                RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
                request.load(params.getBg());
                CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageView bgView = (ImageView) findViewByIdCached(ViewIds.iv_bg);
                        bgView.setVisibility(View.VISIBLE);
                        ((ImageView) findViewByIdCached(ViewIds.iv_bg)).setImageBitmap(BitmapUtils.blurBitmap(FrameActivity.getContext(FrameActivity.this), resource));
                        View maskView = findViewByIdCached(ViewIds.v_mask);
                        maskView.setAlpha(0.3F);
                    }
                };
                request.into(target);
            }
        }

        // Padding is keyed on the percentage only: if the percentage is unchanged, new pixel
        // values in paddingV and paddingH are not applied.
        if (params.getPaddingPercentage() != model.getPaddingPercentage()) {
            params.setPaddingPercentage(model.getPaddingPercentage());
            params.setPaddingV(model.getPaddingV());
            // Horizontal padding goes on left and right and vertical padding on top and bottom of
            // fl_picture.
            params.setPaddingH(model.getPaddingH());
            ((FrameLayout) findViewByIdCached(ViewIds.fl_picture)).setPadding(params.getPaddingH(), params.getPaddingV(), params.getPaddingH(), params.getPaddingV());
        }

        if (params.getFramePosition() != model.getFramePosition()) {
            params.setFramePosition(model.getFramePosition());
            params.setFrame(model.getFrame());
            // A frame position of -1 hides the frame view and returns. This block is last,
            // so no other setting is skipped.
            if (params.getFramePosition() == -1) {
                findViewByIdCached(ViewIds.frame).setVisibility(View.GONE);
                return;
            }

            ImageView frameView = (ImageView) findViewByIdCached(ViewIds.frame);
            frameView.setVisibility(View.VISIBLE);
            ((ImageView) findViewByIdCached(ViewIds.frame)).setImageResource(params.getFrame());
        }
    }

    /**
     * Appends the tool result in PictureHolder.pictureBitmap as the newest entry and shows it.
     */
    private void pushHistory() {
        // If the user had stepped back, the later entries are dropped first; e.g. 4 entries at
        // index 1 keep entries 0 and 1, then the new bitmap becomes entry 2.
        if (index < recordBitmaps.size() - 1) {
            recordBitmaps.removeAll((recordBitmaps.subList(index + 1, recordBitmaps.size())));
        }

        recordBitmaps.add(PictureHolder.pictureBitmap);
        index = recordBitmaps.size() - 1;
        ((ImageView) findViewByIdCached(ViewIds.image_update)).setImageBitmap(recordBitmaps.get(index));
        {
            // The back button is enabled because the new entry always has an earlier one before
            // it.
            QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_redo);

            redoButton.setEnabled(true);
        }
        {
            // The forward button is disabled because the new entry is now the last one.
            QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) findViewByIdCached(ViewIds.qib_undo);

            undoButton.setEnabled(false);

        }
    }

    /**
     * Looks each view id up once and serves it from viewCache afterwards; the map is created on
     * first use.
     */
    public View findViewByIdCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewId);
        // A null result is stored too, but get then returns null again, so such an id is looked up
        // on each call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Maps view id to View; it is filled lazily and keeps the views for as long as the activity
     * lives.
     */
    private HashMap viewCache;

    /**
     * Returns the context field of this activity, which is passed to BitmapUtils.blurBitmap when
     * the background is blurred.
     */
    public static final Context getContext(FrameActivity activity) {
        return activity.context;
    }

    public static final int getIndex(FrameActivity activity) {
        return activity.index;
    }

    public static final ArrayList getRecordBitmaps(FrameActivity activity) {
        return activity.recordBitmaps;
    }

    public static final void setIndex(FrameActivity activity, int index) {
        activity.index = index;
    }

    /**
     * These static methods forward to the private instance methods and are what the anonymous
     * listeners and Glide targets above call.
     */
    public static final void applyPictureBitmap(FrameActivity activity, Bitmap bitmap) {
        activity.fitPictureToBitmap(bitmap);
    }

    public static final void startFunction(FrameActivity activity, int position) {
        activity.launchFunction(position);
    }

    public static final void applyParams(FrameActivity activity, ParamsModel model) {
        activity.applyModel(model);
    }

    public static final void recordHistory(FrameActivity activity) {
        activity.pushHistory();
    }
}
