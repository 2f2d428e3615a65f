package com.talvovan.nhb.bean;

import java.util.List;

/**
 * One page of a paged list reply; list holds the items of the page asked for.
 */
public class PageBean<T> {

    /**
     * Null when the reply has no list; no empty list is put in its place.
     */
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
