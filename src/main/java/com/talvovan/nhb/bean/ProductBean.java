package com.talvovan.nhb.bean;

/**
 * A device product (model); classType 1 is a camera, 2 a sensor.
 */
public class ProductBean {

    private int id;
    private String name;
    /**
     * This is Integer, so an absent class type is null, which means neither camera nor sensor.
     */
    private Integer classType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getClassType() {
        return classType;
    }
}
