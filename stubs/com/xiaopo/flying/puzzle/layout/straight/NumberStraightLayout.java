// Stand-in for the puzzle demo's NumberStraightLayout: a straight layout for a piece count and a theme.
package com.xiaopo.flying.puzzle.layout.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class NumberStraightLayout extends PuzzleLayout {
    private final int theme;

    public NumberStraightLayout(int theme, float[] cuts) {
        super(cuts);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
