// Stand-in for MagicShow's TwoLineSeekBar: a horizontal slider between start and end, snapped to a
// step, drawing a grey track, a coloured line from the default value to the current one and a
// thumb; dragging reports onSeekChanged(value, step) on each move and onSeekStopped(value, step)
// when the finger lifts.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoLineSeekBar extends View {
    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float step);

        void onSeekStopped(float value, float step);
    }

    private float start = 0f, end = 100f, def = 0f, step = 1f, value = 0f;
    private OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
    }

    /** Puts the value back to the default. */
    public void reset() {
        value = def;
        invalidate();
    }

    public void setSeekLength(int start, int end, int def, float step) {
        this.start = start;
        this.end = end;
        this.def = def;
        this.step = step;
        value = def;
        invalidate();
    }

    public void setValue(float value) {
        this.value = Math.max(start, Math.min(end, value));
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float toX(float v) {
        return left() + (v - start) / (end - start) * (getWidth() - getPaddingRight() - radius - left());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (radius * 3) + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(start), y, toX(end), y, paint);
        paint.setColor(0xFFFFEC44);
        canvas.drawLine(toX(def), y, toX(value), y, paint);
        canvas.drawCircle(toX(value), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            float f = (event.getX() - left()) / (toX(end) - left());
            float v = start + Math.round(f * (end - start) / step) * step;
            v = Math.max(start, Math.min(end, v));
            if (v != value) {
                value = v;
                invalidate();
                if (listener != null) listener.onSeekChanged(value, step);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onSeekStopped(value, step);
        }
        return true;
    }
}
