/*
 * Holds a plain list of search keyword strings.
 */
package com.alrizo.nortenix.component_category.entity;

import java.util.List;

public class SearchFindInfo {

    public List<String> keywords;

}
