/*
 * Fills alarm rows with the device name, creation time, alarm description, value with its unit and
 * the suggested solution. No item listener is passed to the base adapter.
 */
package com.talvovan.nhb.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;
import com.talvovan.nhb.bean.AlarmTipsBean;

import java.util.List;

public class AlarmInfoAdapter extends BaseAdapter<AlarmTipsBean> {
    /**
     * When true, each row prefixes the device name with the farm name, e.g. farm "North" and
     * device "Pump" give "North-Pump", so alarms from several farms can be told apart.
     */
    private boolean isAllFarm;

    public AlarmInfoAdapter(@NonNull Context context, @NonNull List<AlarmTipsBean> list, boolean isAllFarm) {
        super(context, list, R.layout.item_alarm_info_layout, null);
        this.isAllFarm = isAllFarm;
    }

    @Override
    public void onBind(int position, BaseViewHolder holder, AlarmTipsBean data) {
        holder.setText(R.id.tv_device_name, isAllFarm ? data.getFarmName() + "-" + data.getDeviceName() : data.getDeviceName());
        holder.setText(R.id.tv_date, data.getCreateTime());
        holder.setText(R.id.tv_desc, data.getAlarmDicName());
        // Value and unit are joined with a single space, e.g. 25 and "°C" give "25 °C".
        holder.setText(R.id.tv_value, data.getAlarmValue() + " " + data.getAlarmDicUnit());
        holder.setText(R.id.tv_tip, data.getAlarmSolution());
    }
}
