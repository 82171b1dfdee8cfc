/*
 * One page of the picture tab: a two-column grid of body pictures where tapping any item marks
 * type 0 and calls exit(). onAdFinished then opens PictureEditorActivity with that type as the
 * "type" extra and resets the marker. The tap must set selectedType before exit() runs.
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

public class ShareFragment extends BaseFragment {
    @BindView(R.id.list1)
    RecyclerView list1;

    private WallpaperAdapter adapter;
    /**
     * -1 means nothing is pending. The tapped position is not stored, so every item gives the same
     * type.
     */
    private int selectedType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initViews() {
        list1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new WallpaperAdapter(PictureHolder.getBodyPictures());
        // The span of 2 matches the grid; rows are 10dp apart and columns 15dp apart.
        list1.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 15)));
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedType = 0;
                exit();
            }
        });
    }

    @Override
    protected void onAdFinished() {
        list1.post(new Runnable() {
            @Override
            public void run() {
                // Skips opening the editor when onAdFinished runs without a prior tap.
                if (selectedType != -1) {
                    Intent intent = new Intent(getContext(), PictureEditorActivity.class);
                    intent.putExtra("type", selectedType);
                    startActivity(intent);
                }
                // Reset after every run, so the next onAdFinished needs a new tap.
                selectedType = -1;
            }
        });
    }
}
