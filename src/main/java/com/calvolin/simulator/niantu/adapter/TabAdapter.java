/*
 * Draws a row of text tabs, one per string: the tab at selectedIndex gets the highlighted
 * background and black text, and the rest get white text. Convert gives each button a click
 * listener that calls handleItemClick with that row's position. handleItemClick moves
 * selectedIndex, rebinds the two affected rows and reports the new tab's text to
 * OnTabSelectedListener.
 */
package com.calvolin.simulator.niantu.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TabAdapter(List<String> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        holder.setText(R.id.btn, item);

        final Button btn = holder.getView(R.id.btn);

        // Computed at bind time and captured by the click lambda below; a rebind after each
        // selection change refreshes it.
        final int clickedIdx = getItemPosition(item);
        btn.setBackgroundResource(selectedIndex == clickedIdx ? R.mipmap.ic_t : R.mipmap.ic_f);
        btn.setTextColor(selectedIndex == clickedIdx ? Color.parseColor("#000000") : Color.parseColor("#FFFFFF"));

        btn.setOnClickListener(v -> handleItemClick(clickedIdx, item, v));
    }

    public OnTabSelectedListener tabSelectedListener;

    /**
     * Starts at 0, so the first tab is highlighted before any click.
     */
    private int selectedIndex = 0;

    // clicking the already selected tab reports null
    private void handleItemClick(int clickedIdx, String item, View view) {
        if (selectedIndex == clickedIdx) {
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(null);
            }
        } else {
            // The old index is saved before it is overwritten so that both the old and the new tab
            // are rebound. For example, a move from 0 to 2 redraws only rows 0 and 2.
            final int lastIdx = selectedIndex;
            selectedIndex = clickedIdx;

            notifyItemChanged(lastIdx);
            notifyItemChanged(selectedIndex);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(item);
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }


    /**
     * Moves the highlight without calling the listener, and rebinds every row because the previous
     * index is not kept here.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(String text);
    }
}
