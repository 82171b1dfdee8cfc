/*
 * Shows a grid picker for pictures, videos or audio, chosen by PickerMediaParameter.type, with the
 * min and max counts taken from the same parameter. initData reads the options and any items
 * already picked, builds the adapter, and requests MANAGE_EXTERNAL_STORAGE. Once that is granted,
 * loadMediaByType fills the adapter through MediaUtils callbacks, and each callback refreshes the
 * empty view. A denial shows a rationale in the empty view with a button to the system permission
 * page, and onSystemPermissionReturned reloads once access is granted. Confirming checks the
 * selection against the limits and returns it with result code 1000.
 */
package com.calvolin.simulator.niantu.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.ViewIds
import com.calvolin.simulator.niantu.adapter.MediaPickerAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.entity.MediaModel
import com.calvolin.simulator.niantu.entity.PickerMediaParameter
import com.calvolin.simulator.niantu.util.MediaUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class PickerMediaActivity : BaseActivity() {

    /**
     * The media noun set here appears in the title bar, the empty view, and the limit and
     * validation messages, so it must be set before any of them is shown.
     */
    private lateinit var title: String
    private lateinit var parameter: PickerMediaParameter
    private lateinit var adapter: MediaPickerAdapter

    override fun getLayoutId(): Int =
        R.layout.activity_picker_media

    override fun initData() {
        this.findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@PickerMediaActivity.finish()
            }
        })
        this.findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@PickerMediaActivity.confirmSelection()
            }
        })
        // When the options extra is missing, a default PickerMediaParameter is used instead.
        this.parameter = intent.getParcelableExtra("PickerMediaOptions") ?: PickerMediaParameter()
        // Type 1 is pictures, type 2 is videos, anything else is audio
        this.title = when (this.parameter.type) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        this.findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("选择$title")
        val pickedMedia: ArrayList<MediaModel>? = intent.getParcelableArrayListExtra("PickerMedia")
        // Earlier picks are passed to the adapter only when non-empty; null and an empty list both
        // start with nothing selected.
        this@PickerMediaActivity.adapter = if (pickedMedia == null || pickedMedia.isEmpty()) {
            MediaPickerAdapter(ArrayList(), this@PickerMediaActivity.parameter.max)
        } else {
            MediaPickerAdapter(ArrayList(), this@PickerMediaActivity.parameter.max, pickedMedia)
        }
        adapter.setLimitListener(object : MediaPickerAdapter.OnLimitListener {
            override fun onLimitReached() {
                // With max 9 pictures the message reads "最多9张图片"; every type other than pictures
                // uses "个" as the counter word.
                this@PickerMediaActivity.showAutoDismissDialog(this@PickerMediaActivity.findViewById<QMUITopBarLayout>(ViewIds.topBar), "最多${this@PickerMediaActivity.parameter.max}${if (this@PickerMediaActivity.parameter.type == 1) "张" else "个"}${this@PickerMediaActivity.title}")
            }
        })
        this.findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).apply {
            layoutManager = GridLayoutManager(this@PickerMediaActivity, 4)
            adapter = this@PickerMediaActivity.adapter
        }
        (this.findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Only a grant of everything counts; a partial grant shows the same rationale as a denial.
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(object : OnPermissionCallback {
            override fun onDenied(permissions: MutableList<String>, permanent: Boolean) {
                this@PickerMediaActivity.showStoragePermissionRationale()
            }

            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) {
                    this@PickerMediaActivity.loadMediaByType()
                } else {
                    this@PickerMediaActivity.showStoragePermissionRationale()
                }
            }
        })
        showAdAndBanner(findViewById(ViewIds.adContainer))
    }

    private fun updateEmptyView() {
        // With items present, the empty view is hidden and the list shown. Otherwise "暂无" plus the
        // title is shown, and the list's visibility is left unchanged.
        if (this.adapter.itemCount > 0) {
            this.findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
            this.findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).visibility = View.VISIBLE
            return
        }
        this.findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "暂无$title", null, null, null)
    }

    private fun loadMediaByType() {
        when (this.parameter.type) {
            1 -> loadImages()
            2 -> loadVideos()
            else -> loadAudios()
        }
    }

    private fun loadImages() {
        // The callback replaces the whole list and then refreshes the empty view; the video and
        // audio loaders follow the same path.
        MediaUtils.loadImages(this, MediaUtils.MediaCallback { list ->
            this@PickerMediaActivity.adapter.setList(list)
            this@PickerMediaActivity.updateEmptyView()
        })
    }

    private fun loadVideos() {
        MediaUtils.loadVideos(this, MediaUtils.MediaCallback { list ->
            this@PickerMediaActivity.adapter.setList(list)
            this@PickerMediaActivity.updateEmptyView()
        })
    }

    private fun loadAudios() {
        MediaUtils.loadAudios(this, MediaUtils.MediaCallback { list ->
            this@PickerMediaActivity.adapter.setList(list)
            this@PickerMediaActivity.updateEmptyView()
        })
    }

    private fun confirmSelection() {
        // An empty selection is caught first with its own prompt. Then a count below min is
        // rejected: with min 3 and 2 pictures selected, the message is "最少3张图片".
        if (this.adapter.selectedItems.isEmpty()) {
            showAutoDismissDialog(findViewById(ViewIds.topBar), "请选择$title")
            return
        }
        val size = this.adapter.selectedItems.size
        if (size < this.parameter.min) {
            val suffix = if (this.parameter.type == 1) "张" else "个"
            showAutoDismissDialog(findViewById(ViewIds.topBar), "最少${this.parameter.min}$suffix$title")
        } else {
            val intent = Intent()
            // The selection goes back under "PickerMediaOptions", the same key the options arrived
            // under, with result code 1000.
            intent.putExtra("PickerMediaOptions", this.adapter.selectedItems)
            setResult(1000, intent)
            finish()
        }
    }

    private fun showStoragePermissionRationale() {
        this.findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "未授予访问存储权限，无法访问本地$title！", "", "去授权", object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the system page where the user can grant storage access; returning from it
                // triggers onSystemPermissionReturned.
                XXPermissions.startPermissionActivity(this@PickerMediaActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
            }
        })
    }

    /**
     * If access is still missing, nothing changes here and the empty view keeps showing the
     * rationale. If it was granted, a loading state is shown before reloading.
     */
    override fun onSystemPermissionReturned() {
        super.onSystemPermissionReturned()
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            this.findViewById<QMUIEmptyView>(ViewIds.emptyView).show(true, "正在加载...", null, null, null)
            loadMediaByType()
        }
    }
}
