/*
 * Shows the items of a recommended product combination, each with image, name and quantity, and a
 * plus icon between items. Only a tap on an item's image reaches the adapter's item click
 * listener.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

import image.loader.ImageLoader;

/**
 * 推荐组合适配器
 */
public class ProductCombinationRvAdapter extends BaseRvAdapter<ProductInfo.GoodsDetailCombinationResultsBean.GoodsDetailCombinationItemResultsBean> {

    public ProductCombinationRvAdapter() {
        super(R.layout.cart_item_rv_product_combination);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final ProductInfo.GoodsDetailCombinationResultsBean.GoodsDetailCombinationItemResultsBean item, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setImage(R.id.item_product_combination_product_img, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String path) {
                ImageLoader requestBuilder = ((ImageLoader) null).create();
                requestBuilder.load(path);
                requestBuilder.into(imageView);
            }
        });
        helper.setText(R.id.item_product_combination_product_name_tv, item.fullname);
        // The quantity is prefixed with "x", so a quantity of 2 shows as x2.
        helper.setText(R.id.tv_product_num, "x" + item.quantity);
        // The plus icon is hidden on the last item only. With three items, positions 0 and 1 show
        // it and position 2 does not, so the row reads A + B + C.
        helper.setVisibility(R.id.item_product_combination_add_img, position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        helper.setOnClickListener(R.id.item_product_combination_product_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, image taps do nothing. Otherwise the item and the position
                // captured at bind time are passed on.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }
}
