/*
 * Shows a two-column grid of image URLs above one large image that the up and next buttons page
 * through, and opens a full-screen ImagePreview when a grid item or the large image is tapped. No
 * click acts at once: each click records its target in clickedPosition or pendingViewId and calls
 * exit(). The recorded action runs later in onAdFinished, which then resets both markers to -1.
 * The grid is filled from PicModel.getDatas(), while the large image and paging use the separate
 * PicModel.getDatas2() list indexed by currentIndex.
 */
package com.calvolin.simulator.niantu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.adapter.ImageUrlAdapter;
import com.calvolin.simulator.niantu.base2.BaseFragment;
import com.calvolin.simulator.niantu.decoration.GridSpacingItemDecoration;
import com.calvolin.simulator.niantu.entity.PicModel;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class Tab3Frament extends BaseFragment {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.list1)
    RecyclerView list1;

    /**
     * View id of the last tapped up, next or large-image control, or -1 when no button action is
     * waiting for onAdFinished.
     */
    private int pendingViewId = -1;
    /**
     * Adapter position of the last grid tap, or -1 when there is none. onAdFinished checks this
     * before pendingViewId, so a grid tap wins if both are set.
     */
    private int clickedPosition = -1;
    /**
     * The grid's list as it stood at tap time, handed to ImagePreview together with
     * clickedPosition.
     */
    private List<String> previewList;

    private ImageUrlAdapter imageAdapter;
    /**
     * Index into imageUrls of the image shown in img. The up and next branches move it by one only
     * while it stays within 0 and imageUrls.size() - 1.
     */
    private int currentIndex = 5;
    private List<String> imageUrls  =  PicModel.getDatas2();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        list1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Uses the same column count as the GridLayoutManager, and 5dp converted to pixels for
        // both spacing arguments.
        list1.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(appContext, 5), QMUIDisplayHelper.dp2px(appContext, 5)));
        imageAdapter = new ImageUrlAdapter(PicModel.getDatas());
        list1.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only records the tap; the preview opens in onAdFinished.
                clickedPosition = position;
                previewList = PicModel.getDatas();
                exit();
            }
        });

        // Shows the image at index 5 of getDatas2() before any button is pressed.
        Glide.with(getContext()).load(imageUrls.get(currentIndex)).into(img);
    }

    @OnClick({R.id.img, R.id.up, R.id.next})
    public void onClick(View view) {
        pendingViewId = view.getId();
        exit();
    }

    @Override
    protected void onAdFinished() {
        // Posting through the RecyclerView runs the action on the UI thread from its message
        // queue, where the Toast and Glide calls below are made.
        list1.post(new Runnable() {
            @Override
            public void run() {
                if (clickedPosition != -1) {
                    ImagePreview.getInstance()
                            .setContext(requireContext())
                            .setIndex(clickedPosition)
                            .setImageList(previewList)
                            .setShowCloseButton(true)
                            .setShowDownButton(true)
                            .start();
                } else if (pendingViewId != -1) {
                    switch (pendingViewId) {
                        case R.id.img:
                            ImagePreview.getInstance()
                                    .setContext(requireContext())
                                    .setImage(imageUrls.get(currentIndex))
                                    .setShowCloseButton(true)
                                    .setShowDownButton(true)
                                    .start();
                            break;

                        case R.id.next:
                            // At the last index the toast is shown and the same image is reloaded;
                            // with 8 URLs, index 7 stays 7.
                            if (currentIndex < imageUrls.size() - 1) {
                                currentIndex++;
                            } else {
                                Toast.makeText(activity, "已经是最后一张", Toast.LENGTH_SHORT).show();
                            }
                            Glide.with(getContext()).load(imageUrls.get(currentIndex)).into(img);
                            break;

                        case R.id.up:
                            // At index 0 the toast is shown and image 0 is reloaded instead of
                            // moving below zero.
                            if (currentIndex != 0) {
                                currentIndex--;
                            } else {
                                Toast.makeText(activity, "已经是第一张", Toast.LENGTH_SHORT).show();
                            }
                            Glide.with(getContext()).load(imageUrls.get(currentIndex)).into(img);
                            break;
                    }
                }

                // Both markers are cleared whichever branch ran, so a later onAdFinished with no
                // new click does nothing.
                clickedPosition = -1;
                pendingViewId = -1;
            }
        });
    }
}
