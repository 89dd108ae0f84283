/*
 * Login module action names: four navigation targets, including two steps of changing the phone
 * number, plus one privacy-related action.
 */
package com.nortenix.framelibrary.entity.global;

public class LoginActionName {
    public static final String NAVIGATE_LOGIN = "NAVIGATE_LOGIN";
    public static final String NAVIGATE_BIND_PHONE = "NAVIGATE_BIND_PHONE";
    public static final String NAVIGATE_ALTER_PHONE_NUMBER_STEP_ONE = "NAVIGATE_ALTER_PHONE_NUMBER_STEP_ONE";
    public static final String NAVIGATE_ALTER_PHONE_NUMBER_STEP_TWO = "NAVIGATE_ALTER_PHONE_NUMBER_STEP_TWO";

    /**
     * The only name here without a NAVIGATE_ prefix.
     */
    public static final String LOCATION_PRIVACY_INIT = "LOCATION_PRIVACY_INIT";
}
