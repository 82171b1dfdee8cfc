/*
 * Lets the user paint a mosaic over a picture and then pass the result on, using one of two modes.
 * hasPicture, set by loadPicture from the "Picture" extra, picks the mode. In path mode the
 * picture is loaded with Glide into PictureHolder.pictureBitmap, and the confirmed result goes to
 * PsSaveActivity through PictureHolder.saveBitmap. Otherwise the picture already in pictureBitmap
 * is edited and written back to it for the calling screen. fitMosaicToPicture sizes the MosaicView
 * once a picture is in pictureBitmap. The confirm button only calls showAd; the hand-off itself
 * lives in onAdFinished.
 */
package com.calvolin.simulator.niantu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.widget.MosaicView;

import java.util.HashMap;

public final class PsMosaicActivity extends BaseActivity {
   /**
    * Registered only in path mode, so it stays null when the screen edits an in-memory picture.
    */
   private ActivityResultLauncher<Intent> resultLauncher;
   /**
    * True when the "Picture" extra is non-null and non-empty; both initData and onAdFinished
    * branch on it.
    */
   private boolean hasPicture;
   /**
    * Created lazily by findCachedView; keys are boxed view ids.
    */
   private HashMap viewCache;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_ps_mosaic;
   }

   @Override
   protected void onAdFinished() {
      // The hand-off is posted to the top bar, so it runs as a later message on the main thread
      // rather than inside this call.
      super.onAdFinished();
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).post(new Runnable() {
         @Override
         public final void run() {
            if (PsMosaicActivity.this.hasPicture) {
               MosaicView mosaic = (MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic);
               Bitmap bitmap;
               // With no mosaic, the unedited pictureBitmap is passed on instead of the view's
               // bitmap.
               if (mosaic.hasMosaic()) {
                  mosaic = (MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic);
                  bitmap = mosaic.getImageBitmap();
               } else {
                  bitmap = PictureHolder.pictureBitmap;
               }

               // PsSaveActivity reads saveBitmap and closes at once if it is null.
               PictureHolder.saveBitmap = bitmap;
               // The result returns to the callback registered in loadPicture, which finishes this
               // screen only on RESULT_OK, so backing out of the save screen leaves the user here
               // to keep editing.
               ActivityResultLauncher<Intent> launcher = PsMosaicActivity.this.resultLauncher;
               if (launcher != null) {
                  launcher.launch(new Intent(PsMosaicActivity.this, PsSaveActivity.class));
               }
            } else {
               MosaicView mosaic = (MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic);
               // The shared picture is overwritten and RESULT_OK set only when hasMosaic() is true.
               // Otherwise the activity finishes with no result, and the caller keeps its bitmap.
               if (mosaic.hasMosaic()) {
                  mosaic = (MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic);
                  PictureHolder.pictureBitmap = mosaic.getImageBitmap();
                  PsMosaicActivity.this.setResult(RESULT_OK);
               }

               PsMosaicActivity.this.finish();
            }

         }
      });
   }

   @Override
   protected void initData() {
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).setTitle("马赛克");
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            PsMosaicActivity.this.finish();
         }
      });
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            PsMosaicActivity.this.showAd();
         }
      });
      // Must run before the hasPicture check below, because it is what sets hasPicture.
      this.loadPicture();
      // Without a path, the picture must already be in pictureBitmap from an earlier screen, or
      // there is nothing to edit. In path mode the fitting happens in the Glide callback instead.
      if (!this.hasPicture) {
         if (PictureHolder.pictureBitmap == null) {
            this.finish();
            return;
         }

         this.fitMosaicToPicture();
      }

      ((SeekBar)this.findCachedView(ViewIds.sb_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         @SuppressLint({"SetTextI18n"})
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextView it = (TextView)PsMosaicActivity.this.findCachedView(ViewIds.tv_size);
            // The label shows progress plus 10, the same offset used when applying the size, so
            // progress 0 reads 10 and progress 40 reads 50.
            it.setText(String.valueOf(progress + 10));
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         // The brush size is applied only when the finger lifts, not on every progress change.
         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
            ((MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic)).setMosaicSize((float)((SeekBar)PsMosaicActivity.this.findCachedView(ViewIds.sb_size)).getProgress() + 10.0F);
         }
      });
      ((QMUIAlphaImageButton)this.findCachedView(ViewIds.btn_undo)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic)).undo();
         }
      });
      ((QMUIAlphaImageButton)this.findCachedView(ViewIds.btn_clear)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ((MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic)).clear();
         }
      });
      this.showAdAndBanner((FrameLayout)this.findCachedView(ViewIds.fl_ad));
   }

   private final void loadPicture() {
      String picture = this.getIntent().getStringExtra("Picture");
      boolean isEmpty;
      // Treats both a missing extra and an empty string as no picture.
      if (picture != null && picture.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      this.hasPicture = !isEmpty;
      if (this.hasPicture) {
         this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult it) {
               // PsSaveActivity returns RESULT_OK from its home button and after a save, so this
               // editor closes too. Any other result keeps it open.
               if (it.getResultCode() == RESULT_OK) {
                  PsMosaicActivity.this.finish();
               }

            }
         });
         // The blocking dialog stays up until one of the Glide callbacks below dismisses it.
         this.showNonCancelableDialog("");
         RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
         request.load(picture);
         request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
               PsMosaicActivity.this.dismissDialog();
               // The loaded bitmap is stored in the shared holder first, because
               // fitMosaicToPicture reads its size and pixels from there.
               PictureHolder.pictureBitmap = resource;
               PsMosaicActivity.this.fitMosaicToPicture();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
               super.onLoadFailed(errorDrawable);
               PsMosaicActivity.this.dismissDialog();
               // On failure pictureBitmap is not updated, so the mosaic view is left without an
               // image.
               PsMosaicActivity.this.showAutoDismissDialog((QMUITopBarLayout)PsMosaicActivity.this.findCachedView(ViewIds.top_bar), "图片错误");
            }

            // Nothing is released when Glide clears the target, so the mosaic view keeps showing
            // the bitmap.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
         });
      }

   }

   // Sizes the mosaic view to the picture's aspect ratio inside the picture frame.
   private final void fitMosaicToPicture() {
      ((FrameLayout)this.findCachedView(ViewIds.fl_picture)).post(new Runnable() {
         @Override
         public final void run() {
            // Runs in a posted message so the frame's width and height are read after this setup
            // call has returned.
            MosaicView monster = (MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic);
            ViewGroup.LayoutParams params = monster.getLayoutParams();
            float ratio = (float)PictureHolder.pictureBitmap.getWidth() / (float)PictureHolder.pictureBitmap.getHeight();
            int h;
            // The picture fills the frame's width when it is relatively wider than the frame, and
            // fills its height otherwise. Example: a 1200x800 picture (ratio 1.5) in a 1000x1000
            // frame gets 1000x666, and a 600x900 picture (ratio 0.667) in a 1000x1200 frame gets
            // 800x1200.
            if (ratio > (float)((FrameLayout)PsMosaicActivity.this.findCachedView(ViewIds.fl_picture)).getWidth() / (float)((FrameLayout)PsMosaicActivity.this.findCachedView(ViewIds.fl_picture)).getHeight()) {
               params.width = ((FrameLayout)PsMosaicActivity.this.findCachedView(ViewIds.fl_picture)).getWidth();
               h = (int)((float)((FrameLayout)PsMosaicActivity.this.findCachedView(ViewIds.fl_picture)).getWidth() / ratio);
            } else {
               params.width = (int)(ratio * (float)((FrameLayout)PsMosaicActivity.this.findCachedView(ViewIds.fl_picture)).getHeight());
               h = ((FrameLayout)PsMosaicActivity.this.findCachedView(ViewIds.fl_picture)).getHeight();
            }

            params.height = h;
            monster = (MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic);
            // The new size is set before the bitmap is given to the view.
            monster.setLayoutParams(params);
            ((MosaicView)PsMosaicActivity.this.findCachedView(ViewIds.mosaic)).setImageBitmap(PictureHolder.pictureBitmap);
         }
      });
   }

   // Looks up a view by id and caches it.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // A null lookup is stored too, but it is found again as null, so findViewById is retried on
      // the next call.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

}
