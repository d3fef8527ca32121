// Stand-in for SmartRefreshLayout's OnLoadMoreListener (not served): told when the user pulls up past the end of the list.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
