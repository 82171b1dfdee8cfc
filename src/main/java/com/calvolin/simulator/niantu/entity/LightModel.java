package com.calvolin.simulator.niantu.entity;

import com.calvolin.simulator.niantu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame or light effect: icon and checkIcon are the list thumbnails (normal and selected),
 * bigIcon the image laid over the picture. The lists are new on every call.
 */
public class LightModel {

    private final int icon;
    private final int checkIcon;
    private final int bigIcon;

    public LightModel(int icon, int checkIcon, int bigIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.bigIcon = bigIcon;
    }

    public int getIcon() { return icon; }
    public int getCheckIcon() { return checkIcon; }
    public int getBigIcon() { return bigIcon; }

    public static List<LightModel> getFrameModel() {
        List<LightModel> list = new ArrayList<>();
        list.add(new LightModel(R.drawable.frame_01, R.drawable.frame_01_check, R.drawable.frame_01));
        list.add(new LightModel(R.drawable.frame_02, R.drawable.frame_02_check, R.drawable.frame_02));
        list.add(new LightModel(R.drawable.frame_03, R.drawable.frame_03_check, R.drawable.frame_03));
        list.add(new LightModel(R.drawable.frame_04, R.drawable.frame_04_check, R.drawable.frame_04));
        list.add(new LightModel(R.drawable.frame_05, R.drawable.frame_05_check, R.drawable.frame_05));
        list.add(new LightModel(R.drawable.frame_06, R.drawable.frame_06_check, R.drawable.frame_06));
        return list;
    }

    /** The selected row shows the adapter's check overlay, so one image serves all three. */
    public static List<LightModel> getLightModel() {
        List<LightModel> list = new ArrayList<>();
        for (int id : new int[]{R.drawable.light_01, R.drawable.light_02, R.drawable.light_03,
                R.drawable.light_04, R.drawable.light_05, R.drawable.light_06}) {
            list.add(new LightModel(id, id, id));
        }
        return list;
    }
}
