package com.talvovan.nhb.widget.pullToRefresh;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;

/**
 * 刷新与加载更多监听
 */
public interface OnRefreshAndMoreListener extends OnRefreshListener,OnLoadMoreListener{


}
