/*
 * Footer for SwipeToLoadLayout's load-more gesture. It shows whether the pull is far enough to
 * trigger loading, spins an image while the load runs, and shows a success icon with a finished
 * message when it completes. The SwipeLoadMoreFooterLayout callbacks drive these states. The child
 * views are looked up in onFinishInflate, so the footer must be inflated from XML with those ids
 * before any callback.
 */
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

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout{
    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ImageView progressBar;
    /**
     * Pull distance in pixels that switches the hint to the release prompt. It reuses the refresh
     * header's height dimension.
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
        tvLoadMore = findViewById(R.id.tvLoadMore);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar=findViewById(R.id.progressbar);

    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once loading has completed, movement no longer rewrites the text, so the finished
        // message stays while the footer slides back.
        if (!isComplete) {
            ivSuccess.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // y is negative when pulling up, so -y is the pull distance. With a 100 px threshold,
            // y = -120 shows the release prompt and y = -60 the keep-pulling prompt.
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
        // Drops any earlier rotation before the new one starts.
        progressBar.clearAnimation();
        // The image spins about its centre: two turns per 1200 ms, repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0F, 720F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        progressBar.startAnimation(rotateAnimation);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Stops the endless rotation started in onLoadMore before the image is hidden.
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
