package com.calvolin.simulator.niantu.entity;

import com.calvolin.simulator.niantu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker, sticker category or mask shape: icon is the thumbnail, checkIcon the selected
 * category tab, or for stickers and mask shapes the image that is applied. The getters return new
 * lists; the static fields serve Kotlin callers, which only hand them to setList (it copies).
 */
public class StickerModel {

    public static final List<StickerModel> stickerModel1 = getStickerModel1();
    public static final List<StickerModel> stickerModel2 = getStickerModel2();
    public static final List<StickerModel> stickerModel3 = getStickerModel3();
    public static final List<StickerModel> stickerModel4 = getStickerModel4();

    private final int icon;
    private final int checkIcon;

    public StickerModel(int icon, int checkIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
    }

    public int getIcon() { return icon; }
    public int getCheckIcon() { return checkIcon; }

    public static List<StickerModel> getStickerModel1() {
        return same(R.drawable.sticker_1_01, R.drawable.sticker_1_02, R.drawable.sticker_1_03,
                R.drawable.sticker_1_04, R.drawable.sticker_1_05, R.drawable.sticker_1_06);
    }

    public static List<StickerModel> getStickerModel2() {
        return same(R.drawable.sticker_2_01, R.drawable.sticker_2_02, R.drawable.sticker_2_03,
                R.drawable.sticker_2_04, R.drawable.sticker_2_05, R.drawable.sticker_2_06);
    }

    public static List<StickerModel> getStickerModel3() {
        return same(R.drawable.sticker_3_01, R.drawable.sticker_3_02, R.drawable.sticker_3_03,
                R.drawable.sticker_3_04, R.drawable.sticker_3_05, R.drawable.sticker_3_06);
    }

    public static List<StickerModel> getStickerModel4() {
        return same(R.drawable.sticker_4_01, R.drawable.sticker_4_02, R.drawable.sticker_4_03,
                R.drawable.sticker_4_04, R.drawable.sticker_4_05, R.drawable.sticker_4_06);
    }

    /** White shapes on transparent: tinted as thumbnails, used as the mask when picked. */
    public static List<StickerModel> getMaskShapeModel() {
        return same(R.drawable.mask_01, R.drawable.mask_02, R.drawable.mask_03,
                R.drawable.mask_04, R.drawable.mask_05, R.drawable.mask_06);
    }

    /** The four sticker categories, in the order of stickerModel1..4. */
    public static List<StickerModel> getStickerTypeModel() {
        List<StickerModel> list = new ArrayList<>();
        list.add(new StickerModel(R.drawable.sticker_type_1, R.drawable.sticker_type_1_check));
        list.add(new StickerModel(R.drawable.sticker_type_2, R.drawable.sticker_type_2_check));
        list.add(new StickerModel(R.drawable.sticker_type_3, R.drawable.sticker_type_3_check));
        list.add(new StickerModel(R.drawable.sticker_type_4, R.drawable.sticker_type_4_check));
        return list;
    }

    private static List<StickerModel> same(int... ids) {
        List<StickerModel> list = new ArrayList<>();
        for (int id : ids) {
            list.add(new StickerModel(id, id));
        }
        return list;
    }
}
