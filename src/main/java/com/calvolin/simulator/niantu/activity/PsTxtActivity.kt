/*
 * Lets the user lay text stickers over the shared picture in PictureHolder and style them by
 * typeface, colour and opacity, then merges them into that picture. initData checks that the
 * picture exists, sizes the image and sticker views to it, and wires the controls;
 * initControlListeners creates typefaceAdapter before loadTypefaces fills it from a background
 * thread. The style controls write into the current TextSticker, and the sticker view's check
 * listener reads a selected sticker's typeface and alpha back into the controls. Confirming with
 * stickers present calls showAd, and onAdFinished draws the stickers onto
 * PictureHolder.pictureBitmap and returns RESULT_OK.
 */
package com.calvolin.simulator.niantu.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.ViewIds
import com.calvolin.simulator.niantu.adapter.TypefaceAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.util.BitmapUtils
import com.calvolin.simulator.niantu.util.PictureHolder
import com.calvolin.simulator.niantu.view.ColorPickerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.Sticker
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.stickers.TextInputDialog
import com.zero.magicshow.stickers.TextSticker
import kotlin.concurrent.thread

class PsTxtActivity : BaseActivity() {
    /**
     * Colour used for newly added stickers; it is also the middle stop of the color_list gradient,
     * and both colour pickers overwrite it.
     */
    private var textColor: Int = Color.rgb(0, 255, 255)
    /**
     * Assigned in initControlListeners, which must run before loadTypefaces because that method's
     * UI-thread callback calls setList on it.
     */
    private lateinit var typefaceAdapter: TypefaceAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_txt
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).apply {
            setTitle("文字")
            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
                finish()
            }
            addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
                // With no stickers the activity closes without setting a result, so the shared
                // picture stays unchanged.
                if (this@PsTxtActivity.findViewById<StickerView>(ViewIds.sticker).isNoneSticker) {
                    finish()
                } else {
                    // The merge and RESULT_OK happen in onAdFinished, not here.
                    showAd()
                }
            }
        }
        // Checked before fitImageToContainer, which reads the bitmap's width and height.
        if (PictureHolder.pictureBitmap == null) {
            finish()
            return
        }
        fitImageToContainer()
        initControlListeners()
        showAdAndBanner(findViewById(ViewIds.fl_ad))
    }

    override fun onAdFinished() {
        super.onAdFinished()
        // The work is posted to the UI queue, and the sticker view is locked before createBitmap
        // captures it.
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).post {
            findViewById<StickerView>(ViewIds.sticker).setLocked(true)
            // The rendered stickers are overlaid on the shared bitmap, and the result replaces it
            // for the caller to read after RESULT_OK.
            PictureHolder.pictureBitmap = BitmapUtils.overlayBitmaps(PictureHolder.pictureBitmap, findViewById<StickerView>(ViewIds.sticker).createBitmap())
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun fitImageToContainer() {
        // Posted so it runs after layout, when the container's width and height are known.
        findViewById<FrameLayout>(ViewIds.fl_picture).post {
            val imgLayoutParams = findViewById<ImageView>(ViewIds.image).layoutParams
            val imgRatio: Float = PictureHolder.pictureBitmap.width.toFloat() / PictureHolder.pictureBitmap.height
            val containerRatio: Float = findViewById<FrameLayout>(ViewIds.fl_picture).width.toFloat() / findViewById<FrameLayout>(ViewIds.fl_picture).height
            // Fits the image inside the container at its own aspect ratio. Example: a 1000x500
            // image (ratio 2.0) in an 800x800 container (ratio 1.0) gets 800x400. A 500x1000 image
            // (0.5) in an 800x600 container (1.33) gets 300x600.
            if (imgRatio > containerRatio) {
                imgLayoutParams.width = findViewById<FrameLayout>(ViewIds.fl_picture).width
                imgLayoutParams.height = ((findViewById<FrameLayout>(ViewIds.fl_picture).width) / imgRatio).toInt()
            } else {
                imgLayoutParams.width = (findViewById<FrameLayout>(ViewIds.fl_picture).height * imgRatio).toInt()
                imgLayoutParams.height = findViewById<FrameLayout>(ViewIds.fl_picture).height
            }
            findViewById<ImageView>(ViewIds.image).layoutParams = imgLayoutParams
            findViewById<ImageView>(ViewIds.image).setImageBitmap(PictureHolder.pictureBitmap)
            // The sticker view gets exactly the image's displayed size, so stickers are placed and
            // captured only over the picture area.
            val stickerViewLayoutParams = findViewById<StickerView>(ViewIds.sticker).layoutParams
            stickerViewLayoutParams.width = imgLayoutParams.width
            stickerViewLayoutParams.height = imgLayoutParams.height
            findViewById<StickerView>(ViewIds.sticker).layoutParams = stickerViewLayoutParams
        }
    }

    private fun initControlListeners() {
        typefaceAdapter = TypefaceAdapter()
        typefaceAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The sticker is only touched when select returns true.
                if (typefaceAdapter.select(position)) {
                    val sticker = findViewById<StickerView>(ViewIds.sticker).currentSticker
                    if (sticker is TextSticker) {
                        sticker.typeface = typefaceAdapter.getItem(position)
                        sticker.resizeText()
                        // Forces a redraw with the new typeface; only the currently selected
                        // sticker changes.
                        findViewById<StickerView>(ViewIds.sticker).invalidate()
                    }
                }
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_typeface).apply {
            layoutManager = LinearLayoutManager(this@PsTxtActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = typefaceAdapter
        }
        findViewById<ColorPickerView>(ViewIds.color_picker).setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView, color: Int) {
                // The spectrum colour becomes the middle of a black-to-colour-to-white list.
                // textColor is then read back from color_list instead of being taken as color, so
                // color_list's current position still shades the result.
                findViewById<ColorPickerView>(ViewIds.color_list).setColors(Color.BLACK, color, Color.WHITE)
                textColor = findViewById<ColorPickerView>(ViewIds.color_list).getColor()
                val sticker = findViewById<StickerView>(ViewIds.sticker).currentSticker
                if (sticker is TextSticker) {
                    sticker.setTextColor(textColor)
                    findViewById<StickerView>(ViewIds.sticker).invalidate()
                }
            }

            override fun onStartTrackingTouch(picker: ColorPickerView) {
            }

            override fun onStopTrackingTouch(picker: ColorPickerView) {
            }
        })
        // Seeds the gradient with the starting textColor before any pick.
        findViewById<ColorPickerView>(ViewIds.color_list).setColors(Color.BLACK, textColor, Color.WHITE)
        findViewById<ColorPickerView>(ViewIds.color_list).setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView, color: Int) {
                // Picking on color_list uses the shade directly and leaves the spectrum picker
                // alone.
                textColor = color
                val sticker = findViewById<StickerView>(ViewIds.sticker).currentSticker
                if (sticker is TextSticker) {
                    sticker.setTextColor(textColor)
                    findViewById<StickerView>(ViewIds.sticker).invalidate()
                }
            }

            override fun onStartTrackingTouch(picker: ColorPickerView) {
            }

            override fun onStopTrackingTouch(picker: ColorPickerView) {
            }
        })
        findViewById<SeekBar>(ViewIds.sb_alpha).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label shows the raw progress; the opacity mapping is applied separately.
                findViewById<TextView>(ViewIds.tv_alpha).text = progress.toString() + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val sticker = findViewById<StickerView>(ViewIds.sticker).currentSticker
                if (sticker is TextSticker) {
                    // Applied only when the drag ends. Progress p maps to alpha 55 + 2p, so 0
                    // gives 55 and 100 gives 255; text never becomes fully transparent.
                    sticker.alpha = 55 + ((findViewById<SeekBar>(ViewIds.sb_alpha).progress) * 2)
                    findViewById<StickerView>(ViewIds.sticker).invalidate()
                }
            }
        })
        findViewById<StickerView>(ViewIds.sticker).setOnCheckStickerListener(object : StickerView.OnCheckStickerListener {
            override fun onCheck(sticker: Sticker) {
                if (sticker is TextSticker) {
                    // Selecting a sticker syncs the typeface list to that sticker's typeface.
                    typefaceAdapter.selectItem(sticker.typeface)
                    // Inverse of the alpha mapping: alpha 255 gives 100, and 56 gives 0 through
                    // integer division. Setting progress here updates the label through
                    // onProgressChanged but does not fire onStopTrackingTouch, so the sticker is
                    // not rewritten.
                    findViewById<SeekBar>(ViewIds.sb_alpha).progress = (sticker.alpha - 55) / 2
                }
            }
        })
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_add_txt).setOnClickListener { showTextInputDialog() }
        // Each radio button shows one panel (typefaces, colours, or opacity with its label) and
        // hides the others.
        findViewById<RadioGroup>(ViewIds.rg_txt).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_txt1 -> {
                    findViewById<RecyclerView>(ViewIds.recycler_typeface).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_txt).visibility = View.GONE
                    findViewById<SeekBar>(ViewIds.sb_alpha).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tv_alpha).visibility = View.GONE
                }
                R.id.rb_txt2 -> {
                    findViewById<RecyclerView>(ViewIds.recycler_typeface).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.ll_txt).visibility = View.VISIBLE
                    findViewById<SeekBar>(ViewIds.sb_alpha).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tv_alpha).visibility = View.GONE
                }
                R.id.rb_txt3 -> {
                    findViewById<RecyclerView>(ViewIds.recycler_typeface).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.ll_txt).visibility = View.GONE
                    findViewById<SeekBar>(ViewIds.sb_alpha).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tv_alpha).visibility = View.VISIBLE
                }
            }
        }
        loadTypefaces()
    }

    private fun loadTypefaces() {
        // The dialog blocks input until the typeface list is filled.
        showNonCancelableDialog("")
        // Creating typefaces reads asset files, so it runs off the UI thread.
        thread {
            val typefaceArrayList = ArrayList<Typeface>()
            // The system default is always first, so the list has at least one entry even when the
            // folder is missing or empty.
            typefaceArrayList.add(Typeface.DEFAULT)
            // May return null; each entry in the typeface folder is loaded with its relative path.
            val typefacePaths = assets.list("typeface")
            if (typefacePaths != null) {
                for (typefacePath in typefacePaths) {
                    typefaceArrayList.add(Typeface.createFromAsset(assets, "typeface/$typefacePath"))
                }
            }
            // The adapter must be updated on the UI thread, and the dialog is closed in the same
            // step.
            runOnUiThread {
                dismissDialog()
                typefaceAdapter.setList(typefaceArrayList)
            }
        }
    }

    private fun showTextInputDialog() {
        val dialog = TextInputDialog(this)
        dialog.setOnConfirmListener(object : TextInputDialog.OnConfirmListener {
            override fun onConfirm(dialog: TextInputDialog) {
                val text = dialog.text
                // With empty input the dialog stays open and a toast asks for text.
                if (text == null || text.isEmpty()) {
                    Toast.makeText(this@PsTxtActivity, "请输入文字！", Toast.LENGTH_SHORT).show()
                    return
                }
                dialog.dismiss()
                // A new sticker takes the current colour, the selected typeface, and an alpha from
                // the same 55 + 2p mapping as the opacity slider.
                StickerUtils.addTextSticker(findViewById(ViewIds.sticker), text, textColor, typefaceAdapter.getSelectedItem(), 55 + (findViewById<SeekBar>(ViewIds.sb_alpha).progress * 2))
            }
        })
        dialog.show()
    }
}
