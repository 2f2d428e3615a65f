package com.talvovan.nhb.bean;

/**
 * The newest app version on the server; url is the file id of its package.
 */
public class UpgradeBean {

    /**
     * Use versionNum, not versionStr, to order versions: as text, "1.10" sorts before "1.9".
     */
    private int versionNum;
    private String versionStr;
    private String title;
    private String versionDesc;
    private String url;

    public int getVersionNum() {
        return versionNum;
    }

    public String getVersionStr() {
        return versionStr;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getUrl() {
        return url;
    }
}
