/*
 * Collects the fields of a new device through setters before the object is sent as the request
 * body. Name is the only field with a getter.
 */
package com.talvovan.nhb.bean.params;

/**
 * Request body creating a device in a farm; the people are sent as "name:phone", and the ids left
 * unpicked stay null and are not sent.
 */
public class NewDeviceParams {

    private int farmId;
    private String name;
    private String deviceNumber;
    /**
     * Integer rather than int, so an id left unpicked stays null; an int would default to 0.
     */
    private Integer manufacturerId;
    private Integer productId;
    private Integer mealId;
    /**
     * Primitive doubles: a position never set holds 0.0, not null.
     */
    private double latitude;
    private double longitude;
    /**
     * Both people are expected as "name:phone" text; this class does not check the form.
     */
    private String deviceDevelopPerson;
    private String deviceMaintainPerson;

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setManufacturerId(Integer manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setMealId(Integer mealId) {
        this.mealId = mealId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDeviceDevelopPerson(String deviceDevelopPerson) {
        this.deviceDevelopPerson = deviceDevelopPerson;
    }

    public void setDeviceMaintainPerson(String deviceMaintainPerson) {
        this.deviceMaintainPerson = deviceMaintainPerson;
    }
}
