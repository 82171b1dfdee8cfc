/*
 * Home screen where the user picks a video from a looping cover flow, from a two-column grid or
 * with a start button. Each choice stores a VideoModel in selectedVideo and then calls exit(). The
 * launch happens later in onAdFinished, which opens SimplePlayer with the stored title and URL and
 * then clears the selection. A handler must therefore set selectedVideo before it calls exit(), or
 * onAdFinished finds nothing to play.
 */
package com.calvolin.simulator.niantu.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.activity.SimplePlayer;
import com.calvolin.simulator.niantu.base2.BaseFragment;
import com.calvolin.simulator.niantu.adapter.VideoAdapter;
import com.calvolin.simulator.niantu.adapter.VideoCoverAdapter;
import com.calvolin.simulator.niantu.decoration.GridSpacingItemDecoration;
import com.calvolin.simulator.niantu.entity.VideoModel;
import com.calvolin.simulator.niantu.view.RecyclerCoverFlow;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class HomeFrament extends BaseFragment {
    @BindView(R.id.vrclow)
    RecyclerCoverFlow coverFlow;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.start)
    ImageView start;

    private VideoCoverAdapter coverAdapter;
    private VideoAdapter listAdapter;
    /**
     * Shared between the click handlers and onAdFinished; null means no playback is pending.
     */
    private VideoModel selectedVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // The cover flow and the grid are filled from two separate lists, getVideos() and
        // getVideos1().
        coverAdapter = new VideoCoverAdapter(VideoModel.getVideos());
        coverFlow.setAdapter(coverAdapter);
        coverFlow.setGreyItem(true);
        coverFlow.setLoop();
        coverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the cover adapter's own data list, so the chosen item comes
                // from the list that adapter was built with.
                selectedVideo = coverAdapter.getItem(position);
                exit();
            }
        });
        list1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The span of 2 matches the GridLayoutManager above. Both gaps are 15dp converted to
        // pixels, so each column gives up about half of 15dp at the inner edge.
        list1.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 15), QMUIDisplayHelper.dp2px(getContext(), 15)));
        listAdapter = new VideoAdapter(VideoModel.getVideos1());
        list1.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedVideo = listAdapter.getItem(position);
                exit();
            }
        });

        // A fixed video with only a title and a remote mp4 URL filled in; the start button plays
        // it instead of a list item.
        VideoModel m = new VideoModel("", "创意粘土DIY，教你学会如何动手做一只可爱的大象，非常简单", "", "", "https://vd2.bdstatic.com/mda-jaumak8sacpuk3mh/sc/mda-jaumak8sacpuk3mh.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1647828210-0-0-3809345a64c2ab33d019058997ba8dbc&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=2009982095&vid=12321076385370991506&abtest=100815_1-17451_2&klogid=2009982095");
        start.setOnClickListener((v) -> {
            onStartClick(m, v);
        });
    }

    private void onStartClick(VideoModel m, View v) {
        selectedVideo = m;
        exit();
    }

    @Override
    protected void onAdFinished() {
        // Posting defers the launch to a later pass of list1's message queue instead of running it
        // inside the callback.
        list1.post(new Runnable() {
            @Override
            public void run() {
                if (selectedVideo != null) {
                    SimplePlayer.launch(getContext(), selectedVideo.title, selectedVideo.url);
                }
                // Cleared whether or not a video was launched, so a later onAdFinished without a
                // new tap does nothing.
                selectedVideo = null;
            }
        });
    }
}
