package com.renbeza.iflixtv;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each row's title. The layout the callers pass is their own screen's, so rows use the
 * platform's one-line item.
 */
public class CustomListAdapter extends ArrayAdapter<RowItem3> {

	public CustomListAdapter(Context context, int resourceId, List<RowItem3> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
