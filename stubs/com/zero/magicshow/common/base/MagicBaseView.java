// Stand-in for MagicShow's MagicBaseView (a GL surface there): a plain View keeping the chosen
// filter and scale type; MagicImageView renders the filtered picture on the CPU.
package com.zero.magicshow.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import g.d.a.k.b.c.b;

public abstract class MagicBaseView extends View {
    public enum d_2 { CENTER_CROP }

    protected b filter = b.NONE;
    protected d_2 scale;

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(b type) {
        filter = type;
        g();
    }

    public b getFilterType() {
        return filter;
    }

    public void setGLScaleType(d_2 type) {
        scale = type;
        postInvalidate();
    }

    /** Renders the picture again after its bitmap or effect changed. */
    public abstract void g();
}
