/*
 * Carries an alarm count and turns it into badge text.
 */
package com.talvovan.nhb.bean.event;

/**
 * 报警信息数字圆点事件，统计后显示
 */
public class AlarmDotEvent {

    private Integer count;

    public AlarmDotEvent(Integer count) {
        this.count = count;
    }

    /**
     * Null or 0 gives empty text and anything above 99 gives "99+"; otherwise the number is
     * returned as is, so 5 gives "5" and 150 gives "99+".
     */
    public String getCount() {
        if (null == count || count == 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
}
