/*
 * Holds bottom navigation bar styling and five tab icon entries, which getTabIconList turns into
 * one ordered list.
 */
package com.nortenix.framelibrary.entity;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBarInfo {

	private List<TabIconBean> tabIconList = new ArrayList<>();
    public String backgroundImage;
	public String backgroundColor;
	public String fontColor;
	public String activeBgColor;
	public String activeFontColor;
	public TabIconBean indexTabIcon;
	public TabIconBean categoryTabIcon;
	public TabIconBean clubTabIcon;
	public TabIconBean cartTabIcon;
	public TabIconBean mineTabIcon;

	private void add(TabIconBean tabIconBean) {
		// A missing tab becomes a placeholder with empty text, so each tab keeps its position.
		if (tabIconBean == null) {
			tabIconBean = new TabIconBean();
			tabIconBean.text = "";
		}
		tabIconList.add(tabIconBean);
	}

	/**
	 * Rebuilds the same list object on every call, so a list returned earlier changes too. It
	 * always holds five entries, in the order index, category, club, cart, mine.
	 */
	public List<TabIconBean> getTabIconList() {
		tabIconList.clear();
		add(indexTabIcon);
		add(categoryTabIcon);
		add(clubTabIcon);
		add(cartTabIcon);
		add(mineTabIcon);
		return tabIconList;
	}

	public static class TabIconBean {
		public String text;
		public String active;
		public String common;
	}

}
