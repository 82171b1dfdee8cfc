/*
 * Shows one image per string in the supplied list, loaded by Glide into the img view of each
 * item_tab3 row.
 */
package com.calvolin.simulator.niantu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;

import java.util.List;

/**
 * Each item is a string passed straight to Glide.load, with ic_empty as the placeholder.
 */
public class ImageUrlAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageUrlAdapter(List<String> data) {
        super(R.layout.item_tab3, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Calling into() again on a recycled ImageView replaces that view's earlier request, so a
        // reused row does not end up with a previous row's image; the placeholder fills the gap
        // until the load finishes.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
    }
}
