/*
 * Lets the user choose a mask shape to lay over the shared picture in ThisUtils.pictureBitmap, and
 * returns that choice inside the ParamsModel it received. initData checks that both the "Model"
 * extra and the picture exist, then wires up a horizontal shape list. Each tap on the list toggles
 * model.mask and model.maskPosition and pushes the decoded shape into the mask view.
 * fitMaskToPicture waits for layout, sizes the mask view to the picture's aspect ratio, and only
 * then restores any earlier choice. The confirm button goes through showAd, and onAdFinished sends
 * the model back to the caller.
 */
package com.calvolin.simulator.niantu.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.ViewIds
import com.calvolin.simulator.niantu.adapter.MaskShapeAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.entity.ParamsModel
import com.calvolin.simulator.niantu.util.ThisUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.widget.MaskShapeView

class MaskShapeActivity : BaseActivity() {

    /**
     * mask is used as a drawable resource id (it is passed to decodeResource) and maskPosition as
     * a list index; both are -1 when no shape is chosen.
     */
    private lateinit var model: ParamsModel
    private lateinit var adapter: MaskShapeAdapter

    override fun getLayoutId(): Int =
        R.layout.activity_mask_shape

    override fun initData() {
        this.findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("图形")
        this.findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@MaskShapeActivity.finish()
            }
        })
        this.findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@MaskShapeActivity.showAd()
            }
        })
        // If the model or the picture is missing, the screen closes at once; the early return
        // keeps the lateinit fields from being read later.
        val modelExtra: ParamsModel? = intent.getParcelableExtra("Model")
        if (modelExtra == null) {
            finish()
            return
        }
        this.model = modelExtra
        if (ThisUtils.pictureBitmap == null) {
            this.finish()
            return
        }
        this.adapter = MaskShapeAdapter().also { adapter ->
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val bitmap: Bitmap?
                    val maskView = this@MaskShapeActivity.findViewById<MaskShapeView>(ViewIds.maskShape)
                    // Tapping the selected item again clears the choice and passes null to
                    // setMaskShape. For example, with item 2 selected, tapping 2 clears it, while
                    // tapping 3 stores item 3's checkIcon and position 3.
                    if (adapter.selectedPosition == i) {
                        this@MaskShapeActivity.model.mask = -1
                        this@MaskShapeActivity.model.maskPosition = -1
                        adapter.select(-1)
                        bitmap = null
                    } else {
                        this@MaskShapeActivity.model.mask = adapter.getItem(i).checkIcon
                        this@MaskShapeActivity.model.maskPosition = i
                        adapter.select(this@MaskShapeActivity.model.maskPosition)
                        bitmap = BitmapFactory.decodeResource(this@MaskShapeActivity.resources, this@MaskShapeActivity.model.mask)
                    }
                    maskView.setMaskShape(bitmap)
                }
            })
            findViewById<RecyclerView>(ViewIds.recyclerMaskShape).apply {
                layoutManager = LinearLayoutManager(this@MaskShapeActivity, RecyclerView.HORIZONTAL, false)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                this.adapter = adapter
            }
        }
        // This runs after the adapter exists, because the deferred restore step calls
        // adapter.select.
        fitMaskToPicture()
        showAdAndBanner(findViewById(ViewIds.adContainer))
    }

    private fun fitMaskToPicture() {
        // Posting waits until the frame has been laid out, so its width and height are real values
        // rather than zero.
        findViewById<FrameLayout>(ViewIds.flPicture).post(object : Runnable {
            override fun run() {
                val maskView = this@MaskShapeActivity.findViewById<MaskShapeView>(ViewIds.maskShape)
                val layoutParams = maskView.getLayoutParams()
                val pictureRatio = ThisUtils.pictureBitmap.getWidth().toFloat() / ThisUtils.pictureBitmap.getHeight().toFloat()
                val frameRatio = this@MaskShapeActivity.findViewById<FrameLayout>(ViewIds.flPicture).getWidth().toFloat() / this@MaskShapeActivity.findViewById<FrameLayout>(ViewIds.flPicture).getHeight().toFloat()
                // Fits the picture inside the frame. A 2000x1000 picture (ratio 2.0) in a
                // 1080x1440 frame (ratio 0.75) gets width 1080 and height 540. A 1000x2000 picture
                // (ratio 0.5) gets height 1440 and width 720.
                if (pictureRatio > frameRatio) {
                    layoutParams.width = this@MaskShapeActivity.findViewById<FrameLayout>(ViewIds.flPicture).getWidth()
                    layoutParams.height = (this@MaskShapeActivity.findViewById<FrameLayout>(ViewIds.flPicture).getWidth().toFloat() / pictureRatio).toInt()
                } else {
                    layoutParams.width = (pictureRatio * this@MaskShapeActivity.findViewById<FrameLayout>(ViewIds.flPicture).getHeight().toFloat()).toInt()
                    layoutParams.height = this@MaskShapeActivity.findViewById<FrameLayout>(ViewIds.flPicture).getHeight()
                }
                this@MaskShapeActivity.findViewById<MaskShapeView>(ViewIds.maskShape).setLayoutParams(layoutParams)
                this@MaskShapeActivity.findViewById<MaskShapeView>(ViewIds.maskShape).setImageBitmap(ThisUtils.pictureBitmap)
                // The second post lets the view take its new size and bitmap before a saved shape
                // is restored from a model that arrived with maskPosition already set.
                this@MaskShapeActivity.findViewById<MaskShapeView>(ViewIds.maskShape).post(object : Runnable {
                    override fun run() {
                        if (this@MaskShapeActivity.model.maskPosition != -1) {
                            adapter.select(this@MaskShapeActivity.model.maskPosition)
                            this@MaskShapeActivity.findViewById<MaskShapeView>(ViewIds.maskShape).setMaskShape(BitmapFactory.decodeResource(this@MaskShapeActivity.resources, this@MaskShapeActivity.model.mask))
                        }
                    }
                })
            }
        })
    }

    /**
     * Runs once the ad shown after the confirm tap has finished. Posting delays setting the result
     * and finishing to a later pass of the UI loop.
     */
    override fun onAdFinished() {
        super.onAdFinished()
        this.findViewById<QMUITopBarLayout>(ViewIds.topBar).post(object : Runnable {
            override fun run() {
                val intent = Intent()
                intent.putExtra("Model", this@MaskShapeActivity.model)
                // RESULT_FIRST_USER carries the updated model back to the caller.
                setResult(RESULT_FIRST_USER, intent)
                finish()
            }
        })
    }
}
