// Stand-in for the puzzle demo's DegreeSeekBar: a horizontal scale of whole degrees under a centre
// mark; dragging scrolls the scale and reports the degree under the mark.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private int min = -45, max = 45;
    private float degrees;
    private float lastX;
    private ScrollingListener listener;
    /** px per degree */
    private final float spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = 8 * density;
        paint.setStrokeWidth(density);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDegreeRange(int min, int max) {
        this.min = min;
        this.max = max;
        degrees = Math.max(min, Math.min(max, degrees));
        invalidate();
    }

    public void setCurrentDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.WHITE);
        for (int v = min; v <= max; v++) {
            float x = cx + (v - degrees) * spacing, half = getHeight() / (v % 5 == 0 ? 5f : 9f);
            canvas.drawLine(x, cy - half, x, cy + half, paint);
        }
        paint.setColor(0xFFFFEC44);
        canvas.drawLine(cx, cy - getHeight() / 4f, cx, cy + getHeight() / 4f, paint);
        canvas.drawText(Math.round(degrees) + "°", cx, paint.getTextSize(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int before = Math.round(degrees);
                degrees = Math.max(min, Math.min(max, degrees - (x - lastX) / spacing));
                if (Math.round(degrees) != before && listener != null) {
                    listener.onScroll(Math.round(degrees));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                degrees = Math.round(degrees);
                if (listener != null) {
                    listener.onScrollEnd();
                }
                break;
        }
        lastX = x;
        invalidate();
        return true;
    }
}
