/*
 * Lists the light entries from LightModel.getLightModel(). The selected row shows its check icon
 * as background with iv_item visible; the other rows show the plain icon with iv_item hidden.
 */
package com.calvolin.simulator.niantu.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.entity.LightModel;

public class LightAdapter extends SingleSelectAdapter<LightModel, BaseViewHolder> {

    public LightAdapter() {
        super(R.layout.item_light, LightModel.getLightModel());
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {
        boolean showIv;
        if (getItemPosition(item) == selectedPosition) {
            holder.setBackgroundResource(R.id.fl_item, item.getCheckIcon());
            showIv = true;
        } else {
            holder.setBackgroundResource(R.id.fl_item, item.getIcon());
            showIv = false;
        }
        // Visibility is set on every bind, not only on selection, because recycled holders keep
        // whatever the previous row left.
        holder.setVisible(R.id.iv_item, showIv);
    }
}
