package com.calvolin.simulator.niantu.util;

import android.graphics.Bitmap;

import com.calvolin.simulator.niantu.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Pictures shared between screens. A host puts its current picture in pictureBitmap, starts a tool
 * and on RESULT_OK takes pictureBitmap back. A screen that opens PsSaveActivity puts the picture to
 * show and save in saveBitmap. The four lists are the clay picture categories, as drawable ids.
 */
public class PictureHolder {

    public static Bitmap pictureBitmap;

    public static Bitmap saveBitmap;

    /** Category 0, 身体. A new list on every call. */
    public static ArrayList<Integer> getBodyPictures() {
        return list(R.drawable.body_01, R.drawable.body_02, R.drawable.body_03,
                R.drawable.body_04, R.drawable.body_05, R.drawable.body_06);
    }

    /** Category 1, 表情. */
    public static ArrayList<Integer> getExpressionPictures() {
        return list(R.drawable.expression_01, R.drawable.expression_02, R.drawable.expression_03,
                R.drawable.expression_04, R.drawable.expression_05, R.drawable.expression_06);
    }

    /** Category 2, 眼睛. */
    public static ArrayList<Integer> getEyePictures() {
        return list(R.drawable.eye_01, R.drawable.eye_02, R.drawable.eye_03,
                R.drawable.eye_04, R.drawable.eye_05, R.drawable.eye_06);
    }

    /** Category 3, 背景. */
    public static ArrayList<Integer> getBackgroundPictures() {
        return list(R.drawable.background_01, R.drawable.background_02, R.drawable.background_03,
                R.drawable.background_04, R.drawable.background_05, R.drawable.background_06);
    }

    private static ArrayList<Integer> list(Integer... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }
}
