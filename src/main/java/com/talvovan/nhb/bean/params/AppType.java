/*
 * The public appType field starts as "0" and can be overwritten by callers.
 */
package com.talvovan.nhb.bean.params;

/**
 * 调用接口必传区分平台参数
 */
public class AppType {

    public String appType = "0";

    public String getAppType() {
        return appType;
    }
}
