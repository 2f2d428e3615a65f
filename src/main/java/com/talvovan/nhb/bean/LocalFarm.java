/*
 * Describes one farm template the user picks from when creating a farm, moved between screens as a
 * Parcelable. Name and type have setters. Photo has none, so an instance made with the no-argument
 * constructor keeps it null.
 */
package com.talvovan.nhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A farm template offered when creating a farm; type 0 is the custom entry, which has no photo.
 */
public class LocalFarm implements Parcelable {

    private String name;
    private int type;
    private String photo;

    public LocalFarm() {
    }

    /**
     * Reads name, type, photo in the order writeToParcel writes them. Unlike FarmBean, there is no
     * id.
     */
    protected LocalFarm(Parcel in) {
        name = in.readString();
        type = in.readInt();
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalFarm> CREATOR = new Creator<LocalFarm>() {
        @Override
        public LocalFarm createFromParcel(Parcel in) {
            return new LocalFarm(in);
        }

        @Override
        public LocalFarm[] newArray(int size) {
            return new LocalFarm[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }
}
