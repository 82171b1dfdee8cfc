/*
 * Applies a preview filter to a picture and keeps a history of committed bitmaps that the user can
 * step back and forth through. The picture comes either from a URL in the "Picture" extra, loaded
 * with Glide, or from the bitmap already held in ThisUtils.pictureBitmap. Choosing a filter past
 * the first three stores the choice, calls showAd, and applies it only in onAdFinished. On
 * confirm, saveImage commits the filter on a worker thread and then either opens PsSaveActivity
 * with the result or hands the bitmap back to the caller.
 */
package com.calvolin.simulator.niantu.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.adapter.FilterAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.util.ThisUtils
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlinx.android.synthetic.main.activity_ps_filter.*
import kotlin.concurrent.thread

class PsFilterActivity : BaseActivity() {
    /**
     * Registered only when a URL was supplied; a RESULT_OK from PsSaveActivity closes this screen
     * too.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var hasPicture = false

    /**
     * Committed bitmaps in order, with historyIndex pointing at the one on screen; the list starts
     * with the loaded picture.
     */
    private val recordBitmaps = arrayListOf<Bitmap>()
    private var historyIndex = 0
    private lateinit var adapter: FilterAdapter

    /**
     * Filter position waiting for the ad to finish; -1 means nothing is pending.
     */
    private var preFilterIndexOnAdShow = -1
    override fun getLayoutId(): Int {
        return R.layout.activity_ps_filter
    }

    override fun initData() {
        dk_top_bar.setTitle("滤镜")
        dk_top_bar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        dk_top_bar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            saveImage()
        }
        loadPicture()
        // Without a URL the screen works on the bitmap a previous screen left in ThisUtils, and
        // initUndoRedo is never called on this path.
        if (!hasPicture) {
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            fitImageToLayout()
        }
        adapter = FilterAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getSelectedPosition() == position)
                return@setOnItemClickListener
            // Positions 0 to 2 apply at once; any higher position is deferred until the ad
            // finishes, so the selection does not change yet.
            val canSelect = if (position < 3) {
                adapter.select(position)
                true
            } else {
                preFilterIndexOnAdShow = position
                showAd()
                false
            }
            if (canSelect)
                magic_image.setFilter(adapter.getItem(position))
        }
        recycler_filter.apply {
            layoutManager = LinearLayoutManager(this@PsFilterActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@PsFilterActivity.adapter
        }
        showAdAndBanner(ad_container)
    }

    override fun onAdFinished() {
        super.onAdFinished()
        if (preFilterIndexOnAdShow == -1)
            return
        // Posting to a view runs the deferred selection on the UI thread, after the current frame.
        dk_top_bar.post {
            adapter.select(preFilterIndexOnAdShow)
            magic_image.setFilter(adapter.getItem(preFilterIndexOnAdShow))
            preFilterIndexOnAdShow = -1
        }
    }

    private fun pushRecordBitmap(bitmap: Bitmap) {
        // A new commit drops every entry after the current one. For example, with [A, B, C] at
        // index 0, pushing D gives [A, D] at index 1.
        if (historyIndex < recordBitmaps.size - 1) {
            val subList = recordBitmaps.subList(historyIndex + 1, recordBitmaps.size)
            recordBitmaps.removeAll(subList)
        }
        recordBitmaps.add(bitmap)
        historyIndex = recordBitmaps.size - 1
        // qib_redo steps backward and qib_undo steps forward, so after a push only stepping back
        // is possible.
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
    }

    private fun loadPicture() {
        val picUrl = intent.getStringExtra("Picture")
        // A null or empty extra counts as no picture.
        hasPicture = !(picUrl == null || picUrl.isEmpty())
        if (hasPicture) {
            resultLauncher = registerForActivityResult(
                ActivityResultContracts.
                StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    finish()
                }
            }
            showNonCancelableDialog("")
            Glide.with(this)
                .asBitmap()
                .load(picUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        dismissDialog()
                        // The loaded bitmap is shared through ThisUtils because fitImageToLayout
                        // reads it from there.
                        ThisUtils.pictureBitmap = resource
                        recordBitmaps.add(resource)
                        initUndoRedo()
                        fitImageToLayout()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        dismissDialog()
                        showAutoDismissDialog(dk_top_bar, "图片错误")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    private fun saveImage() {
        if (hasPicture) {
            // Nothing has loaded (or the load failed), so there is nothing to save.
            if (recordBitmaps.isEmpty()) return
            // With no filter chosen, the bitmap currently shown in the history is saved without
            // committing anything.
            if (magic_image.filterType == MagicFilterType.NONE) {
                ThisUtils.saveBitmap = recordBitmaps[historyIndex]
                resultLauncher?.launch(Intent(this, PsSaveActivity::class.java))
            } else {
                showNonCancelableDialog("")
                // The commit runs off the UI thread, with a fixed one-second wait before
                // magic_image.bitmap is read, and the history is only touched back on the UI
                // thread.
                thread {
                    magic_image.commit()
                    Thread.sleep(1000)
                    runOnUiThread {
                        dismissDialog()
                        pushRecordBitmap(magic_image.bitmap)
                        // The bitmap just pushed is the one at historyIndex, so this is the
                        // freshly filtered image.
                        ThisUtils.saveBitmap = recordBitmaps[historyIndex]
                        resultLauncher?.launch(Intent(this, PsSaveActivity::class.java))
                    }
                }
            }
        } else {
            if (magic_image.filterType == MagicFilterType.NONE) {
                finish()
            } else {
                showNonCancelableDialog("")
                thread {
                    magic_image.commit()
                    Thread.sleep(1000)
                    // The filtered result replaces the shared picture, and RESULT_OK tells the
                    // caller to read it.
                    ThisUtils.pictureBitmap = magic_image.bitmap
                    runOnUiThread {
                        dismissDialog()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUndoRedo() {
        qib_contrast.visibility = View.VISIBLE
        qib_redo.visibility = View.VISIBLE
        qib_undo.visibility = View.VISIBLE

        //调整图片displayLayout
        val beContrastParams = fl_picture.layoutParams as ConstraintLayout.LayoutParams
        // Anchors the picture frame above the contrast button now that the button row is visible.
        beContrastParams.bottomToTop = R.id.qib_contrast
        fl_picture.layoutParams = beContrastParams
        //初始化撤销与重做按钮状态
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false
        //撤销
        qib_redo.setOnClickListener {
            // Step back one entry; stepping forward again becomes possible.
            historyIndex--
            if (historyIndex == 0) {
                qib_redo.isEnabled = false
            }
            qib_undo.isEnabled = true
            magic_image.setImageBitmap(recordBitmaps[historyIndex])
            magic_image.reftreshDisplay()
        }

        //重做
        qib_undo.setOnClickListener {
            // Step forward one entry; it is disabled once the last entry is reached.
            historyIndex++
            if (historyIndex == recordBitmaps.size - 1) {
                qib_undo.isEnabled = false
            }
            qib_redo.isEnabled = true
            magic_image.setImageBitmap(recordBitmaps[historyIndex])
            magic_image.reftreshDisplay()
        }
        //对比
        qib_contrast.setOnTouchListener { _, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                image_original.visibility = View.VISIBLE
            } else if (event.action == MotionEvent.ACTION_UP) {
                image_original.visibility = View.GONE
            }
            false
        }
    }


    private fun fitImageToLayout() {//调整图片displayLayout
        magic_image.setZOrderOnTop(false)
        // Posted so the sizes of fl_picture are known before the fit is computed.
        fl_picture.post {
            val displayParams = magic_image.layoutParams
            val radio = ThisUtils.pictureBitmap.width.toFloat() / ThisUtils.pictureBitmap.height
            // Fits the bitmap inside the frame while keeping its aspect ratio. For example, in a
            // 1080×1500 frame a 2000×1000 bitmap (ratio 2.0 > 0.72) becomes 1080×540. A 1000×2000
            // bitmap (ratio 0.5) becomes 750×1500.
            if (radio > fl_picture.width.toFloat() / fl_picture.height) {
                displayParams.width = fl_picture.width
                displayParams.height = (fl_picture.width / radio).toInt()
            } else {
                displayParams.width = (radio * fl_picture.height).toInt()
                displayParams.height = fl_picture.height
            }
            magic_image.layoutParams = displayParams
            magic_image.setImageBitmap(ThisUtils.pictureBitmap)
            // The original-image overlay gets the same size and picture, so pressing contrast
            // swaps images in place.
            val originalParams = image_original.layoutParams
            originalParams.width = displayParams.width
            originalParams.height = displayParams.height
            image_original.layoutParams = originalParams
            image_original.setImageBitmap(ThisUtils.pictureBitmap)
        }
    }
}
