/*
 * Action name strings for category, product-list, self-help, scan and search screens plus fragment
 * lookups; each value repeats its constant name.
 */
package com.nortenix.framelibrary.entity.global;

public class CategoryActionName {

    public static final String NAVIGATE_CATEGORY = "NAVIGATE_CATEGORY";
    public static final String NAVIGATE_PRODUCT_LIST = "NAVIGATE_PRODUCT_LIST";
    public static final String NAVIGATE_SELF_HELP_PRODUCT_LIST = "NAVIGATE_SELF_HELP_PRODUCT_LIST";
    public static final String NAVIGATE_SELF_HELP_FIND_DRUG = "NAVIGATE_SELF_HELP_FIND_DRUG";
    public static final String NAVIGATE_SCAN = "NAVIGATE_SCAN";
    public static final String NAVIGATE_SEARCH = "NAVIGATE_SEARCH";
    public static final String NAVIGATE_SEARCH_PRODUCT = "NAVIGATE_SEARCH_PRODUCT";

    //自助抓药
    public static final String GET_FIND_DRUG_FRAGMENT = "GET_FIND_DRUG_FRAGMENT";
    /**
     * Each fragment action comes in a pair, with the _CLASS form differing only by suffix from its
     * plain partner.
     */
    public static final String GET_FIND_DRUG_FRAGMENT_CLASS = "GET_FIND_DRUG_FRAGMENT_CLASS";
    public static final String GET_CATEGORY_FRAGMENT = "GET_CATEGORY_FRAGMENT";
    public static final String GET_CATEGORY_FRAGMENT_CLASS = "GET_CATEGORY_FRAGMENT_CLASS";
}
