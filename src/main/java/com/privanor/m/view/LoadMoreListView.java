/*
 * A ListView that loads further pages through a ListLoader: initFooter adds a footer with a
 * progress bar and a tap-to-load text, showLoading starts one load at a time, hideLoading ends it,
 * and notifyDataChanged refreshes the list. The loading flag is shared with RetryClickListener.
 */
package com.privanor.m.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privanor.m.d.ListLoader;

public class LoadMoreListView extends ListView {
	private Context context = null;
	private ProgressBar progressBar = null;
	boolean loading = false;
	TextView footerText = null;
	ListLoader loader;
	int page;

	public LoadMoreListView(final Context context, final ListLoader loader) {
		super(context);
		this.context = context;
		this.loader = loader;
		this.setupScrollListener();
	}

	private void updateFooterVisibility() {
		// This only hides the footer text and never shows it again; footerText must already exist,
		// so initFooter has to run first.
		if (!this.loader.hasMore()) {
			this.footerText.setVisibility(View.GONE);
		}
	}

	public void initFooter() {
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		this.progressBar = new ProgressBar(this.context, null,
				android.R.attr.progressBarStyleHorizontal);
		this.progressBar.setIndeterminate(true);
		linearLayout.addView(this.progressBar, AbsListView.LayoutParams.MATCH_PARENT,
				15);
		this.progressBar.setVisibility(View.GONE);
		this.footerText = new TextView(this.context);
		this.footerText.setGravity(Gravity.CENTER);
		this.footerText.setTextSize(25);
		this.footerText.setText("点击获取更多");
		this.footerText.setOnClickListener(new RetryClickListener(this));
		linearLayout.addView(this.footerText, AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		this.updateFooterVisibility();
		// The footer is not selectable, and once a footer exists the list wraps its adapter in a
		// HeaderViewListAdapter, which the cast in notifyDataChanged relies on.
		this.addFooterView(linearLayout, null, false);
	}

	public void showLoading() {
		// The flag keeps repeated triggers from starting a second load until hideLoading clears
		// it.
		if (!this.loading) {
			if (this.progressBar != null) {
				this.progressBar.setVisibility(View.VISIBLE);
			}
			this.loading = true;
			this.loader.loadMore();
		}
	}

	public void hideLoading() {
		if (this.footerText != null) {
			this.footerText.setText("点击获取更多");
		}
		if (this.progressBar != null) {
			this.progressBar.setVisibility(View.GONE);
		}
		this.loading = false;
	}

	public void notifyDataChanged() {
		((BaseAdapter) ((HeaderViewListAdapter) this.getAdapter())
				.getWrappedAdapter()).notifyDataSetChanged();
		this.updateFooterVisibility();
	}

	public void setupScrollListener() {
		this.setOnScrollListener(new LoadMoreScrollListener(this));
	}
}
