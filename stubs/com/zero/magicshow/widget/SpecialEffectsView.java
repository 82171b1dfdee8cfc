// Stand-in for MagicShow's SpecialEffectsView: an ImageView showing an effect image stretched
// over the picture; w(alpha) sets its strength and v() shows the image just set.
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SpecialEffectsView extends ImageView {
    private int effectAlpha = 255;

    public SpecialEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Shows the effect image at the current strength. */
    public void v() {
        setImageAlpha(effectAlpha);
        setVisibility(VISIBLE);
    }

    /** Effect strength as an alpha 0..255. */
    public void w(int alpha) {
        effectAlpha = alpha;
        setImageAlpha(alpha);
    }
}
