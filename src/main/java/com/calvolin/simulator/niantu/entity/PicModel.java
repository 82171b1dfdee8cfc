package com.calvolin.simulator.niantu.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The clay works shown on the 粘土作品 page: images shipped in assets/works, as addresses Glide
 * loads. The lists are new on every call.
 */
public class PicModel {

    /** The grid. */
    public static List<String> getDatas() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            list.add("file:///android_asset/works/work_0" + i + ".png");
        }
        return list;
    }

    /** The large image with previous/next; the page starts at index 5. */
    public static List<String> getDatas2() {
        return getDatas();
    }
}
