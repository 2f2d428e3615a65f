package com.talvovan.nhb.bean;

/**
 * A device in a farm's device list; status 0 is normal, and product is null when the device has
 * no product yet.
 */
public class DeviceBean {

    private int id;
    private String name;
    /**
     * This is an int, so a missing status reads as 0, which is the same as normal.
     */
    private int status;
    private ProductBean product;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public ProductBean getProduct() {
        return product;
    }
}
