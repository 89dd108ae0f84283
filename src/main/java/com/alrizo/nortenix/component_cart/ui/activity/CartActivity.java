/*
 * Hosts the cart screen: it makes the status bar transparent and loads a CartFragment, created
 * with true, as the root fragment of the cart_fl container; it adds no listeners of its own.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.os.Bundle;

import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.ui.fragment.CartFragment;

/**
 * 购物车Activity
 */
public class CartActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_cart;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentStatusBar(this);
    }

    @Override
    protected void initView() {
        loadRootFragment(R.id.cart_fl, CartFragment.newInstance(true));
    }

    @Override
    protected void initListener() {

    }
}
