/*
 * Wraps any value together with a selection flag, unchecked by default, for use in checkable
 * lists.
 */
package com.nortenix.framelibrary.entity;

public class CheckedItem<T> {
	public T data;
	public boolean isChecked;

	public CheckedItem(T data) {
		this(data, false);
	}

	public CheckedItem(T data, boolean isChecked) {
		this.data = data;
		this.isChecked = isChecked;
	}

}
