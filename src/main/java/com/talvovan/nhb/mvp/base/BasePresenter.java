package com.talvovan.nhb.mvp.base;

/**
 * Holds the attached view and the model that createModel makes when the view attaches.
 */
public abstract class BasePresenter<M extends BaseContract.IModel, V extends BaseContract.IView>
        implements BaseContract.IPresenter<V> {

    protected M mModel;
    protected V mView;

    protected abstract M createModel();

    @Override
    public void attachView(V view) {
        mView = view;
        // A new model on each attach, made after mView is set so createModel can use it.
        mModel = createModel();
    }

    @Override
    public void detachView() {
    }
}
