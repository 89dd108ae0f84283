/*
 * Holds one body-part node read from JSON through Gson, with child parts taken from
 * childPartwordResultList and a local isSelected flag that starts false.
 */
package com.alrizo.nortenix.component_category.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 部位
 */

public class BodyPart {

    public boolean isSelected = false;

    public String id;
    public String name;
    public String parentId;
    public int sort;
    public String image;
    @SerializedName("childPartwordResultList")
    public List<BodyPart> bodyPartList;
}
