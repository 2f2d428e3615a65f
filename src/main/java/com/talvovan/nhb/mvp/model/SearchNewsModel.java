/*
 * Runs a news search by sending the caller's NewsListParams to the same getNewsList call
 * HomeModel.updateNews uses, so the search input travels inside those params.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.SearchNewsContract;

public class SearchNewsModel extends BaseModel implements SearchNewsContract.Model {

    @Override
    public void search(NewsListParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getNewsList(params), onResultSub);
    }
}
