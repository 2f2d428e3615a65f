package com.talvovan.nhb.bean.params;

/**
 * Paging of a list request: pageNum counts from 1, pageSize items a page.
 */
public class ListParams {

    /**
     * These are ints, so unset they are 0; pageNum must be set, since counting starts at 1.
     */
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Asks for page 1 with a page size of 10000 so that a single request returns every item.
     */
    public static ListParams createAll() {
        ListParams params = new ListParams();
        // Caps the list at 10000 items; a longer list loses everything after the first 10000.
        params.setPageSize(10000);
        params.setPageNum(1);
        return params;
    }
}
