/*
 * Carries one measured item of a device, with its alarm limits and switch, between screens as a
 * Parcelable. The Parcel constructor reads the fields in the order writeToParcel writes them. Only
 * the limits and status have setters, so they can be edited before saving.
 */
package com.talvovan.nhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dictionary item of a device (a measured quantity): its name, latest value and unit, and its
 * alarm limits and switch (status, see Type.Status); id names the item when settings are saved.
 */
public class AlarmBean implements Parcelable {

    private int id;
    private String name;
    private String value;
    private String unit;
    /**
     * Limits are kept as strings, e.g. "10.5"; no number parsing happens here.
     */
    private String minValue;
    private String maxValue;
    private int status;

    /**
     * Reads int, five strings, then int, the same order and types as writeToParcel. A new field
     * must go in the same place in both, or every later field is read from the wrong slot.
     */
    protected AlarmBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        value = in.readString();
        unit = in.readString();
        minValue = in.readString();
        maxValue = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(unit);
        dest.writeString(minValue);
        dest.writeString(maxValue);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild the object, so it must stay public static
     * final and named CREATOR.
     */
    public static final Creator<AlarmBean> CREATOR = new Creator<AlarmBean>() {
        @Override
        public AlarmBean createFromParcel(Parcel in) {
            return new AlarmBean(in);
        }

        @Override
        public AlarmBean[] newArray(int size) {
            return new AlarmBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
