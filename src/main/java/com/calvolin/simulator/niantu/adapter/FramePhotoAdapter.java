/*
 * Lists the frames from LightModel.getFrameModel(), drawing the row at selectedPosition with its
 * check icon and every other row with its plain icon.
 */
package com.calvolin.simulator.niantu.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.entity.LightModel;

public class FramePhotoAdapter extends SingleSelectAdapter<LightModel, BaseViewHolder> {

    public FramePhotoAdapter() {
        super(R.layout.item_frame_photo, LightModel.getFrameModel());
        // -1 matches no row, so every frame starts unchecked until select is called.
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {
        holder.setImageResource(R.id.iv_item, getItemPosition(item) == selectedPosition ? item.getCheckIcon() : item.getIcon());
    }
}
