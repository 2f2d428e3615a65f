/*
 * Supplies the pick lists for creating a device: manufacturers per class type, product types per
 * manufacturer, and service packages; it then submits the new device. The conversion helpers turn
 * server beans into BottomListDialog.WheelBean id/name pairs and also store the result in the
 * presenter's caches. A repeat request for a cached list is then answered from memory without a
 * network call. initConfig fills the manufacturer cache ahead of time with no UI feedback.
 * getSensorType needs a manufacturer picked first, since its id keys both the request and the
 * cache.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.FactoryBean;
import com.talvovan.nhb.bean.PackageBean;
import com.talvovan.nhb.bean.PageBean;
import com.talvovan.nhb.bean.ProductBean;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.bean.params.NewDeviceParams;
import com.talvovan.nhb.bean.params.ProductListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.NewDeviceContract;
import com.talvovan.nhb.mvp.model.NewDeviceModel;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.util.Utils;
import com.talvovan.nhb.view.fragment.BottomListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDevicePresenter extends BasePresenter<NewDeviceContract.Model, NewDeviceContract.View> implements NewDeviceContract.Presenter {

    /**
     * Manufacturer lists keyed by class type id, written by conversionFactory and read by
     * getDeviceFactory.
     */
    private Map<Integer, List<BottomListDialog.WheelBean>> mDeviceFactoryMap = new HashMap<>();
    /**
     * Product lists keyed by class type id, then by manufacturer id. conversionProduct replaces
     * the whole inner map for a class type, so only the last manufacturer fetched under that class
     * type stays cached.
     */
    private Map<Integer, Map<Integer, List<BottomListDialog.WheelBean>>> mDeviceProductMap = new HashMap<>();
    /**
     * Package list shared across calls. conversionPackage clears and refills this same instance
     * and returns it, so the view holds a reference to the field itself.
     */
    private List<BottomListDialog.WheelBean> mPackageList = new ArrayList<>();

    @Override
    protected NewDeviceContract.Model createModel() {
        return new NewDeviceModel();
    }

    @Override
    public void initConfig(final int classTypeId) {
        ProductListParams listParams = ProductListParams.createAll();
        listParams.setClassType(classTypeId);
        // This prefetch passes no activity to the subscriber and only logs failures, so the user
        // sees nothing from it.
        mModel.getDeviceFactory(listParams, new OnResultSub<List<FactoryBean>>() {
            @Override
            public void onSuccess(List<FactoryBean> result) {
                // The converted list is stored under classTypeId in mDeviceFactoryMap; the
                // returned list is not used here.
                conversionFactory(classTypeId, result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                LogUtils.e("厂家列表：" + errorMsg);
            }
        });
    }

    @Override
    public void getDeviceFactory(final int classTypeId) {
        final List<BottomListDialog.WheelBean> list = mDeviceFactoryMap.get(classTypeId);
        // When Utils.isEmpty reports the cached list as non-empty, it is shown without a request.
        // Otherwise the manufacturers are fetched and conversionFactory caches the result.
        if(!Utils.isEmpty(list)){
            mView.showChooseList(list);
        }else {
            ProductListParams listParams = ProductListParams.createAll();
            listParams.setClassType(classTypeId);
            mModel.getDeviceFactory(listParams, new OnResultSub<List<FactoryBean>>(mView.getCurActivity()) {
                @Override
                public void onSuccess(List<FactoryBean> result) {
                    // An empty answer shows a toast and skips conversionFactory, so nothing is
                    // cached and the next call asks the server again.
                    if(Utils.isEmpty(result)){
                        mView.showToast("当前无可选择设备厂家");
                        return;
                    }
                    mView.showChooseList(conversionFactory(classTypeId, result));
                }

                @Override
                public void onFault(int code, String errorMsg) {
                    mView.showToast("厂家列表：" + errorMsg);
                }
            });
        }
    }

    @Override
    public void getSensorType(int classTypeId, final BottomListDialog.WheelBean wheelBean) {
        // A manufacturer must be chosen first, because its id selects both the cache entry and the
        // request filter.
        if(wheelBean == null){
            mView.showToast("请先选择设备厂家");
            return ;
        }
        Map<Integer, List<BottomListDialog.WheelBean>> map = mDeviceProductMap.get(classTypeId);
        if(map != null){
            // Looked up by manufacturer id. After fetching products of manufacturer 5 under class
            // type 1, a second call with class 1 and manufacturer 5 returns here, while
            // manufacturer 7 falls through to a request.
            List<BottomListDialog.WheelBean> tempList = map.get(wheelBean.id);
            if(!Utils.isEmpty(tempList)){
                mView.showChooseList(tempList);
                return;
            }
        }
        ProductListParams listParams = ProductListParams.createAll();
        listParams.setClassType(classTypeId);
        // The request is narrowed to both the class type and the picked manufacturer.
        listParams.setManufacturerId(wheelBean.id);
        mModel.getSensorType(listParams, new OnResultSub<PageBean<ProductBean>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(PageBean<ProductBean> result) {
                List<ProductBean> listBean = result.getList();
                if(Utils.isEmpty(listBean)){
                    mView.showToast("当前厂家下无可选择设备类型");
                    return;
                }
                // The converted list is stored under classTypeId and wheelBean.id before it is
                // shown.
                mView.showChooseList(conversionProduct(classTypeId, wheelBean.id, listBean));
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("设备类型：" + errorMsg);
            }
        });
    }

    @Override
    public void getPackageInfo(int classTypeId) {
        // A non-empty cached package list is reused; otherwise all packages are requested.
        if(!Utils.isEmpty(mPackageList)){
            mView.showChooseList(mPackageList);
        }else {
            mModel.getPackageInfo(ListParams.createAll(), new OnResultSub<PageBean<PackageBean>>(mView.getCurActivity()) {
                @Override
                public void onSuccess(PageBean<PackageBean> result) {
                    if(Utils.isEmpty(result.getList())){
                        mView.showToast("当前无可选择套餐信息");
                        return;
                    }
                    // conversionPackage refills mPackageList, so the list shown here also becomes
                    // the cache.
                    mView.showChooseList(conversionPackage(result.getList()));
                }

                @Override
                public void onFault(int code, String errorMsg) {
                    mView.showToast("套餐信息：" + errorMsg);
                }
            });
        }
    }

    @Override
    public void saveDevice(final NewDeviceParams params, final int classTypeId) {
        mModel.newDevice(params, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                // On success, only the device name from the submitted params is passed to the
                // view.
                mView.newDeviceComplete(params.getName());
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("新建设备：" + errorMsg);
            }
        });
    }

    /**
     * Maps each FactoryBean to an id/name WheelBean in server order and caches the new list under
     * classTypeId, overwriting any earlier entry.
     */
    private List<BottomListDialog.WheelBean> conversionFactory(int classTypeId, List<FactoryBean>  result){
        List<BottomListDialog.WheelBean> dataList = new ArrayList<>();
        for(FactoryBean factoryBean : result){
            BottomListDialog.WheelBean wheelBean = new BottomListDialog.WheelBean();
            wheelBean.id = factoryBean.getId();
            wheelBean.name = factoryBean.getName();
            dataList.add(wheelBean);
        }
        mDeviceFactoryMap.put(classTypeId, dataList);
        return dataList;
    }

    /**
     * Converts products to id/name WheelBeans in server order and returns the same list it caches.
     */
    private List<BottomListDialog.WheelBean> conversionProduct(int classTypeId, int factoryId, List<ProductBean>  listBean){
        Map<Integer, List<BottomListDialog.WheelBean>> map = new HashMap<>();
        List<BottomListDialog.WheelBean> list = new ArrayList<>();
        for(ProductBean productBean : listBean){
            BottomListDialog.WheelBean wheelBean = new BottomListDialog.WheelBean();
            wheelBean.id = productBean.getId();
            wheelBean.name = productBean.getName();
            list.add(wheelBean);
        }
        map.put(factoryId, list);
        mDeviceProductMap.put(classTypeId, map);
        return list;
    }

    private List<BottomListDialog.WheelBean> conversionPackage(List<PackageBean> listBean){
        // Clearing first makes a refetch replace the earlier packages instead of appending to
        // them.
        mPackageList.clear();
        for(PackageBean bean :listBean){
            BottomListDialog.WheelBean wheelBean = new BottomListDialog.WheelBean();
            wheelBean.id = bean.getId();
            wheelBean.name = bean.getName();
            mPackageList.add(wheelBean);
        }
        return mPackageList;
    }

}
