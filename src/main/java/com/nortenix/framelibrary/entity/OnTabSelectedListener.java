package com.nortenix.framelibrary.entity;

/**
 * 功能描述      底部导航选择事件
 */
public interface OnTabSelectedListener {
	/**
	 * 该下标对应的业务逻辑
	 */
	void onTabSelected(int index);
}
