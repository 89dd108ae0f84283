/*
 * Binds rows of points-redeemable products in a vlayout linear section, one row per
 * IntegralProduct. Each row loads the product image with rounded corners, shows the name and
 * points cost, shows a struck-through price only when the price is positive, and opens the product
 * by id when the exchange button is tapped. The hasSpacing constructor flag decides whether the
 * section gets side margins and a white background.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.navigator.MemberNavigator;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.IntegralProduct;

import image.loader.ImageLoader;

/**
 * 积分商品列表
 */
public class IntegralProductRvAdapter extends BaseDelegateAdapter<IntegralProduct> {
    /**
     * 1 dp in pixels, used as the image corner radius rather than as spacing.
     */
    private int minSpacing = DensityUtil.dp2px(1.0F);
    private int itemSpacing = DensityUtil.dp2px(10.0F);

    /**
     * Set only through the constructor and read only in createLayoutHelper.
     */
    private boolean hasSpacing = false;

    /**
     * One span instance is applied to every price string this adapter builds.
     */
    private StrikethroughSpan strikeSpan = new StrikethroughSpan();

    public IntegralProductRvAdapter() {
    }

    public IntegralProductRvAdapter(boolean hasSpacing) {
        this.hasSpacing = hasSpacing;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Without spacing the section has no margins and keeps its default background.
        if (hasSpacing) {
            layoutHelper.setMarginRight(itemSpacing);
            layoutHelper.setMarginLeft(itemSpacing);
            layoutHelper.setBgColor(Color.WHITE);
        }
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_integral_product;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public int getMaxRecycledViews() {
        return 10;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, final IntegralProduct item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        // The callback builds the request with 1 dp rounded corners and the same default product
        // drawable as placeholder and error image.
        helper.setImageUrl(R.id.item_integral_product_img, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView v, String url) {
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                builder.setRoundCorners(minSpacing, true);
                builder.setErrorRes(R.drawable.ic_default_product);
                builder.setPlaceholderRes(R.drawable.ic_default_product);
                builder.into(v);
            }
        });
        helper.setText(R.id.item_integral_product_name_tv, item.name);
        // Points show as the integrate value followed by the integral unit string.
        helper.setText(R.id.item_integral_product_integral_tv, item.integrate + ResourceUtil.getString(R.string.integral));
        // Zero or negative prices set empty text, so a recycled row does not keep an older price.
        helper.setText(R.id.item_integral_product_price_tv, item.price <= 0 ? "" : formatStrikePrice(item.price));
        helper.setOnClickListener(R.id.item_integral_product_exchange_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation uses only the product id captured from this binding.
                MemberNavigator.openIntegralProduct(item.id);
            }
        });
    }

    /**
     * 添加删除线
     *
     * @param amount 金额
     */
    private SpannableString formatStrikePrice(double amount) {
        // A double prints in Java's default form, so 99 becomes "99.0" and 12.5 stays "12.5",
        // after the currency unit.
        SpannableString spannableString = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + amount);
        // The strike covers the whole string, unit included.
        spannableString.setSpan(strikeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
