package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.bean.params.NewDeviceParams;
import com.talvovan.nhb.bean.params.ProductListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;
import com.talvovan.nhb.view.fragment.BottomListDialog;

import java.util.List;

/**
 * MVP contract for adding a device: package, factory and sensor type are chosen in turn from
 * bottom wheel lists.
 */
public interface NewDeviceContract {

    interface Model extends BaseContract.IModel {
        void getPackageInfo(ListParams params,OnResultSub callback);

        void getDeviceFactory(ProductListParams params,OnResultSub callback);

        void getSensorType(ProductListParams params,OnResultSub callback);

        void newDevice(NewDeviceParams params,OnResultSub callback);
    }

    interface View extends BaseContract.IView {
        void newDeviceComplete(String name);

        /**
         * One callback serves every choose step, so the presenter must track which step the list
         * belongs to.
         */
        void showChooseList(List<BottomListDialog.WheelBean> wheelList);

    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * classTypeId is the device class (camera or sensor) the options are loaded for, and is
         * passed down to each load.
         */
        void initConfig(int classTypeId);

        void getPackageInfo(int classTypeId);

        void getDeviceFactory(int classTypeId);

        /**
         * factoryBean is the chosen factory item, so the sensor types depend on that choice.
         */
        void getSensorType(int classTypeId, BottomListDialog.WheelBean factoryBean);

        /**
         * classTypeId is passed apart from params; the view gets back the new device's name
         * through newDeviceComplete.
         */
        void saveDevice(NewDeviceParams params,int classTypeId);

    }
}
