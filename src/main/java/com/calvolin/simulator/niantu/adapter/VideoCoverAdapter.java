/*
 * Shows only the cover image of each VideoModel in item_cf cells, loaded by Glide from img, with
 * ic_empty shown until the load completes; no text is bound.
 */
package com.calvolin.simulator.niantu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.entity.VideoModel;

import java.util.List;

public class VideoCoverAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public VideoCoverAdapter(List<VideoModel> data) {
        super(R.layout.item_cf, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
    }
}
