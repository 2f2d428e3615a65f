// Stand-in for com.aspsine:SwipeToLoadLayout (no registry serves it): the base of load-more footers.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Footer shown under the list while the user pulls up and while the next page loads;
 * SwipeToLoadLayout drives it through these triggers.
 */
public abstract class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A pull up starts. */
    public abstract void onPrepare();

    /** The pull moved; y is the (negative) distance pulled up. */
    public abstract void onMove(int y, boolean isComplete, boolean automatic);

    /** The pull went far enough and was let go. */
    public abstract void onRelease();

    /** The next page is loading. */
    public abstract void onLoadMore();

    /** Loading ended. */
    public abstract void onComplete();

    /** The footer is back at rest. */
    public abstract void onReset();
}
