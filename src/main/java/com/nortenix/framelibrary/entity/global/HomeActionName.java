/*
 * Action names for the home module: three NAVIGATE_ targets and a pair of home-fragment lookups,
 * each value equal to its name.
 */
package com.nortenix.framelibrary.entity.global;

public class HomeActionName {
    public static final String NAVIGATE_XIN_REN_QUAN = "NAVIGATE_XIN_REN_QUAN";
    public static final String NAVIGATE_CHOOSE_CONSULT_WAY = "NAVIGATE_CHOOSE_CONSULT_WAY";
    public static final String NAVIGATE_SNAP_UP = "NAVIGATE_SNAP_UP";// 秒杀

    public static final String GET_HOME_FRAGMENT = "GET_HOME_FRAGMENT";
    public static final String GET_HOME_FRAGMENT_CLASS = "GET_HOME_FRAGMENT_CLASS";
}
