/*
 * Builds a fixed menu of product-page navigation entries in the constructor and binds each to an
 * icon and a label from string resources. The share entry is added only when isSharing is true, so
 * browsing history sits at position 7 with sharing and at position 6 without it.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductNavigationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Summary: 商品导航适配器</p>
 */
public class ProductNavigationAdapter extends BaseListAdapter<ProductNavigationEntity> {

    private List<ProductNavigationEntity> navigationItems = new ArrayList<>();

    public ProductNavigationAdapter(Context context, boolean isSharing) {
        super(context, R.layout.cart_item_gv_product_navigation);

        navigationItems.clear();
        // The first argument is an id that does not follow the list position, so the history entry
        // keeps id 7 even when it lands at position 6.
        navigationItems.add(new ProductNavigationEntity(0, R.drawable.ic_white_message, R.string.message));
        navigationItems.add(new ProductNavigationEntity(1, R.drawable.ic_white_home, R.string.home));
        navigationItems.add(new ProductNavigationEntity(2, R.drawable.ic_white_search, R.string.search));
        navigationItems.add(new ProductNavigationEntity(3, R.drawable.ic_white_start, R.string.collect));
        navigationItems.add(new ProductNavigationEntity(4, R.drawable.ic_white_consult, R.string.consult));
        navigationItems.add(new ProductNavigationEntity(5, R.drawable.ic_white_cart, R.string.cart));
        if (isSharing) {
            navigationItems.add(new ProductNavigationEntity(6, R.drawable.ic_white_share, R.string.share));
        }
        navigationItems.add(new ProductNavigationEntity(7, R.drawable.ic_white_eye, R.string.browsing_history));
        // navigationItems is both handed to setData and read by getCount, so the reported count
        // follows this list.
        setData(navigationItems);
    }

    @Override
    public void bindView(ViewHolder holder, int position, ProductNavigationEntity item) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setImageResource(R.id.item_product_navigation_img, item.imageId);
        // The label is resolved from the stored string id each time a row is bound.
        helper.setText(R.id.item_product_navigation_tv, ResourceUtil.getString(item.stringId));
    }

    @Override
    public int getCount() {
        return navigationItems.size();
    }
}
