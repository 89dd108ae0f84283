/*
 * Renders Product entries as recommendation cards with image, full name and a price whose leading
 * currency unit is drawn smaller than the number.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.Product;
import com.alrizo.nortenix.component_cart.R;

import image.loader.ImageLoader;

/**
 * 产品推荐Adapter
 */
public class ProductRecommendRvAdapter extends BaseRvAdapter<Product> {

    public ProductRecommendRvAdapter() {
        super(R.layout.cart_item_rv_product_recommend);
    }

    @Override
    public void convert(BaseRvViewHolder holder, Product item, int position) {
        SpannableString spannablePrice = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + item.price);
        // The span covers index 0 to 1, which is only the first character, the unit. With the true
        // flag the size 10 is read as dip, so it scales with screen density.
        spannablePrice.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ViewHolderHelper helper = holder.getHelper();
        helper.setImage(R.id.iv_product, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String path) {
                ImageLoader requestBuilder = ImageLoader.create();
                requestBuilder.load(path);
                requestBuilder.into(imageView);
            }
        });
        helper.setText(R.id.tv_product_name, item.fullname);
        // Passing the SpannableString rather than a plain String keeps the smaller unit size.
        helper.setText(R.id.tv_product_price, spannablePrice);
    }
}
