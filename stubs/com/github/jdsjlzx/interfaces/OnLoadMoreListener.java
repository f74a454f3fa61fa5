package com.github.jdsjlzx.interfaces;

/**
 * Stands in for LRecyclerView's load-more listener (library not served): told when a list has
 * been scrolled to its end and the next page should be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
