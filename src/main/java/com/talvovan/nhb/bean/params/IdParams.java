package com.talvovan.nhb.bean.params;

/**
 * Request body naming a record by id; name is set only when renaming it.
 */
public class IdParams {

    private int id;
    /**
     * Stays null unless setName is called; id is 0 until setId is called.
     */
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
