/*
 * Models the find-medicine page payload: a header with colours, scroll styling and a search
 * placeholder, two kinds of category entries, brands and illnesses. Each entry carries text, a url
 * and a sorts value. Because sorts is an Integer rather than an int, it stays null when the JSON
 * leaves it out, instead of becoming zero.
 */
package com.alrizo.nortenix.component_category.entity;

import java.util.List;

/**
 * 找药数据
 */

public class FindDrugData {

    public Header header;

    public Category category;

    public List<Brand> brands;

    public List<Illness> illness;

    public static class Header {
        public String color1;
        public String color2;
        public int strategy;
        public Scroll scroll;
        public String defaultBgImage;
        public String coverBgImage;
        public String searchPlaceholder;
    }

    public static class Scroll {
        public String color1;
        public String color2;
        public int strategy;
        public String bgImage;
    }

    /**
     * Holds two differently shaped lists: categories1 entries carry a pair of colours, while
     * categories2 entries carry an image instead.
     */
    public static class Category {
        public List<CategoriesTypeOne> categories1;
        public List<CategoriesTypeTwo> categories2;
    }

    public static class CategoriesTypeOne {
        public String text;
        public String url;
        public String color1;
        public String color2;
        public Integer sorts;
    }

    public static class CategoriesTypeTwo {
        public String text;
        public String url;
        public Integer sorts;
        public String image;
    }

    public static class Brand {
        public String text;
        public String url;
        public Integer sorts;
        public String image;
    }

    public static class Illness {
        public String text;
        public String url;
        public String color1;
        public String color2;
        public Integer sorts;
    }
}
