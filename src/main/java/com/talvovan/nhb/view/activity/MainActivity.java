/*
 * Main screen that switches three tab fragments inside one container and shows an alarm-count
 * badge. initData builds the fragment manager and the fragments, then checks the home button. A
 * checked change goes through onCheckedChangeListener to showFragment, which adds the fragment on
 * first use and hides the current one. initView subscribes to AlarmDotEvent on RxBus to update the
 * badge and starts a 30-second poll that asks the presenter for the count. onDestroy disposes both
 * subscriptions.
 */
package com.talvovan.nhb.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseFragment;
import com.talvovan.nhb.bean.event.AlarmDotEvent;
import com.talvovan.nhb.mvp.base.BaseMvpActivity;
import com.talvovan.nhb.mvp.contract.MainContract;
import com.talvovan.nhb.mvp.presenter.MainPresenter;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.util.Utils;
import com.talvovan.nhb.view.fragment.FarmFragment;
import com.talvovan.nhb.view.fragment.HomeFragment;
import com.talvovan.nhb.view.fragment.MineFragment;
import com.talvovan.nhb.widget.CustomRadioButton;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 功能：主页面
 */

public class MainActivity extends BaseMvpActivity<MainContract.View, MainContract.Presenter> implements MainContract.View {


    /**
     * Package-private so the view binder in this package can assign these fields directly.
     */
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.rb_home)
    CustomRadioButton rbHome;
    @Bind(R.id.tv_alarm_count)
    TextView tvAlarmCount;

    private FragmentManager mFragmentManager;
    private HomeFragment mHomeFragment;
    private FarmFragment mFarmFragment;
    private MineFragment mMineFragment;
    /**
     * The fragment now on screen; null until the first showFragment call, so nothing is hidden
     * then.
     */
    private BaseFragment mCurFragment;
    /**
     * Set from onSubscribe, because subscribing with an Observer returns no Disposable.
     */
    private Disposable mPollDisposable;
    private Disposable mAlarmDotDisposable;

    @Override
    protected int attachLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        mFragmentManager = getSupportFragmentManager();
        mHomeFragment = new HomeFragment();
        mFarmFragment = new FarmFragment();
        mMineFragment = new MineFragment();
        // The fragments and manager are created first, since a checked change reaches showFragment
        // and needs them.
        rbHome.setChecked(true);
    }

    @Override
    protected void initView() {
        mAlarmDotDisposable = RxBus.getDefault().observable(AlarmDotEvent.class)
                .compose(Utils.applySchedulers())
                .subscribe(alarmDotEvent -> {
                    // TextUtils.isEmpty is true for null or "", so an empty count hides the badge
                    // and any other count shows it.
                    tvAlarmCount.setVisibility(TextUtils.isEmpty(alarmDotEvent.getCount()) ? View.GONE : View.VISIBLE);
                    tvAlarmCount.setText(alarmDotEvent.getCount());
                });
        pollUpdateAlarmCount();
    }

    @OnCheckedChanged({R.id.rb_farm, R.id.rb_home, R.id.rb_mine})
    public void onCheckedChangeListener(CompoundButton view, boolean isChecked) {
        // Unchecking a button also fires this callback; returning on false means only the newly
        // checked button switches fragments.
        if (!isChecked) return;
        switch (view.getId()) {
            case R.id.rb_farm:
                showFragment(mFarmFragment);
                break;
            case R.id.rb_home:
                showFragment(mHomeFragment);
                break;
            case R.id.rb_mine:
                showFragment(mMineFragment);
                break;
        }
    }

    public void showFragment(BaseFragment showFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Fragments are added once and then only hidden and shown, so they keep their state
        // between tab switches. For example, first home then farm: farm is added, home hidden,
        // farm shown.
        if (!showFragment.isAdded()) {
            transaction.add(R.id.fl_container, showFragment);
        }
        if (mCurFragment != null) {
            transaction.hide(mCurFragment);
        }
        // commitAllowingStateLoss lets the transaction commit even after the activity state has
        // been saved, without throwing.
        transaction.show(showFragment).commitAllowingStateLoss();
        mCurFragment = showFragment;
    }

    private void pollUpdateAlarmCount() {
        // Initial delay 0 means the first request goes out at once, then again every 30 seconds
        // until disposed.
        Observable.interval(0, 30, TimeUnit.SECONDS)
                .compose(Utils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mPollDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mPresenter.getAlarmCount();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAlarmDotDisposable.dispose();
        // The poll Disposable is checked for null because it is assigned only once the
        // subscription starts.
        if (mPollDisposable != null && !mPollDisposable.isDisposed()) {
            mPollDisposable.dispose();
        }
    }

    /**
     * True when the badge is visible, which after any AlarmDotEvent means the last count was
     * non-empty.
     */
    public boolean showAlarmDot() {
        return tvAlarmCount.getVisibility() == View.VISIBLE;
    }
}
