/*
 * Represents a department node read through Gson, with nested child departments taken from the
 * JSON key childrens and a local selection flag.
 */
package com.alrizo.nortenix.component_category.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 科室
 */

public class Department   {

    public String id;
    public String name;
    @SerializedName("childrens")
    public List<Department> departmentList;

    public boolean isSelected = false;
}
