/*
 * Pages through a product's purchase combinations, one ViewPager page each. addCombinations
 * appends to goodsList and notifies the pager. instantiateItem inflates the page for a position
 * and fills in the name, the remark, a horizontal product strip backed by a new
 * ProductCombinationRvAdapter, the price and a struck-through market price. It also wires a button
 * that opens the combination's detail by id. The page view itself is the key object:
 * isViewFromObject compares by identity and destroyItem removes that view.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 组合购ViewPager 适配器
 */
public class CombinationVpAdapter extends PagerAdapter {

    /**
     * Only grows: addCombinations appends and nothing here removes. It starts empty, so getCount
     * is 0 before any data arrives.
     */
    private List<ProductInfo.GoodsDetailCombinationResultsBean> goodsList = new ArrayList<>();

    public void addCombinations(List<ProductInfo.GoodsDetailCombinationResultsBean> goodsList) {
        // Null input is ignored and the pages stay as they were; an empty list still triggers a
        // notify.
        if (goodsList == null){
            return;
        }
        this.goodsList.addAll(goodsList);
        notifyDataSetChanged();
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check, since instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        final ProductInfo.GoodsDetailCombinationResultsBean item = goodsList.get(position);

        // Inflated without a parent, so the layout's root params are not applied here; the view is
        // attached later with addView.
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.cart_item_vp_combination, null);
        TextView tvCombinationName = inflate.findViewById(R.id.tv_combination_name);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv_combination);
        TextView tvCombinationPrice = inflate.findViewById(R.id.tv_combination_price);
        TextView tvCombinationMarketPrice = inflate.findViewById(R.id.tv_combination_market_price);
        TextView tvCheckCombination = inflate.findViewById(R.id.tv_check_combination);
        TextView tvCombinationRemark = inflate.findViewById(R.id.tv_combination_remark);

        tvCombinationName.setText(item.name);
        tvCombinationRemark.setText(item.remark);
        // Each page gets its own layout manager and adapter, because a layout manager cannot be
        // shared between RecyclerViews.
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
        BaseRvAdapter<ProductInfo.GoodsDetailCombinationResultsBean.GoodsDetailCombinationItemResultsBean> adapter = new ProductCombinationRvAdapter();
        adapter.setData(item.goodsDetailCombinationItemResults);
        recyclerView.setAdapter(adapter);

        StringBuilder sb = new StringBuilder();
        sb.append(ResourceUtil.getString(R.string.rmb_unit)).append(item.price);
        final SpannableString sPrice = new SpannableString(sb.toString());
        // The first character of the price string, the start of the unit, is set to 14dp.
        sPrice.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCombinationPrice.setText(sPrice);

        // Clearing the reused builder keeps the market price from being appended after the price.
        sb.delete(0, sb.length());
        sb.append(ResourceUtil.getString(R.string.rmb_unit)).append(item.originalPrice);
        SpannableString sMarketPrice = new SpannableString(sb.toString());
        sMarketPrice.setSpan(new StrikethroughSpan(), 0, sMarketPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCombinationMarketPrice.setText(sMarketPrice);

        tvCheckCombination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured per page, so each page's button opens its own combination's id.
                ProductNavigator.openCombinationDetail(item.id);
            }
        });

        // The page is attached to the container before it is returned, as PagerAdapter expects.
        container.addView(inflate);
        return inflate;
    }

}
