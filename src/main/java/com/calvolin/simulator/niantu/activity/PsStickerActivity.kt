/*
 * Lets the user place stickers over a picture and merge them into one bitmap. The picture comes
 * either from a "Picture" path extra loaded with Glide or from the shared ThisUtils.pictureBitmap,
 * and fitPictureToLayout sizes the image and sticker views to its aspect ratio. A horizontal type
 * list picks which StickerModel list fills a three-column grid in a sliding panel. Some stickers
 * are added at once, while others wait for an ad and are added in onAdFinished through
 * selectedIndex. saveSticker overlays the sticker layer on the picture and either hands it to
 * PsSaveActivity or writes it back and returns RESULT_OK.
 */
package com.calvolin.simulator.niantu.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.ViewIds
import com.calvolin.simulator.niantu.adapter.StickerAdapter
import com.calvolin.simulator.niantu.adapter.StickerTypeAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.entity.StickerModel
import com.calvolin.simulator.niantu.util.BitmapUtils
import com.calvolin.simulator.niantu.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.stickers.StickerUtils
import lib.ui.view.util.SlideAnimHelper
import lib.ui.view.util.SlideDirection

class PsStickerActivity : BaseActivity() {
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * True when the intent carried a non-empty "Picture" path. It chooses the save mode in
     * saveSticker and decides whether a missing shared bitmap ends the screen.
     */
    private var hasPictureExtra = false
    /**
     * Grid position of a sticker waiting for an ad to finish, where -1 means nothing is pending.
     * It indexes whichever list the grid holds when onAdFinished runs.
     */
    private var selectedIndex = -1
    private lateinit var stickerTypeAdapter: StickerTypeAdapter
    private lateinit var stickerAdapter: StickerAdapter

    override fun getLayoutId() = R.layout.activity_ps_sticker

    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).run {
            setTitle("贴纸")
            addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
            addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener { saveSticker() }
        }

        // Must run before the check below so that hasPictureExtra is set. In path mode the bitmap
        // arrives later from Glide, so the layout fit happens in its callback instead.
        loadPictureFromIntent()

        if (!hasPictureExtra) {
            // Without a path extra the screen depends on a bitmap already stored in ThisUtils. If
            // none is stored, it closes before the lists are built.
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            fitPictureToLayout()
        }

        initStickerLists()

        showAdAndBanner(findViewById(ViewIds.bannerContainer))
    }

    override fun onAdFinished() {
        super.onAdFinished()
        // Ads finishing with nothing pending leave selectedIndex at -1 and add no sticker.
        if (selectedIndex == -1) return
        findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
            StickerUtils.addSticker(
                findViewById(ViewIds.sticker),
                stickerAdapter.getItem(selectedIndex).checkIcon
            )
            // Resetting after the add keeps a later ad callback from adding the same sticker
            // again.
            selectedIndex = -1
            hideStickerPanel()
        }
    }

    override fun finishWithAd() {
        // A close request first hides an open sticker panel. Only when the panel was already
        // hidden does the activity go on to finish.
        if (hideStickerPanel()) {
            super.finishWithAd()
        }
    }

    /**
     * Returns true only when the panel was not visible. Clearing the type selection with -1 makes
     * the next tap on any type open the panel instead of closing it.
     */
    private fun hideStickerPanel(): Boolean {
        var canFinish = true
        if (findViewById<FrameLayout>(ViewIds.flSticker).visibility == View.VISIBLE) {
            canFinish = false
            stickerTypeAdapter.select(-1)
            SlideAnimHelper.slideOut(
                findViewById(ViewIds.flSticker),
                200,
                null,
                true,
                SlideDirection.TOP_TO_BOTTOM
            )
        }
        return canFinish
    }

    private val onStickerTypeItemClickListener = // 贴纸类型
        com.chad.library.adapter.base.listener.OnItemClickListener { _, _, position ->
            if (stickerTypeAdapter.selectedPosition == position) {
                hideStickerPanel()
            } else {
                stickerTypeAdapter.select(position)
                when (position) {
                    0 -> stickerAdapter.setList(StickerModel.stickerModel1)
                    1 -> stickerAdapter.setList(StickerModel.stickerModel2)
                    2 -> stickerAdapter.setList(StickerModel.stickerModel3)
                    3 -> stickerAdapter.setList(StickerModel.stickerModel4)
                }
                if (findViewById<FrameLayout>(ViewIds.flSticker).visibility != View.VISIBLE)
                    SlideAnimHelper.slideIn(
                        findViewById(ViewIds.flSticker),
                        200,
                        null,
                        true,
                        SlideDirection.BOTTOM_TO_TOP
                    )
            }
        }

    private fun initStickerLists() {
        stickerTypeAdapter = StickerTypeAdapter()
        stickerTypeAdapter.setOnItemClickListener(onStickerTypeItemClickListener)
        findViewById<RecyclerView>(ViewIds.recyclerStickerType).run {
            layoutManager = LinearLayoutManager(this@PsStickerActivity, RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = stickerTypeAdapter
        }

        stickerAdapter = StickerAdapter()
        // The first three stickers of type 0 are added directly. Every other sticker is stored in
        // selectedIndex and added only when showAd leads to onAdFinished. For example, position 4
        // of type 0 stores 4 and calls showAd.
        stickerAdapter.setOnItemClickListener { _, _, position ->
            // 贴纸
            if (stickerTypeAdapter.selectedPosition == 0 && position < 3) {
                // 基础贴纸直接贴上
                StickerUtils.addSticker(
                    findViewById(ViewIds.sticker),
                    stickerAdapter.getItem(position).checkIcon
                )
                hideStickerPanel()
            } else {
                // 其它贴纸先记下位置，待 onAdFinished 回调时再贴上
                selectedIndex = position
                showAd()
            }
        }
        findViewById<RecyclerView>(ViewIds.recyclerSticker).run {
            layoutManager = GridLayoutManager(this@PsStickerActivity, 3)
            adapter = stickerAdapter
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.btnHidePanel).setOnClickListener { hideStickerPanel() }
    }

    private fun loadPictureFromIntent() {
        val path = intent.getStringExtra("Picture")
        // An empty string is treated the same as a missing extra.
        hasPictureExtra = !path.isNullOrEmpty()
        if (hasPictureExtra) {
            // Registered only in path mode. A RESULT_OK from PsSaveActivity closes this screen
            // too, while any other result keeps the editor open.
            resultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                if (it.resultCode == RESULT_OK) {
                    finish()
                }
            }
            // Blocks input until the Glide load ends, and both callbacks dismiss the dialog.
            showNonCancelableDialog("")
            Glide.with(this)
                .asBitmap()
                .load(path)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        dismissDialog()
                        // The loaded bitmap becomes the shared picture that fitPictureToLayout and
                        // saveSticker read.
                        ThisUtils.pictureBitmap = resource
                        fitPictureToLayout()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        dismissDialog()
                        // On failure the picture stays unset and the screen stays open showing the
                        // message.
                        showAutoDismissDialog(findViewById(ViewIds.topBar), "图片错误")
                    }
                })
        }
    }

    private fun saveSticker() {
        if (hasPictureExtra) {
            // In this mode the merged image goes to saveBitmap and pictureBitmap keeps the
            // original.
            ThisUtils.saveBitmap = if (findViewById<StickerView>(ViewIds.sticker).isNoneSticker) {
                ThisUtils.pictureBitmap
            } else {
                // The view is locked while its layer is captured and unlocked right after, so
                // editing can resume once the overlay is built.
                findViewById<StickerView>(ViewIds.sticker).setLocked(true)
                val result = BitmapUtils.overlayBitmaps(
                    ThisUtils.pictureBitmap,
                    findViewById<StickerView>(ViewIds.sticker).createBitmap()
                )
                findViewById<StickerView>(ViewIds.sticker).setLocked(false)
                result
            }
            if (resultLauncher == null) return
            resultLauncher!!.launch(Intent(this, PsSaveActivity::class.java))
        } else {
            // With no stickers, nothing is written and no result is set before finishing. With
            // stickers, the merged bitmap replaces the shared picture before RESULT_OK is set.
            if (!findViewById<StickerView>(ViewIds.sticker).isNoneSticker) {
                findViewById<StickerView>(ViewIds.sticker).setLocked(true)
                ThisUtils.pictureBitmap =
                    BitmapUtils.overlayBitmaps(
                        ThisUtils.pictureBitmap,
                        findViewById<StickerView>(ViewIds.sticker).createBitmap()
                    )
                findViewById<StickerView>(ViewIds.sticker).setLocked(false)
                setResult(RESULT_OK)
            }
            finish()
        }
    }

    private fun fitPictureToLayout() {
        // Posted so that flPicture has been laid out and reports its measured width and height.
        findViewById<FrameLayout>(ViewIds.flPicture).post {
            val layoutParams = findViewById<ImageView>(ViewIds.image).layoutParams
            // 使图片控件的宽高比等于图片的宽高比
            val bmpRatio = ThisUtils.pictureBitmap.width / ThisUtils.pictureBitmap.height.toFloat()
            val viewRatio = findViewById<FrameLayout>(ViewIds.flPicture).width / findViewById<FrameLayout>(ViewIds.flPicture).height.toFloat()
            // The picture fits inside the frame on its limiting side. A 1000x500 bitmap (ratio
            // 2.0) in a 1080x1600 frame (ratio 0.675) is wider, so it gets width 1080 and height
            // 540. A 500x1000 bitmap (ratio 0.5) takes the else branch and gets height 1600 and
            // width 800.
            if (bmpRatio > viewRatio) {
                layoutParams.width = findViewById<FrameLayout>(ViewIds.flPicture).width
                layoutParams.height = (findViewById<FrameLayout>(ViewIds.flPicture).width / bmpRatio).toInt()
            } else {
                layoutParams.width = (findViewById<FrameLayout>(ViewIds.flPicture).height * bmpRatio).toInt()
                layoutParams.height = findViewById<FrameLayout>(ViewIds.flPicture).height
            }
            findViewById<ImageView>(ViewIds.image).layoutParams = layoutParams
            findViewById<ImageView>(ViewIds.image).setImageBitmap(ThisUtils.pictureBitmap)

            // 贴纸控件的宽高和图片保持一致
            findViewById<StickerView>(ViewIds.sticker).run {
                val params = this.layoutParams
                // The sticker view copies the image's computed size, so the sticker layer captured
                // in saveSticker covers the same area as the displayed picture.
                params.width = layoutParams.width
                params.height = layoutParams.height
                this.layoutParams = params
            }
        }
    }
}
