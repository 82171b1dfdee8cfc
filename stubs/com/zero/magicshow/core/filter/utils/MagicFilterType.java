// Stand-in for MagicShow's filter-type enum: NONE first, the adjust types the adjust screen
// names, IMAGE_ADJUST (all adjustments together), then the colour filters.
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE, BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN, IMAGE_ADJUST,
    WARM, COOL, GRAY, SEPIA, VIVID, FADE
}
