package com.calvolin.simulator.niantu.entity;

import java.util.ArrayList;

/**
 * What came back from PickerMediaActivity: whether the user confirmed a pick, and the picked files.
 */
public class PickerMediaResult {

    private final boolean picker;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResult(boolean picker, ArrayList<MediaModel> resultData) {
        this.picker = picker;
        this.resultData = resultData;
    }

    public boolean isPicker() { return picker; }
    public ArrayList<MediaModel> getResultData() { return resultData; }
}
