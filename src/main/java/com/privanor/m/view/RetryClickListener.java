/*
 * Starts a load when the footer text is tapped, blanking the text first; taps during a load are
 * ignored.
 */
package com.privanor.m.view;

import android.view.View;
import android.widget.TextView;

class RetryClickListener implements View.OnClickListener {
	final LoadMoreListView listView;

	RetryClickListener(LoadMoreListView loadMoreListView) {
		this.listView = loadMoreListView;
	}

	@Override
	public void onClick(View v) {
		if (!this.listView.loading) {
			((TextView) v).setText("");
			this.listView.showLoading();
		}
	}
}
