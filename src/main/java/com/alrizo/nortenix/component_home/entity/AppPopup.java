/*
 * Holds the popup image address and the link opened when that image is tapped.
 */
package com.alrizo.nortenix.component_home.entity;

public class AppPopup {
    /**
     * 弹窗图片地址
     */

    public String image;

    /**
     * 跳转链接
     */
    public String url;
}
