package com.talvovan.nhb.bean;

/**
 * One alarm raised by a device: where it happened, what was measured and what to do about it.
 */
public class AlarmTipsBean {

    /**
     * There are no setters, so every field comes only from the server reply. createTime is kept as
     * the server's text and is never parsed.
     */
    private String farmName;
    private String deviceName;
    private String createTime;
    private String alarmDicName;
    private String alarmValue;
    private String alarmDicUnit;
    private String alarmSolution;

    public String getFarmName() {
        return farmName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAlarmDicName() {
        return alarmDicName;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public String getAlarmDicUnit() {
        return alarmDicUnit;
    }

    public String getAlarmSolution() {
        return alarmSolution;
    }
}
