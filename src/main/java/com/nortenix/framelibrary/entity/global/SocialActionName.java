/*
 * String keys for WeChat login and for sharing links or images, each equal to its field name.
 */
package com.nortenix.framelibrary.entity.global;

public class SocialActionName {
    //微信登录
    public static final String LOGIN_BY_WX = "LOGIN_BY_WX";
    //分享
    public static final String SHARE = "SHARE";
    //分享图片
    public static final String SHARE_IMAGE = "SHARE_IMAGE";
}
