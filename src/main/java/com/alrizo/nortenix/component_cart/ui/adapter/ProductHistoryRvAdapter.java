/*
 * Renders UserProduct entries as rows with image, name and a price prefixed by the currency unit
 * string. It handles no clicks itself.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.UserProduct;
import com.alrizo.nortenix.component_cart.R;

import image.loader.ImageLoader;

/**
 * 浏览历史记录适配器
 */
public class ProductHistoryRvAdapter extends BaseRvAdapter<UserProduct> {

    public ProductHistoryRvAdapter() {
        super(R.layout.cart_item_rv_product_history);
    }

    @Override
    public void convert(BaseRvViewHolder holder, UserProduct item, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        // The product image loads into the view without cropping.
        helper.setImage(R.id.item_product_history_img, item.goodsImage, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String path) {
                ImageLoader requestBuilder = ImageLoader.create();
                requestBuilder.load(path);
                requestBuilder.into(imageView);
            }
        });
        helper.setText(R.id.item_product_history_name_tv, item.goodsName);
        // The price is joined as plain text after the unit string with no formatting, so a
        // goodsPrice of 12.5 shows as the unit followed by 12.5.
        helper.setText(R.id.item_product_history_price_tv, ResourceUtil.getString(R.string.rmb_unit) + item.goodsPrice);
    }
}
