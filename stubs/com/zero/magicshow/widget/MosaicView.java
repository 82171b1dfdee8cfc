// Stand-in for MagicShow's MosaicView: shows the picture stretched to the view; each finger stroke
// replaces what it covers with the picture pixelated into uniform blocks (block edge = mosaic size
// in view pixels, grid anchored at the picture's top-left; the brush is three blocks wide).
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MosaicView extends View {
    private static class Stroke {
        final Path path = new Path();
        int block;
    }

    private Bitmap source, result;
    private float mosaicSize = 20f; // the size the mosaic screen shows at start
    private final List<Stroke> strokes = new ArrayList<>();
    private final Map<Integer, Bitmap> pixelated = new HashMap<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bm) {
        source = bm;
        strokes.clear();
        pixelated.clear();
        redraw();
    }

    public Bitmap getImageBitmap() {
        return result;
    }

    public void setMosaicSize(float size) {
        mosaicSize = size;
    }

    /** Whether any mosaic stroke is on the picture. */
    public boolean hasMosaic() {
        return !strokes.isEmpty();
    }

    /** Undoes the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            redraw();
        }
    }

    /** Removes every stroke. */
    public void clear() {
        strokes.clear();
        redraw();
    }

    private void redraw() {
        if (source == null) return;
        result = source.copy(Bitmap.Config.ARGB_8888, true);
        for (Stroke s : strokes) paintStroke(s);
        invalidate();
    }

    private void paintStroke(Stroke s) {
        Bitmap blocks = pixelated.get(s.block);
        if (blocks == null) {
            blocks = pixelate(source, s.block);
            pixelated.put(s.block, blocks);
        }
        Paint p = new Paint();
        p.setShader(new BitmapShader(blocks, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3 * s.block);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        new Canvas(result).drawPath(s.path, p);
    }

    private static Bitmap pixelate(Bitmap src, int n) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        for (int by = 0; by < h; by += n) {
            for (int bx = 0; bx < w; bx += n) {
                int ex = Math.min(bx + n, w), ey = Math.min(by + n, h);
                long a = 0, r = 0, g = 0, b = 0, count = (long) (ex - bx) * (ey - by);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int c = p[y * w + x];
                        a += c >>> 24;
                        r += c >> 16 & 255;
                        g += c >> 8 & 255;
                        b += c & 255;
                    }
                }
                int c = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) p[y * w + x] = c;
                }
            }
        }
        return Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result != null) canvas.drawBitmap(result, null, new Rect(0, 0, getWidth(), getHeight()), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || getWidth() == 0 || getHeight() == 0) return false;
        float x = event.getX() * source.getWidth() / getWidth(), y = event.getY() * source.getHeight() / getHeight();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Stroke s = new Stroke();
            s.block = Math.max(2, Math.round(mosaicSize * source.getWidth() / getWidth()));
            s.path.moveTo(x, y);
            s.path.lineTo(x + 0.01f, y);
            strokes.add(s);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).path.lineTo(x, y);
        } else {
            return true;
        }
        paintStroke(strokes.get(strokes.size() - 1));
        invalidate();
        return true;
    }
}
