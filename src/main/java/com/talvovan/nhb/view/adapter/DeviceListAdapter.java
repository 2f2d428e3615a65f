/*
 * Device rows that show the name, a status dot and a logo. The logo depends on the product class
 * type: camera gets the camera icon, and any other value, null included because Objects.equals is
 * used, gets the sensor icon.
 */
package com.talvovan.nhb.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;
import com.talvovan.nhb.bean.DeviceBean;
import com.talvovan.nhb.constant.Type;

import java.util.List;
import java.util.Objects;

public class DeviceListAdapter extends BaseAdapter<DeviceBean> {

    public DeviceListAdapter(@NonNull Context context, @NonNull List<DeviceBean> list,
                             AdapterListener adapterListener) {
        super(context, list, R.layout.item_device_list_layout, adapterListener);
    }

    @Override
    public void onBind(int position, BaseViewHolder holder, DeviceBean deviceBean) {
        holder.setText(R.id.tv_device_name, deviceBean.getName());
        // Status 0 picks the blue dot; every other status value picks red.
        holder.setImageRes(R.id.iv_state, deviceBean.getStatus() == 0 ? R.drawable.shape_blue_dot : R.drawable.shape_red_dot);
        // Without a product the logo is cleared, so a recycled row does not keep the previous icon.
        if (deviceBean.getProduct() != null)
            holder.setImageRes(R.id.iv_device_logo,
                    Objects.equals(deviceBean.getProduct().getClassType(), Type.Device.CAMERA) ?
                            R.drawable.icon_camera : R.drawable.icon_sensor);
        else
            holder.setImageRes(R.id.iv_device_logo, 0);
    }
}
