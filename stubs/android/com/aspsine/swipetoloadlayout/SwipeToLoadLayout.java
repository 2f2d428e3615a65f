// Stand-in for com.aspsine:SwipeToLoadLayout (no registry serves it): the pull-to-refresh and
// pull-up-to-load-more container.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a scrolling list and a load-more footer. A pull down at the top of the list refreshes, a
 * pull up at its end loads more; either can also be started in code. Listeners are called from a
 * posted call, never from inside setRefreshing or setLoadingMore.
 */
public class SwipeToLoadLayout extends FrameLayout {
    /** How long the footer shows its finished state before it goes back to rest. */
    private static final int LOAD_MORE_COMPLETE_DELAY = 300;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SwipeLoadMoreFooterLayout mFooter;
    private View mTarget;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadMoreEnabled = true;
    private final int mTouchSlop;
    /** The pull distance that starts a refresh or a load. */
    private final float mTriggerDistance;
    private float mDownY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is the child of footer type; the other child is the list.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeLoadMoreFooterLayout) {
                mFooter = (SwipeLoadMoreFooterLayout) child;
                ((LayoutParams) mFooter.getLayoutParams()).gravity = Gravity.BOTTOM;
                mFooter.setVisibility(INVISIBLE);
            } else {
                mTarget = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * This stand-in has no refresh header to scroll back, so the duration is not used.
     */
    public void setRefreshCompleteToDefaultScrollingDuration(int duration) {
    }

    /**
     * true starts a refresh (ignored while one runs); false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) return;
        mRefreshing = refreshing;
        if (refreshing) {
            post(() -> {
                if (mRefreshing && mRefreshListener != null) mRefreshListener.onRefresh();
            });
        }
    }

    /**
     * true shows the footer loading and asks for the next page (ignored while loading); false
     * shows the footer finished, then puts it back to rest.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == mLoadingMore || mFooter == null) return;
        mLoadingMore = loadingMore;
        if (loadingMore) {
            showFooter();
            mFooter.onRelease();
            mFooter.onLoadMore();
            post(() -> {
                if (mLoadingMore && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
            });
        } else {
            mFooter.onComplete();
            postDelayed(() -> {
                if (!mLoadingMore) resetFooter();
            }, LOAD_MORE_COMPLETE_DELAY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTarget != null
                && !mRefreshing && !mLoadingMore) {
            // Takes over the touch once the list cannot scroll further the way it is pulled.
            float dy = ev.getY() - mDownY;
            return dy > mTouchSlop && !mTarget.canScrollVertically(-1)
                    || dy < -mTouchSlop && mLoadMoreEnabled && mFooter != null && !mTarget.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dy = ev.getY() - mDownY;
        boolean pullingUp = dy < 0 && mLoadMoreEnabled && mFooter != null && !mLoadingMore;
        if (action == MotionEvent.ACTION_MOVE && pullingUp) {
            showFooter();
            mFooter.onMove((int) dy, false, false);
        } else if (action == MotionEvent.ACTION_UP && dy >= mTriggerDistance && !mLoadingMore) {
            setRefreshing(true);
        } else if (action == MotionEvent.ACTION_UP && pullingUp && -dy >= mTriggerDistance) {
            setLoadingMore(true);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mFooter != null && !mLoadingMore) {
            resetFooter();
        }
        return true;
    }

    private void showFooter() {
        if (mFooter.getVisibility() != VISIBLE) {
            mFooter.setVisibility(VISIBLE);
            mFooter.onPrepare();
        }
    }

    private void resetFooter() {
        mFooter.onReset();
        mFooter.setVisibility(INVISIBLE);
    }
}
