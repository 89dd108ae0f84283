/*
 * Data model for the home page payload, filled by Gson. It covers header colours and images,
 * search keywords, widgets, banners, menu icons, recommendation settings and the bottom navigation
 * bar, with nested types for each part.
 */
package com.nortenix.framelibrary.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能描述      首页
 */
public class HomeInfo {
	public String headerColor1;
	public String headerColor2;
	public String searchPlaceholder;
	public List<String> keywords;
	public BottomNavigationBarInfo footer;
	public Header header;
	/**
	 * The JSON key is spelled differently from the field name. Gson maps it through this
	 * annotation, so changing the annotation breaks parsing of the widget list.
	 */
	@SerializedName("wedgits")
	public List<WidgetsBean> widgets;
	public List<FunctionItem> banners;
	public MenuBean menu;
	public RecommendBean recommend;

	public static class Header {
		// 背景策略
		public Integer strategy;
		// 渐变色使用
		public String color1;
		public String color2;
		public String searchPlaceholder;
		public List<String> keywords;
		public AdImage adImage;

		//滚动滑动后顶部是渐变色/背景图
		public Scroll scroll;
		public String coverBgImage;
		public String defaultBgImage;

		public static class AdImage {
			/**
			 * This is Integer rather than int, so an absent value stays null; unboxing it without
			 * a null check throws.
			 */
			public Integer sorts;
			public String image;
			public String url;
			public String text;
		}

		public static class Scroll {
			public Integer strategy;
			public String bgImage;
			public String color1;
			public String color2;
		}

	}

	public static class WidgetsBean {

		/**
		 * These primitive int fields read 0 when the JSON omits them, so a missing value cannot be
		 * told apart from an explicit zero.
		 */
		public int id;
		public int type;
		public int sorts;
		public int width;
		public int height;
		public TitleBean title;
		public List<ImagesBean> images;

		public static class TitleBean {
			public String text;
			public String image;
			public String fontColor1;
			public String fontColor2;
		}

		public static class ImagesBean {
			public String image;
			public int sorts;
			public String text;
			public String url;
		}
	}

	public static class FunctionItem {
		public String image;
		public String text;
		public String url;
		public int sorts;
	}

	public static class MenuBean {
		public String backgroundImage;
		public String backgroundColor;
		public String fontColor;
		public List<FeaturesBean> features;
	}

	public static class FeaturesBean {
		/**
		 * Each feature entry holds its own list of icons, using the same item type as the banners.
		 */
		public List<FunctionItem> icons;
	}

	public static class RecommendBean {
		public String text;
		public String fontColor1;
		public String fontColor2;
		/**
		 * A primitive boolean, so it reads false when the key is absent.
		 */
		public boolean recommendGoodsVisable;
		// 是否显示老样式封面
		public boolean coverOldStyle;
	}
}
