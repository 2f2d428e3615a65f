package com.talvovan.nhb.view.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseActivity;
import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.constant.Constant;

/**
 * Shows the news item of the intent: its page when it has a url, else its content as HTML.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int attachLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        initTitle(R.string.news_detail);
        // The NEWS extra is required; without it the url check below fails.
        NewsBean newsBean = getIntent().getParcelableExtra(Constant.IntentKey.NEWS);
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty url falls back to the content.
        if (!TextUtils.isEmpty(newsBean.getUrl())) {
            webView.loadUrl(newsBean.getUrl());
        } else {
            // No base url, so relative links in the content have nothing to resolve against.
            webView.loadDataWithBaseURL(null, newsBean.getContent(), "text/html", "utf-8", null);
        }
    }
}
