/*
 * Lets the user arrange a set of picked images into a puzzle grid, restyle it, and pass a rendered
 * snapshot on to a save screen. Companion.start packs the layout type, piece size, theme id and
 * image list into intent extras. initData finishes at once on incomplete extras; otherwise it
 * builds the PuzzleLayout, wires the controls and posts an asynchronous Glide load of one bitmap
 * per image into the SquarePuzzleView. The bottom buttons act on the selected piece or switch the
 * shared seek bar between line size and corner radian, while two color pickers set the background.
 * Saving goes from the permission request to showAd, and then onAdFinished renders the view into
 * PictureHolder.saveBitmap and launches PsSaveActivity.
 */
package com.calvolin.simulator.niantu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.entity.MediaModel;
import com.calvolin.simulator.niantu.entity.PickerMediaParameter;
import com.calvolin.simulator.niantu.entity.PickerMediaResult;
import com.calvolin.simulator.niantu.util.PermissionUtils;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.calvolin.simulator.niantu.view.ColorPickerView;
import com.calvolin.simulator.niantu.view.PickerMediaContract;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiaopo.flying.puzzle.DegreeSeekBar;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Host screen for the puzzle editor. Every view lookup goes through findViewCached, and the
 * anonymous listeners reach private members through the static helpers below.
 */
public final class JigsawActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds start, the entry point that builds the intent extras that initData reads.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Initial background, cyan (0, 255, 255). It colors the puzzle view and is the middle stop of
     * the color list gradient until the hue picker changes it.
     */
    private final int backgroundColor = Color.rgb(0, 255, 255);
    /**
     * Assigned in initData only when all extras are valid; reading it earlier through
     * getPuzzleLayout throws.
     */
    private PuzzleLayout puzzleLayout;
    /**
     * Registered in setupListeners. saveJigsawResult launches PsSaveActivity through it.
     */
    private ActivityResultLauncher<Intent> saveLauncher;
    /**
     * Registered in initData for replacing the selected piece; only qtv_puzzle1 launches it.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;
    /**
     * Maps a view id to the view found for it; created lazily by findViewCached.
     */
    private HashMap viewCache;

    /**
     * Returns the layout, or throws an uninitialized-property exception when initData has not set
     * it. The Glide callbacks use it to compare their piece count against the area count.
     */
    public static final PuzzleLayout getPuzzleLayout(JigsawActivity activity) {
        PuzzleLayout puzzleLayout = activity.puzzleLayout;
        if (puzzleLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPuzzleLayout");
        }
        return puzzleLayout;
    }

    /**
     * Forwards to dismissDialog, closing the loading dialog opened by loadPieceBitmaps.
     */
    public static final void hideLoading(JigsawActivity activity) {
        activity.dismissDialog();
    }

    /**
     * Forwards to loadPieceBitmaps; called from the Runnable posted to the puzzle view.
     */
    public static final void postLoadPieces(JigsawActivity activity, ArrayList mediaModel) {
        activity.loadPieceBitmaps(mediaModel);
    }

    /**
     * Forwards to saveJigsawResult.
     */
    public static final void postSaveResult(JigsawActivity activity) {
        activity.saveJigsawResult();
    }

    /**
     * Called once the storage permission is granted. It only shows the ad; the snapshot is taken
     * later in onAdFinished.
     */
    public static final void saveAfterPermission(JigsawActivity activity) {
        activity.showAd();
    }

    /**
     * Registers the save launcher and attaches the click and color listeners. It is called only at
     * the end of initData's valid branch, so none of these controls respond when the extras are
     * rejected.
     */
    private final void setupListeners() {
        // The callback receives the save screen's result code.
        ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                // Any other result leaves the jigsaw open for more edits.
                if(result.getResultCode() == RESULT_OK) {
                    JigsawActivity.this.finish();
                }

            }
        });
        // Must be set before any save, because saveJigsawResult throws while it is still null.
        this.saveLauncher = launcher;
        ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle1)).setOnClickListener(this);
        ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle2)).setOnClickListener(this);
        ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle3)).setOnClickListener(this);
        ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle4)).setOnClickListener(this);
        ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle5)).setOnClickListener(this);
        ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle6)).setOnClickListener(this);
        ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7)).setOnClickListener(this);
        // The hue picker rebuilds the black-to-white gradient of the color list around the picked color
        ((ColorPickerView)this.findViewCached(ViewIds.color_picker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            // Example: picking pure red sets the list to black, red, white, then applies whatever
            // color the list currently reports, not necessarily red itself.
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                ((ColorPickerView)JigsawActivity.this.findViewCached(ViewIds.color_list)).setColors(Color.BLACK, color, Color.WHITE);
                ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).setBackgroundColor(((ColorPickerView)JigsawActivity.this.findViewCached(ViewIds.color_list)).getColor());
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {
            }
        });
        ((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).setBackgroundColor(this.backgroundColor);
        ((ColorPickerView)this.findViewCached(ViewIds.color_list)).setColors(Color.BLACK, this.backgroundColor, Color.WHITE);
        ((ColorPickerView)this.findViewCached(ViewIds.color_list)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            // Dragging along the list sets the puzzle background directly to the chosen shade.
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {
            }
        });
    }

    /**
     * Shows a loading dialog, then starts one Glide bitmap request per media model. Each callback
     * appends to the shared pieces list. The callback that brings the list's size up to the
     * layout's area count closes the dialog and hands all bitmaps to the view in one addPieces
     * call. Pieces are appended in completion order, not list order, and puzzleLayout must already
     * be set.
     */
    private final void loadPieceBitmaps(ArrayList<MediaModel> mediaModel) {
        this.showLoadingDialog("正在加载图片...");
        // Shared by every request callback. Glide delivers CustomTarget callbacks on the main
        // thread, so the appends never run concurrently.
        final ArrayList pieces = new ArrayList();
        Iterator<MediaModel> iterator = mediaModel.iterator();

        while(iterator.hasNext()) {
            MediaModel model = iterator.next();
            // Glide.with(this) ties each request to this activity's lifecycle.
            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
            request.load(model.getPath());
            // Failed images are replaced by a placeholder so the pieces are added once every area has a bitmap
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The ic_picture_error bitmap stands in for the failed image, so a failed load
                    // still counts toward the area count.
                    pieces.add(BitmapFactory.decodeResource(JigsawActivity.this.getResources(), R.mipmap.ic_picture_error));
                    // Example: with a four-area layout, the fourth callback, whether a success or
                    // a failure, is the one that adds all four pieces.
                    if(pieces.size() == JigsawActivity.getPuzzleLayout(JigsawActivity.this).getAreaCount()) {
                        JigsawActivity.hideLoading(JigsawActivity.this);
                        ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).addPieces(pieces);
                    }

                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Same counting as the failure path, so successes and failures together reach
                    // the area count.
                    pieces.add(resource);
                    if(pieces.size() == JigsawActivity.getPuzzleLayout(JigsawActivity.this).getAreaCount()) {
                        JigsawActivity.hideLoading(JigsawActivity.this);
                        ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).addPieces(pieces);
                    }

                }
            });
        }

    }

    /**
     * Renders the current puzzle into a bitmap the size of the view. The bitmap is passed on
     * through the static PictureHolder.saveBitmap field rather than the intent.
     */
    private final void saveJigsawResult() {
        ((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).clearHandling();
        ((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).invalidate();
        // The selection is cleared and a redraw requested first, so the captured image is drawn
        // with no piece selected.
        View puzzleView = this.findViewCached(ViewIds.puzzle_view);
        // ARGB_8888 keeps full color and alpha. createBitmap throws if the view's width or height
        // is still zero.
        Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).draw(canvas);
        // Overwrites any snapshot stored there before.
        PictureHolder.saveBitmap = bitmap;
        ActivityResultLauncher<Intent> launcher = this.saveLauncher;
        if(launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSaveTurn");
        }

        // A RESULT_OK from this screen finishes the jigsaw through the callback registered in
        // setupListeners.
        launcher.launch(new Intent(this, PsSaveActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jigsaw;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout)this.findViewCached(ViewIds.top_bar)).setTitle("快速拼图");
        ((QMUITopBarLayout)this.findViewCached(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                JigsawActivity.this.finish();
            }
        });
        ((QMUITopBarLayout)this.findViewCached(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The save button first asks for MANAGE_EXTERNAL_STORAGE; only the granted path
                // continues toward saving.
                PermissionUtils.requestPermissions(JigsawActivity.this, new PermissionUtils.PermissionCallback() {
                    @Override
                    public final void onGranted() {
                        JigsawActivity.saveAfterPermission(JigsawActivity.this);
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        });
        // -1 marks an absent extra; Companion.start always supplies all four keys.
        int type = this.getIntent().getIntExtra("Type", -1);
        int pieceSize = this.getIntent().getIntExtra("PieceSize", -1);
        int themeId = this.getIntent().getIntExtra("ThemeId", -1);
        final ArrayList mediaModels = this.getIntent().getParcelableArrayListExtra("MediaModel");
        // Example: a start with ThemeId missing reads -1 here and takes the finish branch below.
        if(!(mediaModels == null || mediaModels.isEmpty()) && type != -1 && pieceSize != -1 && themeId != -1) {
            // The ad banner is shown only for a valid start.
            this.showAdAndBanner((FrameLayout)this.findViewCached(ViewIds.fl_ad));
            // Replaces the selected piece with the first picked image, passing an empty string as
            // replace's second argument.
            ActivityResultLauncher<PickerMediaParameter> launcher = this.registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
                @Override
                public final void onActivityResult(PickerMediaResult it) {
                    // When the picker reports no selection, the puzzle is left unchanged.
                    if(it.isPicker()) {
                        RequestBuilder<Bitmap> request = Glide.with(JigsawActivity.this).asBitmap();
                        // Only the first picked item is loaded, even if several were returned.
                        request.load(it.getResultData().get(0).getPath());
                        request.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).replace(resource, "");
                            }
                        });
                    }

                }
            });
            this.pickMediaLauncher = launcher;
            // Builds the layout from type, piece size and theme id. Its area count also decides
            // when loadPieceBitmaps hands over the pieces.
            PuzzleLayout layout = PuzzleUtils.getPuzzleLayout(type, pieceSize, themeId);
            this.puzzleLayout = layout;
            PuzzleView puzzleView = (SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view);
            // Re-read from the field for the uninitialized-property check.
            layout = this.puzzleLayout;
            if(layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPuzzleLayout");
            }

            // The layout is set before the piece load is posted, so getPuzzleLayout finds it in
            // the Glide callbacks.
            puzzleView.setPuzzleLayout(layout);
            ((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).post(new Runnable() {
                @Override
                public final void run() {
                    // Runs after initData returns, once the puzzle view's queued message is
                    // processed.
                    JigsawActivity.postLoadPieces(JigsawActivity.this, mediaModels);
                }
            });
            ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setCurrentDegrees(((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).getLineSize());
            ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setDegreeRange(0, 30);
            // The seek bar sets the line size while qtv_puzzle5 is selected and the piece radian while qtv_puzzle6 is
            ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setScrollingListener(new DegreeSeekBar.ScrollingListener() {
                // Clamps the position to zero before applying it. Example: -4 becomes 0, which
                // with qtv_puzzle5 selected turns off both the inner and outer lines and sets the
                // line size to 0. A position of 12 turns both on at size 12.
                @Override
                public void onScroll(int degree) {
                    int value = degree;
                    if(degree < 0) {
                        value = 0;
                    }

                    if(((QMUIAlphaTextView)JigsawActivity.this.findViewCached(ViewIds.qtv_puzzle5)).isSelected()) {
                        boolean needDrawLine;
                        if(value > 0) {
                            needDrawLine = true;
                        } else {
                            needDrawLine = false;
                        }

                        ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).setNeedDrawLine(needDrawLine);
                        ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).setNeedDrawOuterLine(needDrawLine);
                        ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).setLineSize(value);
                    }

                    // Checked independently of the line block. onClick clears one of qtv_puzzle5
                    // and qtv_puzzle6 whenever the other is pressed, so both are not left selected
                    // together.
                    if(((QMUIAlphaTextView)JigsawActivity.this.findViewCached(ViewIds.qtv_puzzle6)).isSelected()) {
                        ((SquarePuzzleView)JigsawActivity.this.findViewCached(ViewIds.puzzle_view)).setPieceRadian(value);
                    }

                }

                @Override
                public void onScrollStart() {
                }

                @Override
                public void onScrollEnd() {
                }
            });
            // Listeners are attached last, after the layout and seek bar are configured.
            this.setupListeners();
        } else {
            // Finishing here leaves every launcher and listener above unregistered.
            this.finish();
        }
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        ((QMUITopBarLayout)this.findViewCached(ViewIds.top_bar)).post(new Runnable() {
            @Override
            public final void run() {
                JigsawActivity.this.saveJigsawResult();
            }
        });
    }

    /**
     * Looks an id up once and reuses the view afterwards. An id that findViewById cannot find is
     * stored as null, which reads back as a miss, so such ids are looked up again on every call.
     */
    public View findViewCached(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        if(cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        } else {
            view = cached;
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        String tip = null;
        if(Intrinsics.areEqual(v, (QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle1))) {
            if(((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).getHandlingPiece() != null) {
                ActivityResultLauncher<PickerMediaParameter> launcher = this.pickMediaLauncher;
                if(launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPickerPicture");
                }

                // Requests picture media for replacing the selected piece.
                launcher.launch((new PickerMediaParameter()).picture());
                return;
            }

            tip = "请先选中要替换的图片";
        } else if(Intrinsics.areEqual(v, (QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle2))) {
            // Each press rotates the selected piece by a further 90 degrees.
            if(((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).getHandlingPiece() != null) {
                ((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).rotate(90.0F);
                return;
            }

            tip = "请先选中要旋转的图片";
        } else if(Intrinsics.areEqual(v, (QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle3))) {
            if(((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).getHandlingPiece() != null) {
                ((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).flipHorizontally();
                return;
            }

            tip = "请先选中要镜像的图片";
        } else if(Intrinsics.areEqual(v, (QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle4))) {
            if(((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).getHandlingPiece() != null) {
                ((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).flipVertically();
                return;
            }

            tip = "请先选中要翻转的图片";
        } else {
            int visibility;
            // Line-size mode first clears radian mode and closes the color panel if it is open.
            if(Intrinsics.areEqual(v, (QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle5))) {
                ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle6)).setSelected(false);
                if(((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7)).isSelected()) {
                    ((ConstraintLayout)this.findViewCached(ViewIds.cl_jigsaw)).setVisibility(View.GONE);
                    ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7)).setSelected(false);
                }

                // Pressing again while active hides the bar. Otherwise the bar shows the current
                // line size within 0 to 30. Example: switching from radian mode lands in the else
                // branch, because qtv_puzzle5 was not selected.
                if(((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle5)).isSelected() && ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).getVisibility() == View.VISIBLE) {
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setVisibility(View.INVISIBLE);
                    ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle5)).setSelected(false);
                } else {
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setVisibility(View.VISIBLE);
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setCurrentDegrees(((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).getLineSize());
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setDegreeRange(0, 30);
                    ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle5)).setSelected(true);
                }
            } else if(Intrinsics.areEqual(v, (QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle6))) {
                ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle5)).setSelected(false);
                if(((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7)).isSelected()) {
                    ((ConstraintLayout)this.findViewCached(ViewIds.cl_jigsaw)).setVisibility(View.GONE);
                    ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7)).setSelected(false);
                }

                // The same toggle for the corner radian. The range widens to 0 to 100, and the
                // start value is getPieceRadian truncated to an int.
                if(((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle6)).isSelected() && ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).getVisibility() == View.VISIBLE) {
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setVisibility(View.INVISIBLE);
                    ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle6)).setSelected(false);
                } else {
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setCurrentDegrees((int)((SquarePuzzleView)this.findViewCached(ViewIds.puzzle_view)).getPieceRadian());
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setVisibility(View.VISIBLE);
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setDegreeRange(0, 100);
                    ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle6)).setSelected(true);
                }
            } else if(Intrinsics.areEqual(v, (QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7))) {
                // Opening or closing the color panel hides the seek bar with GONE, unlike the
                // INVISIBLE used by buttons 5 and 6, and clears both modes.
                if(((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).getVisibility() == View.VISIBLE) {
                    ((DegreeSeekBar)this.findViewCached(ViewIds.degree_seek_bar)).setVisibility(View.GONE);
                    ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle5)).setSelected(false);
                    ((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle6)).setSelected(false);
                }

                QMUIAlphaTextView button = (QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7);
                // Flips the selection; the panel's visibility then follows the new state.
                button.setSelected(!((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7)).isSelected());
                ConstraintLayout layout = (ConstraintLayout)this.findViewCached(ViewIds.cl_jigsaw);
                if(((QMUIAlphaTextView)this.findViewCached(ViewIds.qtv_puzzle7)).isSelected()) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }

                layout.setVisibility(visibility);
            }

            // Panel toggles never show the tip dialog.
            return;
        }

        // Reached only when buttons 1 to 4 are pressed with no piece selected.
        this.showAutoDismissDialog((QMUITopBarLayout)this.findViewCached(ViewIds.top_bar), tip);
    }

    public static final class Companion {
        /**
         * Does nothing for a null context. Otherwise it starts the activity with the four extras,
         * under the same keys initData reads.
         */
        public final void start(Context context, int type, int pieceSize, int themeId, ArrayList<MediaModel> mediaModel) {
            if(context != null) {
                Pair[] extras = new Pair[]{TuplesKt.to("Type", Integer.valueOf(type)), TuplesKt.to("PieceSize", Integer.valueOf(pieceSize)), TuplesKt.to("ThemeId", Integer.valueOf(themeId)), TuplesKt.to("MediaModel", mediaModel)};
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, JigsawActivity.class, extras);
            }

        }

        private Companion() {
        }

        /**
         * Delegates to the private constructor; the marker argument is unused, and the companion
         * field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
