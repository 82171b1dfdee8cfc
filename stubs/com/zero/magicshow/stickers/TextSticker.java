// Stand-in for MagicShow's TextSticker: one line of text with typeface, colour and alpha.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextSticker extends Sticker {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color, alpha = 255, textWidth = 1, textHeight = 1;

    TextSticker(String text) {
        super(null);
        this.text = text;
        paint.setTextSize(64f);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /** Measures the text again, after its typeface changed. */
    public void resizeText() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        textWidth = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        textHeight = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    int width() {
        return textWidth;
    }

    @Override
    int height() {
        return textHeight;
    }

    @Override
    void drawContent(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
