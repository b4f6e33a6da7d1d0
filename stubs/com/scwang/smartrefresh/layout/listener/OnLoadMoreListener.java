/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener; the 1.x SmartRefreshLayout stand-in
 * hands it on to the 2.x kernel.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
