// Stand-in for the PuzzleView library's PuzzlePiece: one picture placed in one area of a layout.
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class PuzzlePiece {
    Bitmap bitmap;
    /** Rotations and flips, applied about the picture's centre. */
    final Matrix turn = new Matrix();
    /** How far a drag has moved the picture from the area's centre, px. */
    float dx, dy;

    PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
