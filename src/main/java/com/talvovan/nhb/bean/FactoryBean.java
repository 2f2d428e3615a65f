package com.talvovan.nhb.bean;

/**
 * A device manufacturer offered in the new-device picker.
 */
public class FactoryBean {

    /**
     * There are no setters; both fields come only from the server reply.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
