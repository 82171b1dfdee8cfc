// Stand-in for the PuzzleView library's SlantPuzzleLayout: a layout whose cuts may be slanted.
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class SlantPuzzleLayout extends PuzzleLayout {
    protected SlantPuzzleLayout(float[] cuts) {
        super(cuts);
    }
}
