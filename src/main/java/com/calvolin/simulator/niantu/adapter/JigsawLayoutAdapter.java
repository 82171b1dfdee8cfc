/*
 * Previews every layout from PuzzleUtils.getAllPuzzleLayouts() in a SquarePuzzleView inside a
 * rounded frame. The row at selectedPosition gets the highlight background with black grid lines;
 * the others get the other background with white lines.
 */
package com.calvolin.simulator.niantu.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

public class JigsawLayoutAdapter extends SingleSelectAdapter<PuzzleLayout, BaseViewHolder> {

    public JigsawLayoutAdapter() {
        super(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts());
        // -1 matches no row, so no layout is highlighted at first.
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleLayout item) {
        QMUIFrameLayout qfl_item = holder.findView(R.id.qfl_item);
        // 5 dp is converted to pixels on each bind, so the corner radius scales with screen
        // density.
        qfl_item.setRadius(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 5));


        SquarePuzzleView puzzleView = holder.getView(R.id.item_puzzle);

        // Both the inner dividers and the outer border are drawn, so every cell stays visible in
        // the small preview.
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        //不可以拖动
        puzzleView.setTouchEnable(false);

        // The layout and the line color are set on every bind because a recycled view may still
        // hold another row's layout and colors.
        puzzleView.setPuzzleLayout(item);

        int lineColor;
        if (getItemPosition(item) == selectedPosition) {
            qfl_item.setBackgroundColor(Color.parseColor("#FFEC44"));
            lineColor = Color.BLACK;
        } else {
            qfl_item.setBackgroundColor(Color.parseColor("#412B5F"));
            lineColor = Color.WHITE;
        }
        puzzleView.setLineColor(lineColor);
    }
}
