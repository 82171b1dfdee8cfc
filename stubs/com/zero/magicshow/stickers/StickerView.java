// Stand-in for MagicShow's StickerView: holds stickers drawn over the picture. Touch selects the
// top sticker under the finger and drags it; the selected sticker's bottom-right handle scales and
// rotates it, its top-left handle deletes it. createBitmap() draws the stickers alone at the view's size.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    public interface OnCheckStickerListener {
        void onCheck(Sticker sticker);
    }

    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker current;
    private boolean locked;
    private OnCheckStickerListener listener;
    private int mode;
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG), fill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(handleRadius / 6);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        postInvalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /** Whether there is no sticker. */
    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void setOnCheckStickerListener(OnCheckStickerListener listener) {
        this.listener = listener;
    }

    /** The stickers alone, without frame or handles, as a bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        return bitmap;
    }

    void add(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        if (getWidth() > 0 && getHeight() > 0) place(sticker);
        postInvalidate();
    }

    private void place(Sticker sticker) {
        float s = 0.5f * Math.min(getWidth(), getHeight()) / Math.max(sticker.width(), sticker.height());
        sticker.matrix.setScale(s, s);
        sticker.matrix.postTranslate((getWidth() - sticker.width() * s) / 2, (getHeight() - sticker.height() * s) / 2);
        sticker.placed = true;
    }

    private static float[] centre(Sticker sticker) {
        float[] p = sticker.corners();
        return new float[]{(p[0] + p[4]) / 2, (p[1] + p[5]) / 2};
    }

    // Stickers keep their place and size relative to the view when it is resized.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) return;
        for (Sticker sticker : stickers) {
            if (!sticker.placed || oldw == 0 || oldh == 0) {
                place(sticker);
            } else {
                float[] p = centre(sticker);
                float k = Math.min((float) w / oldw, (float) h / oldh);
                sticker.matrix.postScale(k, k, p[0], p[1]);
                sticker.matrix.postTranslate(p[0] * w / oldw - p[0], p[1] * h / oldh - p[1]);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (locked || current == null) return;
        float[] p = current.corners();
        Path frame = new Path();
        frame.moveTo(p[0], p[1]);
        for (int i = 2; i < 8; i += 2) frame.lineTo(p[i], p[i + 1]);
        frame.close();
        line.setColor(Color.WHITE);
        canvas.drawPath(frame, line);
        fill.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], handleRadius, fill);
        float d = handleRadius / 2;
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, line);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, line);
        fill.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], handleRadius, fill);
        canvas.drawCircle(p[4], p[5], d, line);
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (current != null) {
                    float[] p = current.corners();
                    if (near(x, y, p[0], p[1])) {
                        stickers.remove(current);
                        current = null;
                        invalidate();
                        return true;
                    }
                    if (near(x, y, p[4], p[5])) mode = SCALE;
                }
                if (mode == NONE) {
                    current = null;
                    for (int i = stickers.size() - 1; i >= 0; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            current = stickers.remove(i);
                            stickers.add(current);
                            mode = DRAG;
                            if (listener != null) listener.onCheck(current);
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    float[] c = centre(current);
                    float before = (float) Math.hypot(lastX - c[0], lastY - c[1]);
                    float after = (float) Math.hypot(x - c[0], y - c[1]);
                    double turn = Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]);
                    if (before > 0) current.matrix.postScale(after / before, after / before, c[0], c[1]);
                    current.matrix.postRotate((float) Math.toDegrees(turn), c[0], c[1]);
                }
                break;
            default:
                mode = NONE;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
