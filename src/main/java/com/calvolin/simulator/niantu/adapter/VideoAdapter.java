/*
 * Shows one row per VideoModel: its img loaded by Glide, plus its title and time text.
 */
package com.calvolin.simulator.niantu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.entity.VideoModel;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public VideoAdapter(List<VideoModel> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoModel item) {
        // The placeholder covers the view until Glide finishes. Because into() on a recycled view
        // replaces that view's earlier request, a reused row does not keep a previous video's
        // image.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));

        holder.setText(R.id.title, item.title);
        holder.setText(R.id.time, item.time);
    }
}
