/*
 * Feeds the home screen: getTabData fetches the news class list, which takes no parameters, and
 * updateNews fetches the news list for the given NewsListParams; both reply via OnResultSub.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.HomeContract;

public class HomeModel extends BaseModel implements HomeContract.Model {

    @Override
    public void getTabData(OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getNewsClassList(), onResultSub);
    }

    @Override
    public void updateNews(NewsListParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getNewsList(params), onResultSub);
    }
}
