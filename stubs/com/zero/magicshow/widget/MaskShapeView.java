// Stand-in for MagicShow's MaskShapeView: draws the picture stretched to the view; with a mask
// shape set, only the part under the mask's opaque pixels (the mask fitted centred) is kept.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MaskShapeView extends View {
    private Bitmap bitmap, mask;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint inside = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MaskShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inside.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        invalidate();
    }

    /** Sets the shape (its alpha is used), or none with null. */
    public void setMaskShape(Bitmap shape) {
        mask = shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        if (mask == null) {
            canvas.drawBitmap(bitmap, null, view, paint);
            return;
        }
        float s = Math.min(getWidth() / (float) mask.getWidth(), getHeight() / (float) mask.getHeight());
        float w = mask.getWidth() * s, h = mask.getHeight() * s;
        int saved = canvas.saveLayer(view, null);
        canvas.drawBitmap(mask, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), paint);
        canvas.drawBitmap(bitmap, null, view, inside);
        canvas.restoreToCount(saved);
    }
}
