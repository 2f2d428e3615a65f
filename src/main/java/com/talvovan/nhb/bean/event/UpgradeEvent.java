/*
 * Wraps one UpgradeBean so that it can be posted as an event and read back by whoever receives it.
 */
package com.talvovan.nhb.bean.event;

import com.talvovan.nhb.bean.UpgradeBean;

/**
 * 升级弹出窗页面广播事件
 */
public class UpgradeEvent {

    private UpgradeBean upgradeBean;

    public UpgradeEvent(UpgradeBean upgradeBean) {
        this.upgradeBean = upgradeBean;
    }

    public UpgradeBean getUpgradeBean() {
        return upgradeBean;
    }
}
