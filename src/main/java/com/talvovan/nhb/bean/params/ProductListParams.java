/*
 * Adds product class and manufacturer filters to the list paging parameters, and offers a factory
 * for an unfiltered request.
 */
package com.talvovan.nhb.bean.params;

public class ProductListParams extends ListParams {

    private int classType;
    private Integer manufacturerId;

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public Integer getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(Integer manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /**
     * Requests page 1 with a page size of 10000, so up to 10000 products come back in a single
     * page; classType stays 0 and manufacturerId stays null.
     */
    public static ProductListParams createAll() {
        ProductListParams params = new ProductListParams();
        params.setPageSize(10000);
        params.setPageNum(1);
        return params;
    }
}
