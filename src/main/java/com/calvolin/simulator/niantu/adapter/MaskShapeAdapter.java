/*
 * Shows each mask shape from StickerModel.getMaskShapeModel() as its icon tinted by a color
 * filter: the highlight color for the selected row, white for the rest.
 */
package com.calvolin.simulator.niantu.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.entity.StickerModel;

public class MaskShapeAdapter extends SingleSelectAdapter<StickerModel, BaseViewHolder> {

    public MaskShapeAdapter() {
        super(R.layout.item_mask_shape, StickerModel.getMaskShapeModel());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        ImageView imageView = holder.getView(R.id.iv_item);
        imageView.setImageResource(item.getIcon());
        // The tint covers the icon's own colors, so each shape is drawn in one color. Setting it
        // on every bind also clears a previous row's highlight.
        imageView.setColorFilter(getItemPosition(item) == selectedPosition ? Color.parseColor("#FFEC44") : Color.WHITE);
    }
}
