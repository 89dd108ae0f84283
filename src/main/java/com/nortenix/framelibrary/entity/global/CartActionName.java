/*
 * String action names for cart, product, order, prescription and inquiry screens; every value is
 * the same text as its constant name.
 */
package com.nortenix.framelibrary.entity.global;

public class CartActionName {
    public static final String NAVIGATE_CART = "NAVIGATE_CART";
    public static final String NAVIGATE_PRODUCT = "NAVIGATE_PRODUCT";
    public static final String NAVIGATE_DISPLAY_IMAGE = "NAVIGATE_DISPLAY_IMAGE";
    public static final String NAVIGATE_COMBINATION_DETAIL = "NAVIGATE_COMBINATION_DETAIL";
    public static final String NAVIGATE_PRODUCT_TRANSLUCENT = "NAVIGATE_PRODUCT_TRANSLUCENT";
    public static final String NAVIGATE_PLAY_VIDEO = "NAVIGATE_PLAY_VIDEO";
    public static final String NAVIGATE_SUBMIT_ORDER = "NAVIGATE_SUBMIT_ORDER";
    public static final String NAVIGATE_PRESCRIPTION_DETAIL = "NAVIGATE_PRESCRIPTION_DETAIL";

    /**
     * These NAVIGATE_ names cover drug-user info, an epidemic register and quick inquiry screens,
     * and are kept apart from the product and order group above.
     */
    public static final String NAVIGATE_DRUG_USER_INFO = "NAVIGATE_DRUG_USER_INFO";
    public static final String NAVIGATE_CHOOSE_DRUG_USER_INFO = "NAVIGATE_CHOOSE_DRUG_USER_INFO";
    public static final String NAVIGATE_EPIDEMIC_REGISTER = "NAVIGATE_EPIDEMIC_REGISTER";
    public static final String NAVIGATE_QUICK_INQUIRY = "NAVIGATE_QUICK_INQUIRY";
    public static final String NAVIGATE_QUICK_INQUIRY_CHAT = "NAVIGATE_QUICK_INQUIRY_CHAT";

    /**
     * The two GET_ names differ only by the _CLASS suffix, so each must be used exactly as
     * declared.
     */
    public static final String GET_CART_FRAGMENT = "GET_CART_FRAGMENT";
    public static final String GET_CART_FRAGMENT_CLASS = "GET_CART_FRAGMENT_CLASS";
}
