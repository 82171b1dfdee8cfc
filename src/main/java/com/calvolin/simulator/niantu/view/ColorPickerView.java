/*
 * Draws a colour bar and turns touches into a colour. State is the colour stops plus a fractional
 * indicator position from 0 to 1. Each touch sets the position, redraws, and then notifies the
 * listener. getColor interpolates each ARGB channel linearly between the two stops around the
 * position. onDraw and onTouchEvent share the same horizontal span, inset by half the height at
 * each end, so the indicator is drawn where the finger is.
 */
package com.calvolin.simulator.niantu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour bar: a horizontal gradient through the given colours (a hue rainbow until setColors is
 * called) with a round indicator the user drags. getColor() is the colour under the indicator,
 * which starts in the middle.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    /**
     * Red at both ends closes the hue circle, so both ends of the bar give red.
     */
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /**
     * setColors does not reset this, so a new gradient keeps the indicator where it was.
     */
    private float position = 0.5f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    public void setColors(int... colors) {
        // Cloning means later changes to the caller's array do not affect the bar. getColor needs
        // at least one colour.
        this.colors = colors.clone();
        invalidate();
    }

    public int getColor() {
        if (colors.length == 1) {
            return colors[0];
        }
        // Example with stops {black, C, white}: position 0.75 gives p 1.5, i 1, t 0.5, halfway
        // from C to white. Position 1 gives p 2, which min clamps to i 1 with t 1, which is white,
        // without indexing past the end.
        float p = position * (colors.length - 1);
        int i = Math.min((int) p, colors.length - 2);
        float t = p - i;
        int a = colors[i], b = colors[i + 1];
        return Color.argb(mix(Color.alpha(a), Color.alpha(b), t), mix(Color.red(a), Color.red(b), t),
                mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int a, int b, float t) {
        // With t between 0 and 1 the rounded result stays between a and b, inside 0 to 255.
        return Math.round(a + (b - a) * t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height. The gradient runs from r to width minus r so the indicator circle
        // fits inside the view at either end. The track is drawn half as tall as the view and
        // reaches r/2 beyond the gradient ends, where CLAMP repeats the end colours.
        float r = getHeight() / 2f, left = r, right = getWidth() - r;
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left - r / 2, r / 2, right + r / 2, r * 1.5f, r / 2, r / 2, paint);
        // Clearing the shader is needed, or the circles would be painted with the gradient instead
        // of the chosen colour.
        paint.setShader(null);
        float x = left + (right - left) * position;
        paint.setColor(getColor());
        canvas.drawCircle(x, r, r * 0.8f, paint);
        // Adds a white ring 0.2r wide over the filled circle.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r * 0.2f);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, r, r * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = getHeight() / 2f;
        // Maps x onto the span onDraw uses, clamped to 0 to 1. For a 500x40 view, r is 20, and x
        // 260 gives 240/460, about 0.52. max(1f, …) keeps the divisor positive when the view is
        // narrower than its height.
        position = Math.max(0f, Math.min(1f, (event.getX() - r) / Math.max(1f, getWidth() - 2 * r)));
        invalidate();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over the drag once it starts.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onStartTrackingTouch(this);
        }
        // Fires on every event of the gesture, including down and up, not only on moves.
        if (listener != null) listener.onColorChanged(this, getColor());
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        // Returning true claims the gesture, so the moves and the up event keep arriving here.
        return true;
    }
}
