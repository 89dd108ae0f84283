/*
 * Product summary for lists: the market price is held as text, the selling price as a double, and
 * the activity tags as a list.
 */
package com.nortenix.framelibrary.entity;

import java.util.ArrayList;

/**
 * 功能描述      商品概述
 */
public class Product {
	public String id;
	public String image;
	public String fullname;
	public String marketPrice; // 划线价-原价(市场价)
	public double price;       // 销售价
	public int    type;
	public ArrayList<String> activityTags;  // 活动标签
}
