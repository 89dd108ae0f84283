/*
 * Region node with an id, a parent id, names and a sort value; childrens holds its child regions.
 */
package com.nortenix.framelibrary.widget.citypicker;

import java.util.List;

public class CityInfo {

    public String id;

    //父Id
    public String parentId;

    public String createDate;

    //地址名称
    public String name;

    //地址全称
    public String fullName;

    public String treePath;

    //排序值
    public int sort;

    public List<CityInfo> childrens;
}
