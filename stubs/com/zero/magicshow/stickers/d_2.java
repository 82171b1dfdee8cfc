// Stand-in for MagicShow's sticker helper: adds a drawable sticker or a text sticker to a
// StickerView, centred and scaled to half the view's shorter side.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;

public class d_2 {
    public static void a(StickerView view, int drawableRes) {
        view.add(new c(view.getContext().getDrawable(drawableRes)));
    }

    public static void b(StickerView view, String text, int color, Typeface typeface, int alpha) {
        e_2 sticker = new e_2(text);
        sticker.A(typeface);
        sticker.z(color);
        sticker.w(alpha);
        sticker.v();
        view.add(sticker);
    }
}
