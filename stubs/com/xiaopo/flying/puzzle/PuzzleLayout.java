// Stand-in for the PuzzleView library's PuzzleLayout: a square frame cut into convex areas.
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PuzzleLayout {
    /** Areas as convex polygons {x0, y0, x1, y1, ...} in the unit square, y pointing down. */
    final List<float[]> areas = new ArrayList<>();

    /**
     * cuts: groups of {area index, 0 = vertical or 1 = horizontal, a, b}. A vertical cut runs from
     * (a, 0) to (b, 1), a horizontal one from (0, a) to (1, b); equal a and b give a straight cut.
     * The left or top part keeps the index, the other part follows it.
     */
    protected PuzzleLayout(float[] cuts) {
        areas.add(new float[]{0, 0, 1, 0, 1, 1, 0, 1});
        for (int i = 0; i < cuts.length; i += 4) {
            int index = (int) cuts[i];
            float[] area = areas.get(index);
            areas.set(index, half(area, cuts[i + 1] == 0, cuts[i + 2], cuts[i + 3], -1));
            areas.add(index + 1, half(area, cuts[i + 1] == 0, cuts[i + 2], cuts[i + 3], 1));
        }
    }

    public int getAreaCount() {
        return areas.size();
    }

    /** Negative left of (or above) the cut line, positive right of (or below) it. */
    private static float side(float x, float y, boolean vertical, float a, float b) {
        return vertical ? x - a - (b - a) * y : y - a - (b - a) * x;
    }

    /** The part of a convex polygon on one side of a cut. */
    private static float[] half(float[] p, boolean vertical, float a, float b, int sign) {
        int n = p.length / 2;
        float[] out = new float[p.length + 4];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float si = sign * side(p[2 * i], p[2 * i + 1], vertical, a, b);
            float sj = sign * side(p[2 * j], p[2 * j + 1], vertical, a, b);
            if (si > 0) {
                out[k++] = p[2 * i];
                out[k++] = p[2 * i + 1];
            }
            if ((si > 0) != (sj > 0)) {
                float t = si / (si - sj);
                out[k++] = p[2 * i] + t * (p[2 * j] - p[2 * i]);
                out[k++] = p[2 * i + 1] + t * (p[2 * j + 1] - p[2 * i + 1]);
            }
        }
        return Arrays.copyOf(out, k);
    }
}
