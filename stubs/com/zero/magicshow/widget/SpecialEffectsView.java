// Stand-in for MagicShow's SpecialEffectsView: an ImageView showing an effect image stretched
// over the picture; setTransparency(..) sets its strength and showEffect() shows the image just
// set.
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
    public void showEffect() {
        setImageAlpha(effectAlpha);
        setVisibility(VISIBLE);
    }

    /** Effect strength as a transparency 0..255: the image alpha is 255 minus it. */
    public void setTransparency(int transparency) {
        effectAlpha = 255 - transparency;
        setImageAlpha(effectAlpha);
    }
}
