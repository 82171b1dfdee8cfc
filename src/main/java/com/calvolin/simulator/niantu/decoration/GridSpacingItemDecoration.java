/*
 * Computes per-cell insets for a grid RecyclerView so that the gaps between columns are equal and
 * the outer edges get none, and adds a top inset to every cell after the first row. The span count
 * passed in must equal the grid's column count, because the column is derived from the adapter
 * position alone.
 */
package com.calvolin.simulator.niantu.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;

    /**
     * The arguments are the span count, then the row gap, then the column gap.
     */
    public GridSpacingItemDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    // Spreads the horizontal spacing evenly over the columns; every row but the first gets the top spacing.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view);
        int column = index % spanCount;
        // With spanCount 2 and spacing 30, column 0 gets left 0 and right 30 - 15 = 15, and column
        // 1 gets left 15 and right 30 - 30 = 0, so the two sides meet in a 30-pixel gap.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Positions 0 to spanCount - 1 form the first row and keep a top of 0.
        if (index >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
