package com.talvovan.nhb.mvp.base;

import com.talvovan.nhb.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Runs each request on the io thread and delivers its result to the observer on the main thread.
 */
public class BaseModel implements BaseContract.IModel {

    protected <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        // Nothing is sent until this subscribe, and each subscribe to a Retrofit observable sends
        // the request again.
        observable.compose(Utils.applySchedulers()).subscribe(observer);
    }
}
