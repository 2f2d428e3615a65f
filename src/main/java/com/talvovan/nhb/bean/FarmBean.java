/*
 * Describes one farm of the user and is also the body sent to create one. It moves between screens
 * as a Parcelable. The no-argument constructor leaves id 0 and name and photo null, for callers
 * that fill in the rest with setters. The Parcel constructor restores id, name, type and photo in
 * the order writeToParcel wrote them.
 */
package com.talvovan.nhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A farm of the user; type 0 is a custom farm with its own photo (a file id), 1 to 4 the
 * templates. Also the body that creates a farm.
 */
public class FarmBean implements Parcelable {

    /**
     * There is no setter, so a farm built here for creation keeps id 0.
     */
    private int id;
    private String name;
    private int type;
    private String photo;

    public FarmBean() {
    }

    protected FarmBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        // Order and types must match writeToParcel: int, string, int, string.
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FarmBean> CREATOR = new Creator<FarmBean>() {
        @Override
        public FarmBean createFromParcel(Parcel in) {
            return new FarmBean(in);
        }

        @Override
        public FarmBean[] newArray(int size) {
            return new FarmBean[size];
        }
    };

    public int getId() {
        return id;
    }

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

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
