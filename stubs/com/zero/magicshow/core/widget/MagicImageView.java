// Stand-in for MagicShow's MagicImageView: shows a bitmap through the chosen filter and the
// adjustments (brightness, contrast, exposure, hue, saturation, sharpening), computed on the CPU
// with a ColorMatrix and a 3x3 sharpen loop; commit() renders the full-size result for getBitmap().
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicImageView extends MagicBaseView {
    private Bitmap source, preview, result;
    // brightness -0.5..0.5, contrast 0..4, exposure -2..2, hue 0..360, saturation 0..2, sharpen -4..4
    private final float[] adjust = {0f, 1f, 0f, 0f, 1f, 0f};
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        reftreshDisplay();
    }

    /**
     * Does nothing here, unlike the library, whose view is a GL surface, so this is SurfaceView's
     * method that places the surface above the window.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void reftreshDisplay() {
        preview = null;
        result = null;
        postInvalidate();
    }

    /** Sets one adjustment (type BRIGHTNESS..SHARPEN) to value. */
    public void adjustFilter(float value, MagicFilterType type) {
        adjust[type.ordinal() - MagicFilterType.BRIGHTNESS.ordinal()] = value;
        reftreshDisplay();
    }

    /** Bakes the current effect into the full-size bitmap that getBitmap() returns. */
    public void commit() {
        if (source != null) result = render(source);
    }

    public Bitmap getBitmap() {
        return result != null ? result : source;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source == null || getWidth() == 0 || getHeight() == 0) return;
        if (preview == null) {
            float s = Math.min(1f, Math.max((float) getWidth() / source.getWidth(), (float) getHeight() / source.getHeight()));
            preview = render(s < 1f ? Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * s)),
                    Math.max(1, Math.round(source.getHeight() * s)), true) : source);
        }
        int pw = preview.getWidth(), ph = preview.getHeight();
        Rect src = new Rect(0, 0, pw, ph);
        if (scale == ScaleType.CENTER_CROP) {
            float view = (float) getWidth() / getHeight();
            if ((float) pw / ph > view) {
                int w = Math.round(ph * view);
                src.set((pw - w) / 2, 0, (pw - w) / 2 + w, ph);
            } else {
                int h = Math.round(pw / view);
                src.set(0, (ph - h) / 2, pw, (ph - h) / 2 + h);
            }
        }
        canvas.drawBitmap(preview, src, new Rect(0, 0, getWidth(), getHeight()), paint);
    }

    private Bitmap render(Bitmap src) {
        ColorMatrix cm = new ColorMatrix();
        boolean changed = true;
        switch (filter) {
            case WARM: cm.set(linear(1.15f, 1.0f, 0.8f, 12f)); break;
            case COOL: cm.set(linear(0.8f, 1.0f, 1.15f, 12f)); break;
            case GRAY: cm.setSaturation(0f); break;
            case SEPIA: cm.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}); break;
            case VIVID: cm.setSaturation(1.7f); cm.postConcat(new ColorMatrix(linear(1.1f, 1.1f, 1.1f, -12f))); break;
            case FADE: cm.setSaturation(0.5f); cm.postConcat(new ColorMatrix(linear(0.8f, 0.8f, 0.8f, 40f))); break;
            default: changed = false;
        }
        if (adjust[2] != 0f) {
            float e = (float) Math.pow(2, adjust[2]);
            cm.postConcat(new ColorMatrix(linear(e, e, e, 0f)));
            changed = true;
        }
        if (adjust[1] != 1f) {
            float c = adjust[1];
            cm.postConcat(new ColorMatrix(linear(c, c, c, 128f * (1f - c))));
            changed = true;
        }
        if (adjust[0] != 0f) {
            cm.postConcat(new ColorMatrix(linear(1f, 1f, 1f, adjust[0] * 255f)));
            changed = true;
        }
        if (adjust[3] % 360f != 0f) {
            cm.postConcat(new ColorMatrix(hue(adjust[3])));
            changed = true;
        }
        if (adjust[4] != 1f) {
            ColorMatrix sat = new ColorMatrix();
            sat.setSaturation(adjust[4]);
            cm.postConcat(sat);
            changed = true;
        }
        if (!changed && adjust[5] == 0f) return src;
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(out).drawBitmap(src, 0, 0, p);
        if (adjust[5] != 0f) sharpen(out, adjust[5] > 0 ? adjust[5] / 4f : adjust[5] / 16f);
        return out;
    }

    private static float[] linear(float r, float g, float b, float add) {
        return new float[]{r, 0, 0, 0, add, 0, g, 0, 0, add, 0, 0, b, 0, add, 0, 0, 0, 1, 0};
    }

    // Rotates hues by deg degrees, keeping luminance.
    private static float[] hue(float deg) {
        float c = (float) Math.cos(Math.toRadians(deg)), s = (float) Math.sin(Math.toRadians(deg));
        float r = 0.213f, g = 0.715f, b = 0.072f;
        return new float[]{
            r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
            r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
            r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
            0, 0, 0, 1, 0};
    }

    // out = (1 + 4k) * centre - k * (4 neighbours): k > 0 sharpens, k < 0 softens.
    private static void sharpen(Bitmap bm, float k) {
        int w = bm.getWidth(), h = bm.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bm.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x], l = in[y * w + Math.max(x - 1, 0)], r = in[y * w + Math.min(x + 1, w - 1)];
                int t = in[Math.max(y - 1, 0) * w + x], d = in[Math.min(y + 1, h - 1) * w + x];
                int px = c & 0xff000000;
                for (int sh = 0; sh <= 16; sh += 8) {
                    float v = (1 + 4 * k) * (c >> sh & 255) - k * ((l >> sh & 255) + (r >> sh & 255) + (t >> sh & 255) + (d >> sh & 255));
                    px |= Math.max(0, Math.min(255, Math.round(v))) << sh;
                }
                out[y * w + x] = px;
            }
        }
        bm.setPixels(out, 0, w, 0, 0, w, h);
    }
}
