/*
 * Loads one page of in-app messages through the message model and hands the page's list to the
 * view. On failure it shows a prefixed toast and closes the view's loading state.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.MessageBean;
import com.talvovan.nhb.bean.PageBean;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.MessageContract;
import com.talvovan.nhb.mvp.model.MessageModel;

public class MessagePresenter extends BasePresenter<MessageContract.Model, MessageContract.View> implements MessageContract.Presenter {
    @Override
    protected MessageContract.Model createModel() {
        return new MessageModel();
    }

    @Override
    public void getMessageList(ListParams params) {
        mModel.getMessageList(params, new OnResultSub<PageBean<MessageBean>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(PageBean<MessageBean> result) {
                // The view receives result.getList() rather than the whole page object.
                mView.updateMessages(result.getList());
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("获取站内信异常：" + errorMsg);
                // Within this presenter, only the failure path calls closeLoading.
                mView.closeLoading();
            }
        });
    }
}
