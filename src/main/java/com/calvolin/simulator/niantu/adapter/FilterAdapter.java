/*
 * Shows one cell per filter type in Constants.FILTER_TYPES, each with the thumbnail and name that
 * FilterTypeHelper gives for that type. The cell whose position equals selectedPosition gets the
 * alternate background.
 */
package com.calvolin.simulator.niantu.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;

import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

/**
 * Filter strip built from the fixed array Constants.FILTER_TYPES.
 */
public class FilterAdapter extends SingleSelectAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter, Arrays.asList(Constants.FILTER_TYPES));
        // Starts at 0, so the first filter is highlighted before any tap, unlike -1, which matches
        // no row.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType item) {
        holder.setImageResource(R.id.iv_item, FilterTypeHelper.FilterType2Thumb(item));
        holder.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        holder.setBackgroundResource(R.id.fl_item, getItemPosition(item) == selectedPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
