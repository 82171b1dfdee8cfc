package com.calvolin.simulator.niantu.util;

import java.util.ArrayList;

/**
 * The DIY editor's names for the picture categories. Its bitmaps are PictureHolder's.
 */
public class ThisUtils extends PictureHolder {

    public static ArrayList<Integer> getBody() {
        return getBodyPictures();
    }

    public static ArrayList<Integer> getMeme() {
        return getExpressionPictures();
    }

    public static ArrayList<Integer> getEyes() {
        return getEyePictures();
    }

    public static ArrayList<Integer> getBgm() {
        return getBackgroundPictures();
    }
}
