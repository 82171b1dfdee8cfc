// Stand-in for MagicShow's GraffitiView: a transparent layer the size of the view on which finger
// strokes draw in the chosen colour and width, or erase; undo() undoes a stroke, getPaintBit() is
// the layer.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraffitiView extends View {
    private static class Stroke {
        final Path path = new Path();
        int color;
        float width;
        boolean eraser;
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private Bitmap layer;
    private int color = Color.RED;
    private float graffitiWidth = 10f, eraserWidth = 30f;
    private boolean eraser;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGraffitiWidth(float width) {
        graffitiWidth = width;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setEraserWidth(float width) {
        eraserWidth = width;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    /** Whether the eraser is on. */
    public boolean isEraser() {
        return eraser;
    }

    /** Whether anything was drawn. */
    public boolean hasGraffiti() {
        return !strokes.isEmpty();
    }

    /** Undoes the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            redraw();
        }
    }

    public Bitmap getPaintBit() {
        return layer;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            redraw();
        }
    }

    private void redraw() {
        if (layer == null) return;
        layer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(layer);
        for (Stroke s : strokes) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeWidth(s.width);
            p.setColor(s.color);
            if (s.eraser) p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(s.path, p);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Stroke s = new Stroke();
            s.color = color;
            s.eraser = eraser;
            s.width = eraser ? eraserWidth : graffitiWidth;
            s.path.moveTo(event.getX(), event.getY());
            s.path.lineTo(event.getX() + 0.01f, event.getY());
            strokes.add(s);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
        } else {
            return true;
        }
        redraw();
        return true;
    }
}
