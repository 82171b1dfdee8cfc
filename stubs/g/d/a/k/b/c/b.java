// Stand-in for MagicShow's filter-type enum (MagicFilterType): NONE first, the adjust types the
// adjust screen names, IMAGE_ADJUST (all adjustments together), then the colour filters.
package g.d.a.k.b.c;

public enum b {
    NONE, BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN, IMAGE_ADJUST,
    WARM, COOL, GRAY, SEPIA, VIVID, FADE
}
