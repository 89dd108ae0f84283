/*
 * Four navigation action names for message screens: general, transaction, promotion discount and
 * system notification, each equal to its name.
 */
package com.nortenix.framelibrary.entity.global;

public class MessageActionName {
    public static final String NAVIGATE_MESSAGE = "NAVIGATE_MESSAGE";
    public static final String NAVIGATE_TRANSACTION_MESSAGE = "NAVIGATE_TRANSACTION_MESSAGE";
    public static final String NAVIGATE_PROMOTION_DISCOUNT = "NAVIGATE_PROMOTION_DISCOUNT";
    public static final String NAVIGATE_SYSTEM_NOTIFICATION = "NAVIGATE_SYSTEM_NOTIFICATION";
}
