package com.talvovan.nhb.bean.params;

/**
 * Request body for the alarm count; without a farm id it counts the alarms of all farms.
 */
public class AlarmCountParams {

    /**
     * This is Integer, so the no-arg constructor leaves it null rather than 0.
     */
    private Integer farmId;

    public AlarmCountParams() {
    }

    public AlarmCountParams(int farmId) {
        this.farmId = farmId;
    }
}
