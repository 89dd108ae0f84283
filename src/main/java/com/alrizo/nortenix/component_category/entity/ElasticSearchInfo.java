package com.alrizo.nortenix.component_category.entity;

/**
 * Plain data holder for id, sn, name and fullname strings.
 */
public class ElasticSearchInfo {

    public String id;
    public String sn;
    public String name;
    public String fullname;

}
