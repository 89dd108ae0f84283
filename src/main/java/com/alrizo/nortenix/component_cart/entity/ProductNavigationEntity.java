/*
 * One navigation entry for the product page: a position index plus int image and label ids, all
 * set by the constructor.
 */
package com.alrizo.nortenix.component_cart.entity;

/**
 * 注释：商品详情页面导航
 *
 */

public class ProductNavigationEntity {

    public int index;
    public int imageId;
    public int stringId;

    public ProductNavigationEntity(int index, int imageId, int stringId){
        this.index = index;
        this.imageId = imageId;
        this.stringId = stringId;
    }

}
