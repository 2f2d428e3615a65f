/*
 * Edits the alarm limits of one device passed in the intent. initData takes the device and its
 * alarm list, initView inflates one row per alarm into layoutItems, and the save click copies each
 * row's limits and switch back into the same AlarmBean objects before the whole list goes to the
 * presenter. The screen closes only when the presenter reports success through setSuccess.
 */
package com.talvovan.nhb.view.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.AlarmBean;
import com.talvovan.nhb.bean.DeviceDetailBean;
import com.talvovan.nhb.bean.params.AlarmSetParams;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.mvp.base.BaseMvpActivity;
import com.talvovan.nhb.mvp.contract.AlarmSettingsContract;
import com.talvovan.nhb.mvp.presenter.AlarmSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm settings of the device of the intent: one row per alarm item with its lower and upper
 * limits and an on/off switch; saving sends them all and closes the screen.
 */
public class AlarmSettingsActivity extends BaseMvpActivity<AlarmSettingsContract.View, AlarmSettingsContract.Presenter> implements AlarmSettingsContract.View {

    @Bind(R.id.layout_items)
    LinearLayout layoutItems;

    private DeviceDetailBean mDetailBean;
    private List<AlarmBean> mAlarmList;

    @Override
    protected AlarmSettingsContract.Presenter createPresenter() {
        return new AlarmSettingsPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_alarm_settings;
    }

    @Override
    protected void initData() {
        super.initData();
        mDetailBean = getIntent().getExtras().getParcelable(Constant.IntentKey.DEVICE);
        // A device without a list gets an empty one, so the loops in initView and onClick simply
        // do nothing. Otherwise mAlarmList is the device bean's own list, so edits made on save
        // also change the bean.
        mAlarmList = mDetailBean.getDicList() == null ? new ArrayList<>() : mDetailBean.getDicList();
    }

    @Override
    protected void initView() {
        initTitle(R.string.action_alarm_settings);
        // Row i shows item i, so saving reads them back in the same order.
        for (AlarmBean alarmBean : mAlarmList) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_settings_layout, layoutItems, false);
            // The unit is shown in brackets after the name, e.g. name "温度" with unit "℃" shows
            // "温度(℃)". With no unit, only the name is shown.
            String unit = TextUtils.isEmpty(alarmBean.getUnit()) ? "" : "(" + alarmBean.getUnit() + ")";
            ((TextView) row.findViewById(R.id.tv_name)).setText(alarmBean.getName() + unit);
            ((EditText) row.findViewById(R.id.et_min)).setText(alarmBean.getMinValue());
            ((EditText) row.findViewById(R.id.et_max)).setText(alarmBean.getMaxValue());
            ((Switch) row.findViewById(R.id.sw_status)).setChecked(alarmBean.getStatus() == Type.Status.ON);
            layoutItems.addView(row);
        }
    }

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        // Child i of layoutItems must be the row built for item i. That holds as long as initView
        // is the only code that adds views to the container.
        for (int i = 0; i < mAlarmList.size(); i++) {
            View row = layoutItems.getChildAt(i);
            AlarmBean alarmBean = mAlarmList.get(i);
            // Limits are stored as the trimmed text of the fields and are not checked here, so an
            // empty field sends an empty string.
            alarmBean.setMinValue(((EditText) row.findViewById(R.id.et_min)).getText().toString().trim());
            alarmBean.setMaxValue(((EditText) row.findViewById(R.id.et_max)).getText().toString().trim());
            alarmBean.setStatus(((Switch) row.findViewById(R.id.sw_status)).isChecked() ? Type.Status.ON : Type.Status.OFF);
        }
        AlarmSetParams params = new AlarmSetParams();
        // The request carries the device id and every item, changed or not.
        params.setDeviceId(mDetailBean.getId());
        params.setDicList(mAlarmList);
        mPresenter.saveSettings(params);
    }

    @Override
    public void setSuccess() {
        // Nothing is reset on success; the screen just closes.
        finish();
    }
}
