// Stand-in for MagicShow's crop view. Its callers use it as an ImageView, so it is one; the crop
// window lives in the served edmodo cropper's Edge coordinates and is moved and resized by that
// library's Handle/HandleUtil (free or at a fixed x:y ratio); getCroppedImage() maps it onto the bitmap.
package com.zero.magicshow.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.cropwindow.handle.Handle;
import com.edmodo.cropper.util.HandleUtil;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private final Rect bitmapRect = new Rect();
    private boolean fixed;
    private int ratioX = 1, ratioY = 1;
    private Handle pressed;
    private float offsetX, offsetY;
    private final Paint border = new Paint(), shade = new Paint();
    private final float snap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shade.setColor(0x99000000);
        snap = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
        resetWindow();
    }

    /** Sets the ratio x:y kept while the aspect ratio is fixed. */
    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        resetWindow();
    }

    public Bitmap getCroppedImage() {
        float sx = (float) bitmap.getWidth() / bitmapRect.width(), sy = (float) bitmap.getHeight() / bitmapRect.height();
        int x = Math.max(0, Math.round((Edge.LEFT.getCoordinate() - bitmapRect.left) * sx));
        int y = Math.max(0, Math.round((Edge.TOP.getCoordinate() - bitmapRect.top) * sy));
        int w = Math.min(bitmap.getWidth() - x, Math.round(Edge.getWidth() * sx));
        int h = Math.min(bitmap.getHeight() - y, Math.round(Edge.getHeight() * sy));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetWindow();
    }

    // The picture sits fit-centre in the view; the window covers it all, or the largest centred
    // rectangle of the fixed ratio.
    private void resetWindow() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        int bw = Math.round(bitmap.getWidth() * s), bh = Math.round(bitmap.getHeight() * s);
        int l = (getWidth() - bw) / 2, t = (getHeight() - bh) / 2;
        bitmapRect.set(l, t, l + bw, t + bh);
        float w = bw, h = bh, r = (float) ratioX / ratioY;
        if (fixed) {
            if (w / h > r) w = h * r;
            else h = w / r;
        }
        Edge.LEFT.setCoordinate(l + (bw - w) / 2);
        Edge.TOP.setCoordinate(t + (bh - h) / 2);
        Edge.RIGHT.setCoordinate(Edge.LEFT.getCoordinate() + w);
        Edge.BOTTOM.setCoordinate(Edge.TOP.getCoordinate() + h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        float l = Edge.LEFT.getCoordinate(), t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate(), b = Edge.BOTTOM.getCoordinate();
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, t, shade);
        canvas.drawRect(bitmapRect.left, b, bitmapRect.right, bitmapRect.bottom, shade);
        canvas.drawRect(bitmapRect.left, t, l, b, shade);
        canvas.drawRect(r, t, bitmapRect.right, b, shade);
        canvas.drawRect(l, t, r, b, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float l = Edge.LEFT.getCoordinate(), t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate(), b = Edge.BOTTOM.getCoordinate();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) return false;
                pressed = HandleUtil.getPressedHandle(x, y, l, t, r, b, HandleUtil.getTargetRadius(getContext()));
                if (pressed == null) return false;
                Pair<Float, Float> offset = HandleUtil.getOffset(pressed, x, y, l, t, r, b);
                offsetX = offset.first;
                offsetY = offset.second;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressed == null) return false;
                if (fixed) pressed.updateCropWindow(x + offsetX, y + offsetY, (float) ratioX / ratioY, bitmapRect, snap);
                else pressed.updateCropWindow(x + offsetX, y + offsetY, bitmapRect, snap);
                invalidate();
                return true;
            default:
                pressed = null;
                return true;
        }
    }
}
