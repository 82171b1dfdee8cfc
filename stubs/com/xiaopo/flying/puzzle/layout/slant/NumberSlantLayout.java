// Stand-in for the puzzle demo's NumberSlantLayout: a slanted layout for a piece count and a theme.
package com.xiaopo.flying.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

public class NumberSlantLayout extends SlantPuzzleLayout {
    private final int theme;

    public NumberSlantLayout(int theme, float[] cuts) {
        super(cuts);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
