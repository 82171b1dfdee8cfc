// Stand-in for the PuzzleView library's SquarePuzzleView: a PuzzleView kept square.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePuzzleView extends PuzzleView {
    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // A zero side yields the other side here; the library takes the smaller side.
        int size = w == 0 || (h != 0 && h < w) ? h : w;
        setMeasuredDimension(size, size);
    }
}
