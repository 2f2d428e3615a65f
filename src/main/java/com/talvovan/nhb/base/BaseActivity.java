package com.talvovan.nhb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.talvovan.nhb.R;
import com.talvovan.nhb.util.ToastUtils;

/**
 * Base screen: sets the layout from attachLayout, binds its views, then runs initData and
 * initView; also shows toasts, fills the title bar and starts other screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that subclasses and lambdas can pass the screen as a Context without writing an
        // outer this.
        mContext = this;
        setContentView(attachLayout());
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the layout that was just set.
        ButterKnife.bind(this);
        // initData runs before initView, so views can be filled from data that is already loaded;
        // both run after binding.
        initData();
        initView();
    }

    protected abstract int attachLayout();

    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * Sets the title of the included title bar; its back arrow closes the screen.
     */
    protected void initTitle(int titleRes) {
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes);
        // The layout must include a title bar with both tv_title and iv_back, or this fails.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /**
     * Puts the drawable at the left of the text.
     */
    protected void drawableLeft(int drawableRes, TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /**
     * Takes away the drawables around the text.
     */
    protected void clearDrawable(TextView tv) {
        // Passing null on all four sides also removes the left drawable that drawableLeft set.
        tv.setCompoundDrawables(null, null, null, null);
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public Activity getCurActivity() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * The bundle, if any, is put into the intent as its extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityFinish(Class<?> cls) {
        startActivityFinish(cls, null);
    }

    public void startActivityFinish(Class<?> cls, Bundle bundle) {
        // This starts the new screen first and then finishes this one, so Back from the new screen
        // does not return here.
        startActivity(cls, bundle);
        finish();
    }
}
