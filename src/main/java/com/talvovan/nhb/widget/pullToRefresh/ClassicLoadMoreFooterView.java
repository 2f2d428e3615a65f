package com.talvovan.nhb.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.talvovan.nhb.R;

/**
 * Load-more footer: shows a text prompt, a spinning progress image and a success icon.
 */
public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout{
    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ImageView progressBar;
    /**
     * The header height is reused as the pull distance needed to trigger loading.
     */
    private int mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height);


    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        progressBar=(ImageView) findViewById(R.id.progressbar);

    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            ivSuccess.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // y is negative while pulling up, so -y is the distance pulled.
            if (-y >= mFooterHeight) {
                tvLoadMore.setText("松开加载更多...");
            } else {
                tvLoadMore.setText("上拉加载下一页...");
            }
        }
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("正在加载...");
        progressBar.setVisibility(View.VISIBLE);
        // Removes any earlier rotation so they do not stack.
        progressBar.clearAnimation();
        // Pivot type 1 is relative to self, so the image spins about its centre: two turns per
        // 1200 ms, repeated without end.
        RotateAnimation mRotateAnimation = new RotateAnimation(0F, 720F, 1, 0.5F, 1, 0.5F);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(1200);
        mRotateAnimation.setRepeatCount(-1);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        progressBar.startAnimation(mRotateAnimation);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Stops the endless rotation started in onLoadMore().
        progressBar.clearAnimation();
        progressBar.setVisibility(GONE);
        ivSuccess.setVisibility(VISIBLE);
        tvLoadMore.setText("加载完成");
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(View.GONE);
    }

}
