/*
 * Describes one media file and carries it through a Parcel so it can travel in an Intent. Pairs
 * such as the two duration fields are stored side by side and set separately. Identity rests on
 * path alone, which lets a copy rebuilt from a Parcel compare equal to the entry it came from.
 */
package com.calvolin.simulator.niantu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One picture, audio or video file from the media store. Two models with the same path are equal,
 * so a pick that came back through an Intent still matches the loaded entry.
 */
public class MediaModel implements Parcelable {

    private String path;
    private String name;
    private long sizeV;
    private String size;
    private long durationV;
    private String duration;
    private String mimeType;
    /** 0 image, 1 audio, 2 video. */
    private int flag;
    private int width;
    private int height;

    public MediaModel() {
    }

    /**
     * Reads the ten values in exactly the order writeToParcel writes them. Any field added must go
     * at the same place in both, or every later value is read into the wrong field.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        sizeV = in.readLong();
        size = in.readString();
        durationV = in.readLong();
        duration = in.readString();
        mimeType = in.readString();
        flag = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(sizeV);
        dest.writeString(size);
        dest.writeLong(durationV);
        dest.writeString(duration);
        dest.writeString(mimeType);
        dest.writeInt(flag);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this exact field name to rebuild the object, for example from
     * getParcelableExtra.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Other fields are ignored, so two entries with the same path but different names are
        // equal. Objects.equals also makes two entries with a null path equal.
        return o instanceof MediaModel && Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        // Hashed from path alone to match equals. Changing path while the entry is a key in a hash
        // set or map leaves it in the wrong bucket.
        return Objects.hashCode(path);
    }

    /** The length in milliseconds and as display text, such as "03:05". */
    public void setDuration(long durationV, String duration) {
        this.durationV = durationV;
        this.duration = duration;
    }

    /** The display text. */
    public String getDuration() { return duration; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public void setName(String name) { this.name = name; }
    public void setSizeV(long sizeV) { this.sizeV = sizeV; }
    public void setSize(String size) { this.size = size; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
}
