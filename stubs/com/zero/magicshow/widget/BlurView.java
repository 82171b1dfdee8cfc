// Stand-in for MagicShow's BlurView: an ImageView that blurs its picture on the CPU (three box-blur
// passes each way, close to a Gaussian); blur(0..1) sets the strength, getImageBitmap() the result.
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BlurView extends ImageView {
    private Bitmap source, result;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        result = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getImageBitmap() {
        return result;
    }

    /** Blurs with strength 0..1: at 1 the box radius is 1/25 of the picture's longer side. */
    public void blur(float strength) {
        int w = source.getWidth(), h = source.getHeight();
        int radius = Math.round(strength * Math.max(w, h) / 25f);
        if (radius < 1) {
            result = source;
        } else {
            int[] a = new int[w * h], b = new int[w * h];
            source.getPixels(a, 0, w, 0, 0, w, h);
            for (int i = 0; i < 3; i++) {
                box(a, b, w, h, radius, true);
                box(b, a, w, h, radius, false);
            }
            result = Bitmap.createBitmap(a, w, h, Bitmap.Config.ARGB_8888);
        }
        super.setImageBitmap(result);
    }

    // One sliding-window box blur along rows (horizontal) or columns, edges clamped.
    private static void box(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int n = horizontal ? w : h, lines = horizontal ? h : w, step = horizontal ? 1 : w, d = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) add(sum, in[base + Math.max(0, Math.min(n - 1, i)) * step], 1);
            for (int i = 0; i < n; i++) {
                out[base + i * step] = (sum[0] / d) << 24 | (sum[1] / d) << 16 | (sum[2] / d) << 8 | sum[3] / d;
                add(sum, in[base + Math.min(i + r + 1, n - 1) * step], 1);
                add(sum, in[base + Math.max(i - r, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int p, int sign) {
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * (p >> 16 & 255);
        sum[2] += sign * (p >> 8 & 255);
        sum[3] += sign * (p & 255);
    }
}
