package com.calvolin.simulator.niantu.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.a.a.c.d_2;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.activity.PictureEditorActivity;
import com.calvolin.simulator.niantu.ad.AdFragment;
import com.calvolin.simulator.niantu.adapter.WallpaperAdapter;
import com.calvolin.simulator.niantu.decoration.GridSpacingItemDecoration;
import com.calvolin.simulator.niantu.util.PictureHolder;

import g.c.a.o.f_2;

/**
 * Body-picture tab. Picking any item marks type 0 and calls exit(), and the editor opens only
 * after onAdFinished.
 */
public class ShareFragment extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;

    private WallpaperAdapter adapter;
    /**
     * -1 means no pending selection, and onAdFinished skips launching while it holds that value.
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
        list1.addItemDecoration(new GridSpacingItemDecoration(2, f_2.a(getContext(), 10), f_2.a(getContext(), 15)));
        list1.setAdapter(adapter);
        adapter.P(new d_2() {
            @Override
            public void c(com.chad.library.a.a.a<?, ?> adapter, View view, int position) {
                // The position is not stored, only the tab's type. 0 is also the value Tab2Frament
                // sends for its diy button.
                selectedType = 0;
                exit();
            }
        });
    }

    @Override
    protected void onAdFinished() {
        // Posted to the list's queue, so the activity starts after the current callback returns.
        list1.post(new Runnable() {
            @Override
            public void run() {
                if (selectedType != -1) {
                    Intent intent = new Intent(getContext(), PictureEditorActivity.class);
                    intent.putExtra("type", selectedType);
                    startActivity(intent);
                }
                // Reset after every ad so a later onAdFinished without a new tap launches nothing.
                selectedType = -1;
            }
        });
    }
}
