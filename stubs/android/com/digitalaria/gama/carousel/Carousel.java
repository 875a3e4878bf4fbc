/*
 * Small working replacement for the gama Carousel view, which no registry serves: it shows its
 * adapter's item views side by side in a horizontal scroller, reports a tap with the item's
 * position, and can bring an item to the middle. The look-and-feel switches are accepted and do
 * nothing.
 */
package com.digitalaria.gama.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class Carousel extends HorizontalScrollView {

	private final LinearLayout row;
	private AdapterView.OnItemClickListener onItemClickListener;

	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(Adapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final long id = adapter.getItemId(i);
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(null, v, position, id);
					}
				}
			});
			row.addView(item);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setCenterPosition(final int position) {
		post(new Runnable() {
			@Override
			public void run() {
				if (row.getChildCount() > 0) {
					View item = row.getChildAt(Math.min(position, row.getChildCount() - 1));
					scrollTo(item.getLeft() + item.getWidth() / 2 - getWidth() / 2, 0);
				}
			}
		});
	}

	public void setType(int type) {
	}

	public void setOverScrollBounceEnabled(boolean enabled) {
	}

	public void setInfiniteScrollEnabled(boolean enabled) {
	}

	public void setItemRearrangeEnabled(boolean enabled) {
	}
}
