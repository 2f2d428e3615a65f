/*
 * Fetches the message list by passing the caller's ListParams to the API service's getMessageList
 * and handing the result to the supplied OnResultSub through the inherited subscribe.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.MessageContract;

public class MessageModel extends BaseModel implements MessageContract.Model {

    @Override
    public void getMessageList(ListParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getMessageList(params), onResultSub);
    }
}
