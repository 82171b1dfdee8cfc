/*
 * One page of the picture tab: a two-column grid of expression pictures where tapping any item
 * marks type 1 and calls exit(). onAdFinished then opens PictureEditorActivity with type 1 and
 * resets the marker to -1. The tap must set selectedType before exit() runs.
 */
package com.calvolin.simulator.niantu.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.activity.PictureEditorActivity;
import com.calvolin.simulator.niantu.base2.BaseFragment;
import com.calvolin.simulator.niantu.adapter.WallpaperAdapter;
import com.calvolin.simulator.niantu.decoration.GridSpacingItemDecoration;
import com.calvolin.simulator.niantu.util.PictureHolder;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ShareFragment2 extends BaseFragment {
    @BindView(R.id.list1)
    RecyclerView list1;

    private WallpaperAdapter adapter;
    /**
     * Holds the int default 0 until a tap sets it to 1. It is reset to -1 after each onAdFinished.
     */
    private int selectedType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initViews() {
        list1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new WallpaperAdapter(PictureHolder.getExpressionPictures());
        // The span of 2 matches the grid; rows are 10dp apart and columns 15dp apart.
        list1.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 15)));
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedType = 1;
                exit();
            }
        });
    }

    @Override
    protected void onAdFinished() {
        list1.post(new Runnable() {
            @Override
            public void run() {
                if (selectedType != -1) {
                    Intent intent = new Intent(getContext(), PictureEditorActivity.class);
                    // The extra is the literal 1, not selectedType, and it equals the value the
                    // tap stores.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                // Reset after every run, so the next onAdFinished needs a new tap.
                selectedType = -1;
            }
        });
    }
}
