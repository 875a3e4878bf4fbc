/*
 * Holds one list row's title. toString returns it, so ArrayAdapter lists such as CustomListAdapter
 * show the title as the row text.
 */
package com.renbeza.iflixtv;

public class RowItem3 {

	private final String title;

	public RowItem3(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
