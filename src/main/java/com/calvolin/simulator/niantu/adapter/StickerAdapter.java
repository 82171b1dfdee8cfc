/*
 * Shows the icon of each sticker from StickerModel.getStickerModel1() in item_sticker cells. It
 * keeps no selection state, so taps go to whatever click listener the caller sets.
 */
package com.calvolin.simulator.niantu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.entity.StickerModel;

public class StickerAdapter extends BaseQuickAdapter<StickerModel, BaseViewHolder> {

    public StickerAdapter() {
        super(R.layout.item_sticker, StickerModel.getStickerModel1());
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        holder.setImageResource(R.id.iv_item, item.getIcon());
    }
}
