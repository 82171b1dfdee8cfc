/*
 * Shows puzzle layouts in a three-column grid and, once one is chosen, opens the media picker for
 * exactly as many pictures as the layout has areas. On a successful pick it starts JigsawActivity
 * with the layout type, area count, theme and picked data, then finishes itself. The picker
 * callback and the next-button handler share three local variables, which the handler sets before
 * launching the picker so that the callback forwards the values of the last chosen layout.
 */
package com.calvolin.simulator.niantu.activity

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvolin.simulator.niantu.R
import com.calvolin.simulator.niantu.ViewIds
import com.calvolin.simulator.niantu.adapter.JigsawLayoutAdapter
import com.calvolin.simulator.niantu.base2.BaseActivity
import com.calvolin.simulator.niantu.entity.PickerMediaParameter
import com.calvolin.simulator.niantu.view.PickerMediaContract
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout

class JigsawModelActivity : BaseActivity() {
    private lateinit var adapter: JigsawLayoutAdapter

    // Views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    private val topBar: QMUITopBarLayout
        get() = findCachedViewById(ViewIds.top_bar) as QMUITopBarLayout
    private val recyclerJigsaw: RecyclerView
        get() = findCachedViewById(ViewIds.recycler_jigsaw) as RecyclerView
    private val adContainer: FrameLayout
        get() = findCachedViewById(ViewIds.ad_container) as FrameLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_jigsaw_model
    }

    override fun initData() {
        topBar.setTitle("拼图")
        topBar.addLeftBackImageButton().setOnClickListener{
            finish()
        }

        // Captured by both lambdas below; -1 stays only if the picker returns before any layout
        // has been chosen.
        var layoutType = -1
        var layoutNum = -1
        var theme = -1
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher is registered here rather than in the click handler.
        val pickLauncher = registerForActivityResult(PickerMediaContract()
        ) { result ->
            if (result.isPicker) {
                JigsawActivity.companion.start(this@JigsawModelActivity, layoutType, layoutNum, theme, result.resultData);
                finish()
            }
        }
        topBar.addRightTextButton("下一步", R.id.top_bar_right_text)
            .setOnClickListener {
                // Nothing selected means no picker launch, only a short dialog asking for a
                // template.
                adapter.selectedItem.apply {
                    if (this == null) {
                        showAutoDismissDialog(topBar, "请先选择模板")
                        return@setOnClickListener
                    }
                    // Reset on every click, so a layout with no theme, one that is neither
                    // NumberSlantLayout nor NumberStraightLayout, does not inherit the previous
                    // choice's value.
                    theme = -1
                    if (this is NumberSlantLayout) {
                        theme = this.theme
                    } else if (this is NumberStraightLayout) {
                        theme = this.theme
                    }
                    // 0 for slant layouts, 1 for all others
                    layoutType = if (this is SlantPuzzleLayout) 0 else 1
                    layoutNum = areaCount
                    // Min and max are equal, so a 4-area layout demands exactly 4 pictures.
                    pickLauncher.launch(PickerMediaParameter().picture().min(layoutNum).max(layoutNum))
                }
            }

        // The adapter and grid are set up inside a post, so they are ready after the view has been
        // laid out.
        recyclerJigsaw.post {
            adapter = JigsawLayoutAdapter().apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                        this@JigsawModelActivity.adapter.select(position)
                    }
                })
            }
            recyclerJigsaw.layoutManager = GridLayoutManager(this, 3)
            (recyclerJigsaw.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerJigsaw.adapter = adapter
        }
        showAdAndBanner(adContainer)
    }

    /**
     * Lazily creates the map and caches each found view; a lookup that returns null is retried on
     * every call.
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
