/*
 * String constants, each equal in text to its own name: four NAVIGATE_ targets and two actions
 * that set or delete an alias.
 */
package com.nortenix.framelibrary.entity.global;

public class AppActionName {
    public static final String NAVIGATE_MAIN = "NAVIGATE_MAIN";
    public static final String NAVIGATE_GUIDE = "NAVIGATE_GUIDE";
    public static final String NAVIGATE_SPLASH = "NAVIGATE_SPLASH";
    public static final String NAVIGATE_MESSAGE_ALERT = "NAVIGATE_MESSAGE_ALERT";

    public static final String SET_JPUSH_ALIAS = "SET_JPUSH_ALIAS";
    public static final String DELETE_JPUSH_ALIAS = "DELETE_JPUSH_ALIAS";
}
