/*
 * Shows wallpaper images, where each Integer in the list is a drawable resource id set on the img
 * view of item_wallpaper.
 */
package com.calvolin.simulator.niantu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;

import java.util.List;

public class WallpaperAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public WallpaperAdapter(List<Integer> data) {
        super(R.layout.item_wallpaper, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.img, item);
    }
}
