/*
 * Adds a farm filter to the list paging parameters; farmId may be left null.
 */
package com.talvovan.nhb.bean.params;

public class DeviceListParams extends ListParams {

    private Integer farmId;

    public Integer getFarmId() {
        return farmId;
    }

    public void setFarmId(Integer farmId) {
        this.farmId = farmId;
    }
}
