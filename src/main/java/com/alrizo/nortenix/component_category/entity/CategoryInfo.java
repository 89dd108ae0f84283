/*
 * Describes one category tree node whose children sit in childrens, with a local selection flag
 * that defaults to false and an optional list of fixture images reused from CategoryFixture.
 */
package com.alrizo.nortenix.component_category.entity;

import java.util.List;

public class CategoryInfo {

    public boolean isSelected = false;
    public String id;
    public String name;
    public boolean status;
    public int sort;
    public int type;
    public String image;
    public String parentId;
    public String treePath;
    public int grade;

    public List<CategoryFixture.CategoryImagesBean.ImagesBean> imagesBeans;

    public List<CategoryInfo> childrens;
}
