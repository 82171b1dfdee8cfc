/*
 * Lets the user choose a 1:1, 4:3 or 4:5 frame for the picture held in PictureHolder, previewing
 * it in a frame whose ConstraintLayout dimension ratio follows the choice. A ParamsModel arrives
 * in the "Model" extra and is edited in place as the ratio changes. The confirm button starts an
 * ad, and when it finishes the same model goes back with RESULT_FIRST_USER. Cancel closes with no
 * result. An optional background image is shown blurred behind a tinted mask.
 */
package com.calvolin.simulator.niantu.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.entity.ParamsModel
import com.calvolin.simulator.niantu.util.BitmapUtils
import com.calvolin.simulator.niantu.util.PictureHolder
import kotlinx.android.synthetic.main.activity_space_ratio.*
import kotlin.math.min

class SpaceRatioActivity : BaseActivity() {

    /**
     * Assigned in initData from the intent extra; the ratio listener edits this instance and
     * onAdFinished sends it back.
     */
    private lateinit var model: ParamsModel

    override fun getLayoutId(): Int {
        return R.layout.activity_space_ratio

    }

    override fun initData() {
        topBar.setTitle("比例")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            showAd()
        }

        // With no model or no shared bitmap there is nothing to edit, so the screen closes at
        // once.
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
        iv_picture.setImageBitmap(PictureHolder.pictureBitmap)

        // A 1:1 ratio leaves the frame's layout params as inflated.
        if (model.ratio != "1:1") {
            fl_picture.run {
                val params = this.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = model.ratio
                this.layoutParams = params
            }
        }
        // Runs before the listener below is attached, so restoring the checked button does not
        // call updatePictureLayout.
        when (model.ratio) {
            "4:3" -> rb_ratio2.isChecked = true
            "4:5" -> rb_ratio3.isChecked = true
        }

        // Unknown ids return early, leaving the model and layout unchanged.
        rg_ratio.setOnCheckedChangeListener { _, checkedId ->
            val ratio = when (checkedId) {
                R.id.rb_ratio1 -> "1:1"
                R.id.rb_ratio2 -> "4:3"
                R.id.rb_ratio3 -> "4:5"
                else -> return@setOnCheckedChangeListener
            }
            model.ratio = ratio
            updatePictureLayout()
        }
        // The incoming padding is applied as given; it is recomputed only after the user picks a
        // ratio.
        if (model.paddingV > 0 || model.paddingH > 0) {
            iv_picture.setPadding(model.paddingH, model.paddingV, model.paddingH, model.paddingV)
        }
        if (!model.bg.isNullOrEmpty()) {
            val request = Glide.with(this).asBitmap()
            request.load(model.bg)
            request.into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    iv_bg.visibility = View.VISIBLE
                    // The mask alpha is lowered to 0.3 so the blurred background shows through.
                    iv_bg.setImageBitmap(BitmapUtils.blurBitmap(context, resource))
                    v_mask.alpha = 0.3f
                }
            })
        }
        v_mask.setBackgroundColor(model.maskColor)
        showAdAndBanner(bannerView)
    }

    private fun updatePictureLayout() {
        val params = fl_picture.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = model.ratio
        fl_picture.layoutParams = params
        // Posted so width and height reflect the new ratio after layout. For example, a 900x1200
        // frame with paddingPercentage 70 gives 900 / 600 * 30 = 45 px on each side.
        fl_picture.post {
            // Padding scales with the shorter side of the picture frame
            model.paddingV =
                (min(fl_picture.width, fl_picture.height) / 600f * (100 - model.paddingPercentage)).toInt()
            model.paddingH = model.paddingV
            iv_picture.setPadding(model.paddingH, model.paddingV, model.paddingH, model.paddingV)
        }
    }

    override fun onAdFinished() {
        super.onAdFinished()
        // Setting the result and finishing are posted to run after the current callback returns.
        topBar.post {
            val intent = Intent()
            intent.putExtra("Model", model)
            setResult(Activity.RESULT_FIRST_USER, intent)
            finish()
        }
    }
}
