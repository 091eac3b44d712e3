/*
 * Stand-in for the pull-to-refresh listener: refresh() on a pull-down, loadMore() on a pull-up.
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
