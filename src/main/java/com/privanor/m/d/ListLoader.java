package com.privanor.m.d;

/**
 * <p>
 * 为{@code LoadMoreListView}加载更多数据的对象
 * </p>
 * 
 */
public interface ListLoader {
	boolean hasMore();

	void loadMore();
}
