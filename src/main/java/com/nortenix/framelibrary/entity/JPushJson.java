/*
 * Push message model. content holds the raw payload text, and the nested types describe a message
 * and its extend block, which JPushNavigationManager routes on.
 */
package com.nortenix.framelibrary.entity;

public class JPushJson {
	public String content;

	public static class JPushContent {
		public String businessType;
		public String date;
		public String type;
		public String message;
		public JPushExtend extend;

	}

	public static class JPushExtend {
		public String type;
		public String name;
		public String target;
		public String image;
	}
}
