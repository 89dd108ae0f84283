/*
 * Maps category ids to lists of image entries, where each entry pairs an image with a url, using
 * nested static holder classes.
 */
package com.alrizo.nortenix.component_category.entity;

import java.util.List;

public class CategoryFixture {

    public List<CategoryImagesBean> categoryImages;

    public static class CategoryImagesBean {

        public String categoryId;
        public List<ImagesBean> images;

        public static class ImagesBean {
            public String image;
            public String url;
        }
    }
}
