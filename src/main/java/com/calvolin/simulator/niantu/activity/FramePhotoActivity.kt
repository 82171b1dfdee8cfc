/*
 * Lets the user frame the picture held in PictureHolder and returns the edited ParamsModel. The
 * user can adjust the padding around the picture, see an optional blurred background under a mask
 * colour, and choose a frame. initData first needs the "Model" extra and the shared bitmap and
 * finishes at once if either is missing. It then fits the picture area to the bitmap, wires the
 * seek bar to recompute padding, and builds the frame list. Frames at positions 0 to 2 apply on
 * tap, while later ones wait in pendingFramePosition until onAdFinished. The right button sends
 * the model back with RESULT_FIRST_USER, and the left one finishes without calling setResult.
 */
package com.calvolin.simulator.niantu.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.ViewIds
import com.calvolin.simulator.niantu.adapter.FramePhotoAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.entity.ParamsModel
import com.calvolin.simulator.niantu.util.BitmapUtils
import com.calvolin.simulator.niantu.util.PictureHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FramePhotoActivity : BaseActivity() {
    private lateinit var model: ParamsModel
    private lateinit var adapter: FramePhotoAdapter
    /**
     * Holds a tapped frame position of 3 or more while its ad runs; -1 means nothing is waiting,
     * and onAdFinished resets it to -1 after applying the frame.
     */
    private var pendingFramePosition: Int = -1

    // Views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each getter goes through findCachedViewById on every access, and the cast to a non-null type
     * throws if the id is not in the layout.
     */
    private val topBar: QMUITopBarLayout
        get() = findCachedViewById(ViewIds.top_bar) as QMUITopBarLayout
    private val flPicture: FrameLayout
        get() = findCachedViewById(ViewIds.fl_picture) as FrameLayout
    private val ivPicture: ImageView
        get() = findCachedViewById(ViewIds.iv_picture) as ImageView
    private val ivBg: ImageView
        get() = findCachedViewById(ViewIds.iv_bg) as ImageView
    private val vMask: View
        get() = findCachedViewById(ViewIds.v_mask) as View
    private val sbPosition: SeekBar
        get() = findCachedViewById(ViewIds.sb_position) as SeekBar
    private val tvPosition: TextView
        get() = findCachedViewById(ViewIds.tv_position) as TextView
    private val ivFrame: ImageView
        get() = findCachedViewById(ViewIds.frame) as ImageView
    private val recyclerFramePhoto: RecyclerView
        get() = findCachedViewById(ViewIds.recycler_frame_photo) as RecyclerView
    private val adContainer: FrameLayout
        get() = findCachedViewById(ViewIds.ad_container) as FrameLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_frame_photo;
    }

    override fun initData() {
        topBar.setTitle("画框")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener{ finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener{ returnModelResult() }

        // Both checks must pass before any later step, because the code after them dereferences
        // the bitmap with !!.
        val paramsModel = intent.getParcelableExtra<ParamsModel>("Model")
        if (paramsModel == null) {
            finish()
            return
        }
        model = paramsModel
        if (PictureHolder.pictureBitmap == null) {
            finish()
            return
        }

        // Fit the picture area to the bitmap's aspect ratio
        flPicture.post {
            val layoutParams = flPicture.layoutParams
            val pictureRatio = PictureHolder.pictureBitmap!!.width.toFloat() / PictureHolder.pictureBitmap!!.height
            val areaRatio = flPicture.width.toFloat() / flPicture.height
            // A wider picture fills the width: a 1200x800 bitmap (ratio 1.5) in a 1000x1000 area
            // gives 1000x666, and an 800x1200 one takes the else branch, giving 666x1000.
            if (pictureRatio > areaRatio) {
                layoutParams.width = flPicture.width
                layoutParams.height = (flPicture.width / pictureRatio).toInt()
            } else {
                layoutParams.width = (pictureRatio * flPicture.height).toInt()
                layoutParams.height = flPicture.height
            }
            flPicture.layoutParams = layoutParams

            ivPicture.setImageBitmap(PictureHolder.pictureBitmap)
        }

        // Restores padding saved in the model by an earlier edit, before the seek bar is touched.
        if (model.paddingV > 0 || model.paddingH > 0)  {
            flPicture.setPadding(model.paddingH, model.paddingV, model.paddingH, model.paddingV)
        }
        sbPosition.progress = model.paddingPercentage
        tvPosition.text = model.paddingPercentage.toString()
        sbPosition.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tvPosition.text = progress.toString()
                model.paddingPercentage = progress

                // Vertical padding shrinks as the percentage rises and is zero at 100; e.g. height
                // 600 and 40 gives paddingV 60, and with a 1200x800 bitmap paddingH is 60/800*1200
                // = 90, keeping the inset in the picture's aspect.
                model.paddingV = (flPicture.height / 600f * (100 - model.paddingPercentage)).toInt()
                model.paddingH = (model.paddingV * 1f / PictureHolder.pictureBitmap!!.height * PictureHolder.pictureBitmap!!.width).toInt()
                flPicture.setPadding(model.paddingH, model.paddingV, model.paddingH, model.paddingV)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        
        // The background is fetched only when the model names one; otherwise ivBg keeps its layout
        // state.
        if (!model.bg.isNullOrEmpty()) {
            loadBackground()
        }
        vMask.setBackgroundColor(model.maskColor)
        adapter = FramePhotoAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Tapping the selected frame again clears it, and -1 in both frame and
                    // framePosition stands for no frame.
                    if (this@FramePhotoActivity.adapter.selectedPosition == position) {
                        model.frame = -1
                        model.framePosition = -1
                        this@FramePhotoActivity.adapter.select(-1)
                        ivFrame.visibility = View.GONE
                    } else if (position < 3) {
                        model.frame = this@FramePhotoActivity.adapter.getItem(position).bigIcon
                        model.framePosition = position
                        this@FramePhotoActivity.adapter.select(position)
                        ivFrame.visibility = View.VISIBLE
                        ivFrame.setImageResource(model.frame)
                    } else {
                        // Applied in onAdFinished once the ad is done
                        pendingFramePosition = position
                        showAd()
                    }
                }
            })
        }
        recyclerFramePhoto.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recyclerFramePhoto.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerFramePhoto.adapter = adapter
        // Reapplies a frame chosen in an earlier session, using the stored resource id.
        if (model.framePosition != -1) {
            adapter.select(model.framePosition)
            ivFrame.visibility = View.VISIBLE
            ivFrame.setImageResource(model.frame)
        }
        showAdAndBanner(adContainer)
    }

    /**
     * Returns early when no frame is pending; otherwise the frame is applied through topBar.post,
     * which runs it on the UI thread, and cleared from pending afterwards.
     */
    override fun onAdFinished() {
        super.onAdFinished()
        if (pendingFramePosition == -1) {
            return
        }
        topBar.post {
            model.frame = adapter.getItem(pendingFramePosition).bigIcon
            model.framePosition = pendingFramePosition
            adapter.select(pendingFramePosition)
            ivFrame.visibility = View.VISIBLE
            ivFrame.setImageResource(model.frame)
            pendingFramePosition = -1
        }
    }

    /**
     * Glide decodes the image as a Bitmap, which is blurred by BitmapUtils before display, and the
     * mask is then dropped to 30% opacity so the background shows through; onLoadCleared does
     * nothing, so the blurred bitmap stays set.
     */
    private fun loadBackground() {
        Glide.with(this)
            .asBitmap()
            .load(model.bg)
            .into(
                object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        ivBg.visibility = View.VISIBLE
                        ivBg.setImageBitmap(BitmapUtils.blurBitmap(context, resource))
                        vMask.alpha = 0.3f
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                }
            )
    }

    /**
     * Sends the model, including padding, frame and position changes made here, under the same
     * "Model" key it was read from.
     */
    private fun returnModelResult() {
        val data = Intent()
        data.putExtra("Model", model)
        setResult(Activity.RESULT_FIRST_USER, data)
        finish()
    }

    /**
     * The map is created on first use. A null lookup result is stored, but because a null entry
     * fails the check, a missing view is searched for again on every call.
     */
    fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view
    }

}
