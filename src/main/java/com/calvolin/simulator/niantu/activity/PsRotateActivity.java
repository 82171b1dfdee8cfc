/*
 * Lets the user rotate and flip the picture held in PictureHolder.pictureBitmap, and writes it
 * back only on confirmation. mBitmap is the working bitmap. Each button replaces it with a newly
 * transformed bitmap and redisplays it in the PhotoView, so the steps build on each other.
 * pictureBitmap stays unchanged until onAdFinished stores mBitmap in it with RESULT_OK. Cancel
 * finishes with no result.
 */
package com.calvolin.simulator.niantu.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.util.BitmapUtils;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class PsRotateActivity extends BaseActivity {
   /**
    * Starts as pictureBitmap and then holds the latest transformed bitmap.
    */
   private Bitmap mBitmap;
   private HashMap viewCache;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_ps_rotate;
   }

   @Override
   protected void onAdFinished() {
      super.onAdFinished();
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).post(new Runnable() {
         @Override
         public final void run() {
            // The only place the shared picture is replaced.
            PictureHolder.pictureBitmap = PsRotateActivity.this.mBitmap;
            PsRotateActivity.this.setResult(RESULT_OK);
            PsRotateActivity.this.finish();
         }
      });
   }

   @Override
   protected void initData() {
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).setTitle("旋转");
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            PsRotateActivity.this.finish();
         }
      });
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            PsRotateActivity.this.showAd();
         }
      });
      // With no picture there is nothing to transform, so the screen closes before any edit button
      // is wired.
      if (PictureHolder.pictureBitmap == null) {
         this.finish();
      } else {
         this.mBitmap = PictureHolder.pictureBitmap;
         ((PhotoView)this.findCachedView(ViewIds.photo_view)).setImageBitmap(this.mBitmap);
         ((QMUIAlphaImageButton)this.findCachedView(ViewIds.btn_reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // Reset works because pictureBitmap is never changed before confirmation, so every
               // edit since opening is discarded.
               PsRotateActivity.this.mBitmap = PictureHolder.pictureBitmap;
               ((PhotoView)PsRotateActivity.this.findCachedView(ViewIds.photo_view)).setImageBitmap(PsRotateActivity.this.mBitmap);
            }
         });
         ((QMUIAlphaImageButton)this.findCachedView(ViewIds.btn_rotate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // The angle is applied to the current working bitmap, so repeated taps add up.
               PsRotateActivity.this.mBitmap = BitmapUtils.rotateBitmap(PsRotateActivity.this.mBitmap, -90);
               ((PhotoView)PsRotateActivity.this.findCachedView(ViewIds.photo_view)).setImageBitmap(PsRotateActivity.this.mBitmap);
            }
         });
         ((QMUIAlphaImageButton)this.findCachedView(ViewIds.btn_flip_horizontal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               PsRotateActivity.this.mBitmap = PsRotateActivity.this.flipHorizontal(PsRotateActivity.this.mBitmap);
               ((PhotoView)PsRotateActivity.this.findCachedView(ViewIds.photo_view)).setImageBitmap(PsRotateActivity.this.mBitmap);
            }
         });
         ((QMUIAlphaImageButton)this.findCachedView(ViewIds.btn_flip_vertical)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               PsRotateActivity.this.mBitmap = PsRotateActivity.this.flipVertical(PsRotateActivity.this.mBitmap);
               ((PhotoView)PsRotateActivity.this.findCachedView(ViewIds.photo_view)).setImageBitmap(PsRotateActivity.this.mBitmap);
            }
         });
         this.showAdAndBanner((FrameLayout)this.findCachedView(ViewIds.fl_ad));
      }
   }

   private final Bitmap flipHorizontal(Bitmap bmp) {
      int w = bmp.getWidth();
      int h = bmp.getHeight();
      Matrix mtx = new Matrix();
      // A scale of -1 on x mirrors left to right. createBitmap shifts the mapped bounds back to
      // the origin, so no translate is needed, and the result stays w by h with filtering on.
      mtx.postScale(-1.0F, 1.0F);
      Bitmap flipped = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
      return flipped;
   }

   private final Bitmap flipVertical(Bitmap bmp) {
      int w = bmp.getWidth();
      int h = bmp.getHeight();
      Matrix mtx = new Matrix();
      // A scale of -1 on y mirrors top to bottom. The same origin shift and w by h size apply as
      // in flipHorizontal.
      mtx.postScale(1.0F, -1.0F);
      Bitmap flipped = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
      return flipped;
   }

   // Looks up a view by id and caches it.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // Same lazy cache as the other editor screens: a null lookup is retried on the next call.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

}
