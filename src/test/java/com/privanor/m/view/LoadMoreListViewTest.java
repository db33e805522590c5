/*
 * Builds a LoadMoreListView with a counting loader and forces layout passes, so the scroll
 * listener sees the end of the list. The test checks when loadMore runs: on reaching the end,
 * again after hideLoading, on a footer click, and not at all once hasMore is false.
 */
package com.privanor.m.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privanor.m.d.ListLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {
	private int loads;
	private boolean more = true;

	/**
	 * Forces a measure and layout at 480x800. The ListView only reports onScroll with real visible
	 * counts after a layout pass.
	 */
	private static void layout(final View view) {
		view.requestLayout();
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	@Test
	public void footerLoadsMoreAtTheEndOrOnClick() {
		final LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication(), new ListLoader() {
			@Override
			public boolean hasMore() {
				return LoadMoreListViewTest.this.more;
			}

			@Override
			public void loadMore() {
				++LoadMoreListViewTest.this.loads;
			}
		});
		list.initFooter();
		// After initFooter the footer shows its prompt text, and the first child of its container
		// is hidden.
		assertEquals("点击获取更多", list.footerText.getText().toString());
		assertEquals(View.GONE, ((ViewGroup) list.footerText.getParent()).getChildAt(0).getVisibility());
		final List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 50; ++i) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, rows));
		// The last row is not on screen after the first layout, so nothing is loaded yet.
		layout(list);
		assertEquals(0, this.loads);

		// Selecting past the end scrolls to the last row; the layout passes then report the end
		// once, and the loading flag blocks a second load.
		list.setSelection(50);
		layout(list);
		layout(list);
		assertEquals(1, this.loads);
		// hideLoading clears the flag, so the next layout at the same end position loads again
		// (2).
		list.hideLoading();
		layout(list);
		assertEquals(2, this.loads);

		list.hideLoading();
		// A click loads directly (3) and blanks the footer text.
		list.footerText.performClick();
		assertEquals("", list.footerText.getText().toString());
		assertEquals(3, this.loads);

		this.more = false;
		list.hideLoading();
		rows.add("row 50");
		list.notifyDataChanged();
		layout(list);
		// 51 data rows: the adapter count minus the footer views. With hasMore false, the footer
		// text is hidden and no load runs.
		assertEquals(51, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(View.GONE, list.footerText.getVisibility());
		assertEquals(3, this.loads);
	}
}
