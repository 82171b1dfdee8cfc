/*
 * Holds a picker request as three ints that survive a Parcel round trip. picture, min and max
 * change this instance and return it, so a request is built by chaining, as in new
 * PickerMediaParameter().picture().
 */
package com.calvolin.simulator.niantu.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What PickerMediaActivity lets the user pick: type 1 pictures, 2 videos, anything else audio, and
 * how many (min to max, one by default).
 */
public class PickerMediaParameter implements Parcelable {

    private int type = 1;
    private int min = 1;
    private int max = 1;

    public PickerMediaParameter() {
    }

    /**
     * Must read the three values in the order writeToParcel writes them.
     */
    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    /**
     * Changes only the type, so with the default min and max of 1 the request asks for exactly one
     * picture.
     */
    public PickerMediaParameter picture() {
        type = 1;
        return this;
    }

    /**
     * Stored as given, with no check against max or against negative values.
     */
    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public int getType() { return type; }
    public int getMin() { return min; }
    public int getMax() { return max; }
}
