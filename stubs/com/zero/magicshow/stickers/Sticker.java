// Stand-in for MagicShow's Sticker: a drawable placed on a StickerView by a matrix.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public class Sticker {
    final Matrix matrix = new Matrix();
    boolean placed;
    private final Drawable drawable;

    Sticker(Drawable drawable) {
        this.drawable = drawable;
    }

    int width() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    int height() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, width(), height());
        drawable.draw(canvas);
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The four corners on the view: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        float[] p = {0, 0, width(), 0, width(), height(), 0, height()};
        matrix.mapPoints(p);
        return p;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= width() && p[1] >= 0 && p[1] <= height();
    }
}
