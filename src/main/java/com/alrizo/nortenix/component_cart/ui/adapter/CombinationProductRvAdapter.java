/*
 * Binds each product of a combination to a row from cart_item_rv_combination_product, showing its
 * image, full name, specification and quantity. All binding happens in convert, once per row.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import image.loader.ImageLoader;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;

/**
 * 组合中商品图片列表
 */
public class CombinationProductRvAdapter extends BaseRvAdapter<CombinationDetail.CombinationItem> {

    public CombinationProductRvAdapter() {
        super(R.layout.cart_item_rv_combination_product);
    }

    @Override
    public void convert(BaseRvViewHolder holder, CombinationDetail.CombinationItem data, int position) {
        ViewHolderHelper viewHolderHelper = holder.getViewHelper();

        // The image goes through ImageLoader with no placeholder or error drawable set here.
        viewHolderHelper.setImage(R.id.iv_product, data.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                builder.into(imageView);
            }
        });

        viewHolderHelper.setText(R.id.tv_product_name, data.fullname);
        viewHolderHelper.setText(R.id.tv_product_specification, data.specification);
        // Quantity is shown with an "x" prefix: a quantity of 2 shows "x2".
        viewHolderHelper.setText(R.id.tv_product_num, "x" + data.quantity);
    }
}
