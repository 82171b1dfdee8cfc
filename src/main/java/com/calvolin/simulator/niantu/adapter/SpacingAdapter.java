/*
 * Shows one image per Integer resource id in item_ps rows and can add a fixed gap after every row
 * except the last.
 */
package com.calvolin.simulator.niantu.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;

import java.util.List;

public class SpacingAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public SpacingAdapter(List<Integer> data) {
        super(R.layout.item_ps, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.qib_item, item);
    }

    /**
     * Needs the adapter already attached to a RecyclerView. Each call adds another decoration, so
     * calling it twice doubles the gap. The spacing is in dp: for example, 8 on a screen with
     * density 3 becomes 24 px.
     */
    public void addSpacing(int spacing) {

        final int space = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), spacing);

        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The last row gets no offset, so no gap trails the list; only the right side of
                // each row is offset.
                if (parent.getChildAdapterPosition(view) != getItemCount() - 1) {
                    outRect.right = space;
                }
            }
        });
    }
}
