/*
 * Shows sample text in each Typeface of a list supplied after construction. The selected row is
 * drawn on the highlighted background in black text, and the others on the plain background in
 * white text.
 */
package com.calvolin.simulator.niantu.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;

public class TypefaceAdapter extends SingleSelectAdapter<Typeface, BaseViewHolder> {

    public TypefaceAdapter() {
        // No initial selectedPosition is set, so the int field stays 0 and the first typeface
        // added shows as selected.
        super(R.layout.item_typeface);
    }

    @Override
    protected void convert(BaseViewHolder holder, Typeface item) {

        final TextView tv_item = holder.getView(R.id.tv_item);

        tv_item.setTypeface(item);

        int textColor;
        if (getItemPosition(item) == selectedPosition) {
            textColor = Color.BLACK;
            tv_item.setBackgroundResource(R.mipmap.ic_txt_typeface_item_t);
        } else {
            textColor = Color.WHITE;
            tv_item.setBackgroundResource(R.mipmap.ic_txt_typeface_item);
        }
        tv_item.setTextColor(textColor);
    }
}
