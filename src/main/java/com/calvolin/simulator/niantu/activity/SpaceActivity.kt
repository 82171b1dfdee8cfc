/*
 * Shows a picture named by the "Picture" intent extra and lets the user edit it through a history
 * of bitmaps. initData loads the image into historyBitmaps, builds the tool strip and save button,
 * then calls initButtons to wire history navigation, compare, the padding slider and one shared
 * result launcher. Each tool is a separate activity. launchTool puts a copy of the current entry
 * into PictureHolder, and on RESULT_OK commitPicture appends PictureHolder.pictureBitmap as a new
 * entry. The canvas and ratio tools instead return a ParamsModel that applyModelTo applies to the
 * frame; params holds the frame's mask colour, background, ratio and padding and is sent to those
 * tools.
 */
package com.calvolin.simulator.niantu.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.adapter.SpacingAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.entity.ParamsModel
import com.calvolin.simulator.niantu.util.BitmapUtils
import com.calvolin.simulator.niantu.util.PictureHolder
import kotlinx.android.synthetic.main.activity_space.*

class SpaceActivity : BaseActivity() {

    private lateinit var funLauncher: ActivityResultLauncher<Intent>
    private lateinit var adapter: SpacingAdapter
    // Edited versions in order, with entry 0 being the loaded picture; historyIndex points at the
    // entry shown in image_update.
    private val historyBitmaps = ArrayList<Bitmap>()
    private var params = ParamsModel()
    private var historyIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_space
    }

    private fun createToolIcons(): ArrayList<Int> {
        return arrayListOf(
                R.mipmap.ic_space_btn01,
                R.mipmap.ic_space_btn02,
                R.mipmap.ic_space_btn03,
                R.mipmap.ic_space_btn04,
                R.mipmap.ic_space_btn05,
                R.mipmap.ic_space_btn06,
                R.mipmap.ic_space_btn07
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initButtons() {
        // Both history buttons start disabled because only one entry will exist once the picture
        // loads.
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false
        // qib_redo moves toward entry 0 and disables itself there, while qib_undo moves toward the
        // newest entry and disables itself at the last index. Each one re-enables the other, so
        // neither can push historyIndex out of range.
        qib_redo.setOnClickListener {
            // 从后往前退回
            historyIndex--
            if (historyIndex == 0) {
                qib_redo.isEnabled = false
            }
            qib_undo.isEnabled = true
            image_update.setImageBitmap(historyBitmaps[historyIndex])
        }
        qib_undo.setOnClickListener {
            // 从前往后退回
            historyIndex++
            if (historyIndex == historyBitmaps.size - 1) {
                qib_undo.isEnabled = false
            }
            qib_redo.isEnabled = true
            image_update.setImageBitmap(historyBitmaps[historyIndex])
        }
        // While pressed, the untouched original replaces the edited picture. Returning false
        // leaves the event to the view's own handling.
        qib_compare.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                image_original.visibility = View.VISIBLE
                image_update.visibility = View.GONE
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL){
                image_original.visibility = View.GONE
                image_update.visibility = View.VISIBLE
            }
            false
        }
        sb_padding.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_position.text = progress.toString()
                params.paddingPercentage = progress
                // Padding shrinks linearly as the percentage rises. For example, with a frame of
                // 1200 x 900 and progress 40, the padding is 900 / 600 * 60 = 90 px on every side;
                // at 100 it is 0.
                params.paddingV = (Math.min(fl_picture.width, fl_picture.height) / 600f * (100 - params.paddingPercentage)).toInt()
                params.paddingH = params.paddingV
                image_update.setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)
                image_original.setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // One launcher serves every tool. RESULT_OK with a bitmap in PictureHolder adds a history
        // entry, and RESULT_FIRST_USER carries a ParamsModel under "Model" from the canvas or
        // ratio tool.
        funLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && PictureHolder.pictureBitmap != null) {
                commitPicture()
            }
            // 画布留白页面
            val resultIntent = result.data
            if (result.resultCode == Activity.RESULT_FIRST_USER && resultIntent != null) {
                val model = resultIntent.getParcelableExtra<ParamsModel>("Model")
                applyModelTo(model)
            }
        }
    }

    // Hands the currently shown history entry to the tool through PictureHolder. Position 0 and
    // any index above 6 launch nothing, as does any tap before the picture has loaded.
    private fun launchTool(index: Int) {
        if (historyBitmaps.isEmpty()) return
        PictureHolder.pictureBitmap = Bitmap.createBitmap(historyBitmaps[historyIndex])
        when(index) {
            1 -> {
                // 滤镜
                funLauncher.launch(Intent(this, PsFilterActivity::class.java))
            }
            2 -> {
                // 画面留白
                val intent = Intent(this, SpaceCanvasActivity::class.java)
                // The current params go along so the tool opens with the frame's present settings.
                intent.putExtra("Model", params)
                funLauncher.launch(intent)
            }
            3 -> {
                // 模糊
                funLauncher.launch(Intent(this, PsBlurActivity::class.java))
            }
            4 -> {
                // 文字
                funLauncher.launch(Intent(this, PsTxtActivity::class.java))
            }
            5 -> {
                // 贴纸
                funLauncher.launch(Intent(this, PsStickerActivity::class.java))
            }
            6 -> {
                // 画幅比例
                val intent = Intent(this, SpaceRatioActivity::class.java)
                intent.putExtra("Model", params)
                funLauncher.launch(intent)
            }
        }
    }

    private fun applyModelTo(model: ParamsModel?) {
        // 画布留白页面
        if (model == null) {
            return
        }
        // 填充颜色
        if (params.maskColor != model.maskColor) {
            params.maskColor = model.maskColor
            v_mask.setBackgroundColor(params.maskColor)
        }
        // 背景图片
        if (params.bg != model.bg) {
            params.bg = model.bg
            // With no background image, the mask is fully opaque. Otherwise the image is loaded,
            // blurred and shown behind a mask at 0.3 alpha so it shows through.
            if (params.bg == null || params.bg!!.isEmpty()) {
                iv_bg.visibility = View.GONE
                v_mask.alpha = 1f
            } else {
                val requestBuilder = Glide.with(this).asBitmap()
                requestBuilder.load(params.bg)
                val target = object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        iv_bg.visibility = View.VISIBLE
                        iv_bg.setImageBitmap(BitmapUtils.blurBitmap(context, resource))
                        v_mask.alpha = 0.3f
                    }
                }
                requestBuilder.into(target)
            }
        }
        // 画幅比例
        if (params.ratio != model.ratio) {
            params.ratio = model.ratio
            // The ratio string becomes the frame's ConstraintLayout dimensionRatio, and assigning
            // layoutParams back makes the new ratio take effect.
            val layoutParams = fl_picture.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = params.ratio
            fl_picture.layoutParams = layoutParams
        }
        // 上下边距和左右边距
        if (params.paddingV != model.paddingV || params.paddingH != model.paddingH) {
            params.paddingV = model.paddingV
            params.paddingH = model.paddingH
            image_update.setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)
            image_original.setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)
        }
    }

    private fun commitPicture() {
        // 如果历史记录指针不是指向最后一个记录 清除
        if (historyIndex < historyBitmaps.size - 1) {
            val rm = historyBitmaps.subList(historyIndex + 1, historyBitmaps.size)
            historyBitmaps.removeAll(rm)
        }
        historyBitmaps.add(PictureHolder.pictureBitmap)
        historyIndex = historyBitmaps.size - 1
        image_update.setImageBitmap(historyBitmaps[historyIndex])
        // The new entry is the newest one, so only stepping back through qib_redo is possible.
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
    }

    override fun initData() {
        top_bar.setTitle("方形留白")
        top_bar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        val saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 保存页面
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
        // The whole frame view is captured, so the saved image includes the padding, mask colour,
        // blurred background and ratio, not just the history bitmap. The result is finished only
        // when the save page returns RESULT_OK.
        top_bar.addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener {
            PictureHolder.saveBitmap = BitmapUtils.captureView(fl_picture)
            saveLauncher.launch(Intent(this, PsSaveActivity::class.java))
        }
        adapter = SpacingAdapter(createToolIcons())
        adapter.addChildClickViewIds(R.id.qib_item)
        adapter.setOnItemChildClickListener {
            _, _, position ->
            if (position > 0) {
                launchTool(position)
            }
        }
        recycler_space.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_space.adapter = adapter
        adapter.addSpacing(28)

        val picPath = intent.getStringExtra("Picture")
        // Without a picture path the activity closes at once, and the buttons and ad below are
        // never set up.
        if (picPath == null || picPath.isEmpty()) {
            finish()
            return
        }
        val requestBuilder = Glide.with(this).asBitmap()
        requestBuilder.load(picPath)
        val target = object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The loaded picture becomes entry 0 while historyIndex is still 0, so both views
                // show it.
                historyBitmaps.add(resource)
                image_original.setImageBitmap(historyBitmaps[historyIndex])
                image_update.setImageBitmap(historyBitmaps[historyIndex])
            }
        }
        requestBuilder.into(target)
        // The buttons are wired right after the load starts, and taps before the load finishes are
        // ignored by launchTool's empty-history check.
        initButtons()
        showAdAndBanner(adView)
    }
}
