// Stand-in for com.aspsine:SwipeToLoadLayout (no registry serves it): the load-more callback.
package com.aspsine.swipetoloadlayout;

/**
 * Told when the list should load its next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
