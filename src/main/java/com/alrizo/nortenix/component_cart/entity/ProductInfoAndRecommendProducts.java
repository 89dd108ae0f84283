/*
 * Bundles one ProductInfo with a list of recommended Product entries from the frame library.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.nortenix.framelibrary.entity.Product;

import java.util.List;

/**
 * 注释：商品详情和推荐商品列表
 *
 */

public class ProductInfoAndRecommendProducts {

    public ProductInfo productInfo;
    public List<Product> products;

}
