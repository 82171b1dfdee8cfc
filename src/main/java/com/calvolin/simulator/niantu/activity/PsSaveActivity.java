/*
 * Displays the bitmap from PictureHolder.saveBitmap and lets the user save it or share it. Either
 * button, if nothing is saved yet, asks for storage permission. After the grant it stores the
 * tapped view in pendingView and calls showAd. onAdFinished then runs saveBitmap, which writes the
 * PNG on a background thread. Back on the main thread it finishes with RESULT_OK for a save, or
 * shares the file for a share. RESULT_OK tells the opening mosaic screen to close as well.
 */
package com.calvolin.simulator.niantu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.util.BitmapUtils;
import com.calvolin.simulator.niantu.util.FileUtils;
import com.calvolin.simulator.niantu.util.PermissionUtils;
import com.calvolin.simulator.niantu.util.PictureHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

/**
 * Shows PictureHolder.saveBitmap and saves it as a PNG on request. A non-empty savedPath marks
 * the image as already saved, so later taps skip saving.
 */
public final class PsSaveActivity extends BaseActivity {
   private String savedPath;
   /**
    * Holds the tv_save or tv_share view that started the pending save. saveBitmap compares it by
    * identity and then clears it.
    */
   private View pendingView;
   private HashMap viewCache;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_ps_save;
   }

   @Override
   protected void onAdFinished() {
      // Saving is delayed until the ad step is finished, and then posted to the main thread.
      super.onAdFinished();
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).post(new Runnable() {
         @Override
         public final void run() {
            PsSaveActivity.this.saveBitmap();
         }
      });
   }

   @Override
   protected void initData() {
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).setTitle("保存");
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Back finishes with no result, so the mosaic screen that opened this one stays open.
            PsSaveActivity.this.finish();
         }
      });
      ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_save_home,
            R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The home button returns RESULT_OK so the screen that opened it closes as well.
            PsSaveActivity.this.setResult(RESULT_OK);
            PsSaveActivity.this.finish();
         }
      });
      // Without a bitmap from the screen that opened it there is nothing to show, so the screen closes.
      if (PictureHolder.saveBitmap == null) {
         this.finish();
      } else {
         ((ImageView)this.findCachedView(ViewIds.iv_picture)).setImageBitmap(PictureHolder.saveBitmap);
         ((QMUIAlphaTextView)this.findCachedView(ViewIds.tv_save)).setOnClickListener(
               new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               String path = PsSaveActivity.this.savedPath;
               boolean isEmpty;
               // A null or empty savedPath means nothing has been written yet.
               if (path != null && path.length() != 0) {
                  isEmpty = false;
               } else {
                  isEmpty = true;
               }

               if (isEmpty) {
                  // Nothing happens unless permission is granted, because only onGranted records
                  // the button and starts the ad.
                  PermissionUtils.requestPermissions(PsSaveActivity.this,
                        new PermissionUtils.PermissionCallback() {
                     @Override
                     public final void onGranted() {
                        PsSaveActivity.this.pendingView = PsSaveActivity.this.findCachedView(ViewIds.tv_save);
                        PsSaveActivity.this.showAd();
                     }
                  }, "android.permission.MANAGE_EXTERNAL_STORAGE");
               } else {
                  // When the file already exists, save does not write again; it finishes with
                  // RESULT_OK as a save would.
                  PsSaveActivity.this.setResult(RESULT_OK);
                  PsSaveActivity.this.finish();
               }

            }
         });
         ((QMUIAlphaTextView)this.findCachedView(ViewIds.tv_share)).setOnClickListener(
               new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               String path = PsSaveActivity.this.savedPath;
               boolean isEmpty;
               if (path != null && path.length() != 0) {
                  isEmpty = false;
               } else {
                  isEmpty = true;
               }

               if (isEmpty) {
                  PermissionUtils.requestPermissions(PsSaveActivity.this,
                        new PermissionUtils.PermissionCallback() {
                     @Override
                     public final void onGranted() {
                        // Marks share as the requester, so after saving, saveBitmap shares instead
                        // of finishing.
                        PsSaveActivity.this.pendingView = PsSaveActivity.this.findCachedView(ViewIds.tv_share);
                        PsSaveActivity.this.showAd();
                     }
                  }, "android.permission.MANAGE_EXTERNAL_STORAGE");
               } else {
                  // Shares the file already written, without saving again.
                  FileUtils.shareFile(PsSaveActivity.this, PsSaveActivity.this.savedPath);
               }

            }
         });
         this.showAdAndBanner((FrameLayout)this.findCachedView(ViewIds.fl_ad));
      }
   }

   // Saves the edited bitmap off the main thread, then either finishes or shares depending on which button asked.
   private final void saveBitmap() {
      // The dialog blocks the screen until the main-thread runnable below dismisses it.
      this.showNonCancelableDialog("");
      // Kotlin's thread helper starts at once a non-daemon thread with the default class loader
      // and name; priority -1 leaves the default priority.
      ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
         public final void saveAndReport() {
            // savedPath is written on the background thread and read on the main thread
            // afterwards. If it comes back empty, a later tap tries to save again.
            PsSaveActivity.this.savedPath = BitmapUtils.savePngToDefaultDir(PsSaveActivity.this, PictureHolder.saveBitmap);
            PsSaveActivity.this.runOnUiThread(new Runnable() {
               @Override
               public final void run() {
                  PsSaveActivity.this.dismissDialog();
                  // Only the save button finishes the screen. Any other pendingView, null
                  // included, goes to sharing.
                  if (PsSaveActivity.this.pendingView == PsSaveActivity.this.findCachedView(ViewIds.tv_save)) {
                     Toast.makeText(PsSaveActivity.this.baseActivity, "保存成功", Toast.LENGTH_SHORT).show();
                     PsSaveActivity.this.setResult(RESULT_OK);
                     PsSaveActivity.this.finish();
                  } else {
                     FileUtils.shareFile(PsSaveActivity.this, PsSaveActivity.this.savedPath);
                  }

                  // Cleared so a later save starts with no leftover requester.
                  PsSaveActivity.this.pendingView = null;
               }
            });
         }

         @Override
         public Unit invoke() {
            // The thread body delegates to saveAndReport and returns Unit, as Function0 requires.
            this.saveAndReport();
            return Unit.INSTANCE;
         }
      });
   }

   // Looks up a view by id and caches it.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // Same lazy cache as the other screens: a null lookup is retried on the next call.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

}
