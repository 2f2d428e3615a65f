/*
 * Request body pairing one device id with the list of AlarmBean entries to apply to it; the setter
 * keeps the caller's list reference and the getter returns that same list.
 */
package com.talvovan.nhb.bean.params;

import com.talvovan.nhb.bean.AlarmBean;

import java.util.List;

public class AlarmSetParams {

    private int deviceId;
    private List<AlarmBean> dicList;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public List<AlarmBean> getDicList() {
        return dicList;
    }

    public void setDicList(List<AlarmBean> dicList) {
        this.dicList = dicList;
    }
}
