// Stand-in for MagicShow's sticker helper: adds a drawable sticker or a text sticker to a
// StickerView, centred and scaled to half the view's shorter side.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;

public class StickerUtils {
    public static void addSticker(StickerView view, int drawableRes) {
        view.add(new Sticker(view.getContext().getDrawable(drawableRes)));
    }

    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface, int alpha) {
        TextSticker sticker = new TextSticker(text);
        sticker.setTypeface(typeface);
        sticker.setTextColor(color);
        sticker.setAlpha(alpha);
        sticker.resizeText();
        view.add(sticker);
    }
}
