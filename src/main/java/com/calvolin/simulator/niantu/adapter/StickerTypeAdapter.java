/*
 * Lists sticker categories from StickerModel.getStickerTypeModel(), showing the check icon for the
 * row at selectedPosition and the plain icon for the others.
 */
package com.calvolin.simulator.niantu.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.entity.StickerModel;

public class StickerTypeAdapter extends SingleSelectAdapter<StickerModel, BaseViewHolder> {

    public StickerTypeAdapter() {
        super(R.layout.item_sticker_type, StickerModel.getStickerTypeModel());
        // Starts at -1, so no category appears chosen until select is called.
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        holder.setImageResource(R.id.iv_item, getItemPosition(item) == selectedPosition ? item.getCheckIcon() : item.getIcon());
    }
}
