// Stand-in for MagicShow's FilterTypeHelper: a filter's name and thumbnail. The library's own
// thumbnails are not here, so each filter shows a plain framework colour of its own.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class FilterTypeHelper {
    public static String FilterType2Name(MagicFilterType type) {
        switch (type) {
            case NONE: return "原图";
            case WARM: return "暖色";
            case COOL: return "冷色";
            case GRAY: return "黑白";
            case SEPIA: return "怀旧";
            case VIVID: return "鲜艳";
            case FADE: return "淡雅";
            default: return type.name();
        }
    }

    public static int FilterType2Thumb(MagicFilterType type) {
        switch (type) {
            case WARM: return android.R.color.holo_orange_light;
            case COOL: return android.R.color.holo_blue_light;
            case GRAY: return android.R.color.darker_gray;
            case SEPIA: return android.R.color.holo_red_dark;
            case VIVID: return android.R.color.holo_green_light;
            case FADE: return android.R.color.holo_purple;
            default: return android.R.color.white;
        }
    }
}
