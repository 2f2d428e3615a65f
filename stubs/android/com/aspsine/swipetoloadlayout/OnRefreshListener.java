// Stand-in for com.aspsine:SwipeToLoadLayout (no registry serves it): the refresh callback.
package com.aspsine.swipetoloadlayout;

/**
 * Told when the list should reload from the start.
 */
public interface OnRefreshListener {
    void onRefresh();
}
