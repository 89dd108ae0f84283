/*
 * Binds the products inside the home page's horizontal flash-sale strip: image, full name, and the
 * member flash-sale price with a smaller currency unit. HomeSnapUpRvAdapter installs the list
 * through setProducts before each bind.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.alrizo.nortenix.component_home.R;

import image.loader.ImageLoader;

import java.util.List;

/**
 * 限时抢购 商品适配器
 */
public class SnapUpProductRvAdapter extends BaseRvAdapter<SnapUpProduct> {

    /**
     * One span instance is reused for every formatted price; the size 10 is in dp because the
     * second argument is true.
     */
    private AbsoluteSizeSpan priceUnitSpan = new AbsoluteSizeSpan(10, true);

    public SnapUpProductRvAdapter() {
        super(R.layout.home_item_rv_snap_up_product);
    }

    private SpannableString formatPrice(double price) {
        // The unit string is prepended to the double's default text, so 9.9 gives the unit then
        // "9.9" and 10 gives "10.0". Only index 0 to 1 gets the small size, so the unit is
        // expected to be one character.
        SpannableString spannableString = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + price);
        spannableString.setSpan(priceUnitSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void convert(BaseRvViewHolder holder, SnapUpProduct item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setImage(R.id.item_snap_up_product_img, item.goodsImage, (view, path) -> {
            ImageLoader requestBuilder = ImageLoader.create();
            requestBuilder.load(path);
            requestBuilder.into(view);
        });

        helper.setText(R.id.item_snap_up_product_name_tv, item.goodsFullname);
        helper.setText(R.id.item_snap_up_product_price_tv, formatPrice(item.seckillMemberRankPrice));
    }

    public void setProducts(List<SnapUpProduct> products) {
        // Stores the caller's list reference as the data; no notify call is made here.
        this.mDatas = products;
    }
}
