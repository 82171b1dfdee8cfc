// Stand-in for the puzzle demo's PuzzleUtils: the template layouts, by type (0 slant, 1 straight),
// piece count and theme.
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    /** Cuts (format in PuzzleLayout) per piece count 1..4, one row per theme. */
    private static final float[][][] STRAIGHT = {
            {{}},
            {{0, 0, .5f, .5f}, {0, 1, .5f, .5f}},
            {{0, 0, 1 / 3f, 1 / 3f, 1, 0, 2 / 3f, 2 / 3f}, {0, 1, 1 / 3f, 1 / 3f, 1, 1, 2 / 3f, 2 / 3f},
                    {0, 0, .5f, .5f, 1, 1, .5f, .5f}, {0, 1, .5f, .5f, 1, 0, .5f, .5f}},
            {{0, 0, .5f, .5f, 0, 1, .5f, .5f, 2, 1, .5f, .5f}, {0, 0, .25f, .25f, 1, 0, .5f, .5f, 2, 0, .75f, .75f},
                    {0, 1, .6f, .6f, 1, 0, 1 / 3f, 1 / 3f, 2, 0, 2 / 3f, 2 / 3f}}
    };
    private static final float[][][] SLANT = {
            {},
            {{0, 0, .6f, .4f}, {0, 1, .4f, .6f}},
            {{0, 0, .4f, .25f, 1, 0, .75f, .6f}, {0, 1, .45f, .55f, 1, 0, .6f, .4f}},
            {{0, 0, .55f, .45f, 0, 1, .45f, .55f, 2, 1, .45f, .55f}, {0, 0, .3f, .2f, 1, 0, .55f, .45f, 2, 0, .8f, .7f}}
    };

    /**
     * This stub only has templates for one to four pieces, so a larger piece count fails on the
     * array index, unlike the library's PuzzleUtils, which offers layouts for more pieces.
     */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceCount, int theme) {
        return type == 0 ? new NumberSlantLayout(theme, SLANT[pieceCount - 1][theme])
                : new NumberStraightLayout(theme, STRAIGHT[pieceCount - 1][theme]);
    }

    /**
     * The list here holds only this stub's templates: the straight and slant themes for one to
     * four pieces.
     */
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int count = 1; count <= STRAIGHT.length; count++) {
            for (int theme = 0; theme < STRAIGHT[count - 1].length; theme++) {
                layouts.add(getPuzzleLayout(1, count, theme));
            }
            for (int theme = 0; theme < SLANT[count - 1].length; theme++) {
                layouts.add(getPuzzleLayout(0, count, theme));
            }
        }
        return layouts;
    }
}
