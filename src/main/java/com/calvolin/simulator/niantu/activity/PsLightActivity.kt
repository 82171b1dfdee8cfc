/*
 * Lets the user lay a light effect over the shared picture in PictureHolder and saves the result
 * back there. Once the frame has been laid out, the image is scaled to fit it while keeping its
 * aspect ratio, and the SpecialEffectsView overlay is given the same size. Picking an item in the
 * horizontal list loads that effect into the overlay, and the seek bar sets the overlay's
 * transparency. Confirming with an effect selected shows an ad first. Only in onAdFinished is the
 * overlay captured, merged onto the bitmap, and returned with RESULT_OK.
 */
package com.calvolin.simulator.niantu.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.adapter.LightAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.util.BitmapUtils
import com.calvolin.simulator.niantu.util.PictureHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.widget.SpecialEffectsView

class PsLightActivity: BaseActivity() {

    private lateinit var lightAdapter: LightAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_light
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("光效")

            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }

            addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
                // A selectedPosition of -1 means no effect has been picked, so there is nothing to
                // merge and the screen closes without a result.
                if (lightAdapter.selectedPosition == -1) {
                    finish()
                } else {
                    showAd()
                }
            }
        }

        // Without a bitmap there is nothing to edit. Returning here also skips the posted layout
        // code, which dereferences the bitmap with !!.
        if (PictureHolder.pictureBitmap == null) {
            finish()
            return
        }

        // Posted so the frame has its measured width and height before the ratios are computed.
        findViewById<FrameLayout>(R.id.fl_picture).post {
            val layoutParams = findViewById<ImageView>(R.id.image).layoutParams

            val imgRatio = PictureHolder.pictureBitmap!!.width.toFloat() / PictureHolder.pictureBitmap!!.height
            val layRatio = findViewById<FrameLayout>(R.id.fl_picture).width.toFloat() / findViewById<FrameLayout>(R.id.fl_picture).height
            // Example: a 1000x500 image has a ratio of 2.0, and an 800x800 frame has 1.0. The
            // image is wider, so it gets width 800 and height 400.
            if (imgRatio > layRatio) {
                layoutParams.width = findViewById<FrameLayout>(R.id.fl_picture).width
                layoutParams.height = (layoutParams.width / imgRatio).toInt()
            } else {
                layoutParams.height = findViewById<FrameLayout>(R.id.fl_picture).height
                layoutParams.width = (layoutParams.height * imgRatio).toInt()
            }

            findViewById<ImageView>(R.id.image).layoutParams = layoutParams

            findViewById<ImageView>(R.id.image).setImageBitmap(PictureHolder.pictureBitmap) // 加载位图

            // The overlay must match the image size exactly so that the captured effect lines up
            // with the bitmap when the two are merged.
            findViewById<SpecialEffectsView>(R.id.special_effects).let {
                val lp = it.layoutParams

                lp.width = layoutParams.width
                lp.height = layoutParams.height

                findViewById<SpecialEffectsView>(R.id.special_effects).layoutParams = lp
            }
        }

        lightAdapter = LightAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (lightAdapter.selectedPosition == position) return@setOnItemClickListener

                lightAdapter.select(position)
                findViewById<SpecialEffectsView>(R.id.special_effects).apply {
                    setImageResource(lightAdapter.getItem(position).bigIcon)
                    showEffect()
                }
            }
        }

        findViewById<RecyclerView>(R.id.recycler_light).let {
            it.layoutManager = LinearLayoutManager(this@PsLightActivity, RecyclerView.HORIZONTAL, false)
            (it.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            it.adapter = lightAdapter
        }

        // This default equals 255 - 20 * 2, the value a seek bar progress of 20 would produce.
        findViewById<SpecialEffectsView>(R.id.special_effects).setTransparency(215)

        findViewById<SeekBar>(R.id.sb_light).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only the percentage label follows the drag. The overlay itself is not touched
                // until the drag ends.
                findViewById<TextView>(R.id.tv_light).text = "${findViewById<SeekBar>(R.id.sb_light).progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) { }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                // Higher progress makes the value smaller. Progress 0 gives 255 and progress 50
                // gives 155.
                findViewById<SpecialEffectsView>(R.id.special_effects).setTransparency(255 - findViewById<SeekBar>(R.id.sb_light).progress * 2)
            }
        })

        showAdAndBanner(findViewById<FrameLayout>(R.id.adContainer))
    }

    override fun onAdFinished() {
        super.onAdFinished()

        // Posted so the capture runs on the UI thread after the view's latest layout. The merged
        // bitmap replaces the shared one that the caller reads after RESULT_OK.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            PictureHolder.pictureBitmap = BitmapUtils.overlayBitmaps(PictureHolder.pictureBitmap,
                BitmapUtils.captureView(findViewById<SpecialEffectsView>(R.id.special_effects)))

            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
