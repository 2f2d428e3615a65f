/*
 * Holds the full detail of one device and passes it between screens as a Parcelable. It carries a
 * nested PackageBean and a list of dictionary items, each a Parcelable AlarmBean. The Parcel
 * constructor and writeToParcel list the fields in the same order with matching read and write
 * calls. Name is the only field with a setter.
 */
package com.talvovan.nhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The full record of one device: product and maker, its people with phones, its position, the
 * package of a camera (meal), the app a camera opens, and its dictionary items (dicList).
 */
public class DeviceDetailBean implements Parcelable {

    private int id;
    private String name;
    /**
     * Boxed so a missing class type stays null instead of becoming 0.
     */
    private Integer classType;
    private String manufacturerName;
    private String productName;
    private String deviceNumber;
    private String deviceDevelopPerson;
    private String deviceDevelopPersonPhone;
    private String deviceMaintainPerson;
    private String deviceMaintainPersonPhone;
    private PackageBean meal;
    /**
     * Latitude and longitude are written and read as two doubles in this order; swapping one side
     * would swap the coordinates.
     */
    private double latitude;
    private double longitude;
    private String createTime;
    private String androidAppUrl;
    private List<AlarmBean> dicList;

    protected DeviceDetailBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // readValue reads the type tag that writeValue put before the value, so a null classType
        // comes back as null.
        classType = (Integer) in.readValue(Integer.class.getClassLoader());
        manufacturerName = in.readString();
        productName = in.readString();
        deviceNumber = in.readString();
        deviceDevelopPerson = in.readString();
        deviceDevelopPersonPhone = in.readString();
        deviceMaintainPerson = in.readString();
        deviceMaintainPersonPhone = in.readString();
        // meal may be null: writeParcelable then writes a null marker and readParcelable returns
        // null.
        meal = in.readParcelable(PackageBean.class.getClassLoader());
        latitude = in.readDouble();
        longitude = in.readDouble();
        createTime = in.readString();
        androidAppUrl = in.readString();
        // Reads a count, then each AlarmBean through its CREATOR. A list written as null comes
        // back null; an empty one comes back empty.
        dicList = in.createTypedArrayList(AlarmBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeValue(classType);
        dest.writeString(manufacturerName);
        dest.writeString(productName);
        dest.writeString(deviceNumber);
        dest.writeString(deviceDevelopPerson);
        dest.writeString(deviceDevelopPersonPhone);
        dest.writeString(deviceMaintainPerson);
        dest.writeString(deviceMaintainPersonPhone);
        // Passes the same flags on, so the nested package is written under the same rules as this
        // object.
        dest.writeParcelable(meal, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(createTime);
        dest.writeString(androidAppUrl);
        // Items are written without their class name, which is why reading needs
        // AlarmBean.CREATOR, as the constructor does.
        dest.writeTypedList(dicList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceDetailBean> CREATOR = new Creator<DeviceDetailBean>() {
        @Override
        public DeviceDetailBean createFromParcel(Parcel in) {
            return new DeviceDetailBean(in);
        }

        @Override
        public DeviceDetailBean[] newArray(int size) {
            return new DeviceDetailBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Every other field keeps what the reply or parcel gave.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Integer getClassType() {
        return classType;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getProductName() {
        return productName;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceDevelopPerson() {
        return deviceDevelopPerson;
    }

    public String getDeviceDevelopPersonPhone() {
        return deviceDevelopPersonPhone;
    }

    public String getDeviceMaintainPerson() {
        return deviceMaintainPerson;
    }

    public String getDeviceMaintainPersonPhone() {
        return deviceMaintainPersonPhone;
    }

    public PackageBean getMeal() {
        return meal;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }

    public List<AlarmBean> getDicList() {
        return dicList;
    }
}
