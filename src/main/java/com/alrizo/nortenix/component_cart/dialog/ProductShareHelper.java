/*
 * Fills the imported framelibrary ShareDialog's share data for a product with its full name, its
 * image and a goods detail URL built by appending its id.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;

import com.nortenix.framelibrary.widget.dialog.ShareDialog;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * description：商品分享帮助类
 */

public class ProductShareHelper extends ShareDialog {
    public ProductShareHelper(Context context) {
        super(context);
    }

    private String buildGoodsUrl(ProductInfo infoBean) {
        if (infoBean == null) return null;
        return "http://m.shop.example/goods/detail/" + infoBean.id;
    }

    public void share(ProductInfo infoBean) {
        setShareInfo(infoBean.fullname, buildGoodsUrl(infoBean), infoBean.image);
    }
}
