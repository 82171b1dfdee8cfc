// Stand-in for MagicShow's MagicBaseView (a GL surface there): a plain View keeping the chosen
// filter and scale type; MagicImageView renders the filtered picture on the CPU.
package com.zero.magicshow.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public abstract class MagicBaseView extends View {
    public enum ScaleType { CENTER_CROP }

    protected MagicFilterType filter = MagicFilterType.NONE;
    protected ScaleType scale;

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(MagicFilterType type) {
        filter = type;
        reftreshDisplay();
    }

    public MagicFilterType getFilterType() {
        return filter;
    }

    public void setGLScaleType(ScaleType type) {
        scale = type;
        postInvalidate();
    }

    /** Renders the picture again after its bitmap or effect changed. */
    public abstract void reftreshDisplay();
}
