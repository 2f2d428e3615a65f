package com.talvovan.nhb.view.activity;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseActivity;

/**
 * Shows the privacy policy text under a title bar.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected int attachLayout() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void initView() {
        // AccountTest checks this title and that the back button finishes the screen.
        initTitle(R.string.label_privacy_policy);
    }
}
