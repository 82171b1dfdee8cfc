package com.calvolin.simulator.niantu.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;

import g.d.a.j.b.a;

import java.util.Arrays;

/**
 * Filter strip built from the fixed array a.a.
 */
public class FilterAdapter extends SingleSelectAdapter<g.d.a.k.b.c.b, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter, Arrays.asList(a.a));
        // The first filter starts highlighted instead of none.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, g.d.a.k.b.c.b item) {
        holder.setImageResource(R.id.iv_item, g.d.a.j.b.b.b(item));
        holder.setText(R.id.tv_item, g.d.a.j.b.b.a(item));
        // Items are matched by list position, so two equal items would both take the first one's
        // index.
        holder.setBackgroundResource(R.id.fl_item, getItemPosition(item) == selectedPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
