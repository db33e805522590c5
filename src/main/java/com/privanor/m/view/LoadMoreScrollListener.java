/*
 * Watches scrolling of a LoadMoreListView and reads that view's loader and loading fields
 * directly. onScrollStateChanged is empty.
 */
package com.privanor.m.view;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final LoadMoreListView listView;

	LoadMoreScrollListener(LoadMoreListView loadMoreListView) {
		this.listView = loadMoreListView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with 50 items, first visible 40 and 10 visible, 40+10 >= 50 and the condition
		// fires. totalItemCount > 0 keeps an empty list from firing, and the loading check
		// prevents repeat calls while a load is shown.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& this.listView.loader.hasMore() && !this.listView.loading) {
			this.listView.showLoading();
		}
	}
}
