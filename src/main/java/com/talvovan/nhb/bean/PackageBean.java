/*
 * Holds a service package's id and name and travels inside DeviceDetailBean parcels. Its one
 * constructor is protected and takes a Parcel, so code outside this package and its subclasses
 * builds one from a parcel through CREATOR.
 */
package com.talvovan.nhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service package (meal) a camera can be bound to.
 */
public class PackageBean implements Parcelable {

    private int id;
    private String name;

    /**
     * Reads id, then name, mirroring writeToParcel.
     */
    protected PackageBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackageBean> CREATOR = new Creator<PackageBean>() {
        @Override
        public PackageBean createFromParcel(Parcel in) {
            return new PackageBean(in);
        }

        @Override
        public PackageBean[] newArray(int size) {
            return new PackageBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
