/*
 * A button that, once started, disables itself and counts down in its own text once a second, then
 * restores its earlier text and re-enables itself. startCountDown records the text and runs an
 * RxJava interval. clear or dispose cancel it early through the stored Disposable; clear also
 * restores the button as a normal finish does.
 */
package com.talvovan.nhb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talvovan.nhb.R;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CustomAuthCodeView extends Button{
    private String mOriginText;
    private Disposable mCountDownDisposable;

    public CustomAuthCodeView(Context context) {
        super(context);
    }

    public CustomAuthCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAuthCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        LogUtils.d("setOnClickListener");
    }

    public void startCountDown() {
        // Saved so that onComplete and clear can put back the text shown at the moment of this
        // call.
        mOriginText = getText().toString();
        setEnabled(false);
        countDown();
    }

    public void clear() {
        dispose();
        setEnabled(true);
        setText(mOriginText);
        setTextColor(ContextCompat.getColor(getContext(), R.color.color_hint));
    }

    // Counts down from 59 to 0, one tick per second
    private void countDown() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // The zero initial delay makes the first tick immediate, and take(60) yields 0..59, which
        // is mapped to 59..0. The text runs 59S, 58S, … 0S over about 59 seconds, then onComplete
        // fires.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(60).map(aLong -> 59 - aLong).compose(Utils.applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that dispose can stop the sequence before it completes.
                mCountDownDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                setText(aLong + "S");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                setEnabled(true);
                setText(mOriginText);
                setTextColor(ContextCompat.getColor(getContext(), R.color.color_hint));
            }
        });
    }

    public void dispose(){
        // The guard makes the call do nothing when no countdown was started or the last one has
        // already ended.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }
}
