/*
 * Adds a product to the cart from an invisible page and then closes itself. initData reads the
 * product type and id from the navigation parameters, shows a loading dialog and requests an add
 * of quantity 1. The page closes only when the view model's message event reports
 * "RESULT_CODE_COMPLETE". Open and close animations are turned off.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;

/**
 * 商品操作透明界面，完成后自动关闭.
 */
public class ProductTranslucentActivity extends AppActivity<ProductViewModel> {
    /**
     * 商品类型.
     */
    private int productType = -1;
    /**
     * 商品Id.
     */
    private String productId = null;

    /**
     * 默认商品类型.
     */
    private int defaultProductType = 0;

    @Override
    protected void applyEnterAnimation() {
        // Zero resources turn off the animation, so the page appears and leaves without motion.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void setPortrait() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_product_translucent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 商品类型
        productType = CCUtil.getNavigateParam(this, "KEY_TYPE", -1);
        productId = CCUtil.getNavigateParam(this, "KEY_ID", null);

        // A missing type leaves the default of -1, so nothing is requested, no loading dialog
        // shows and the page stays open.
        if (productType == -1) {
            return;
        }

        // 显示Loading状态
        showLoadingDialog();

        // Type 0 goes through addToCart and any other type through addCombinationToCart. Both add a
        // quantity of 1.
        if (productType == defaultProductType) {
            viewModel.addToCart(productId, 1);
        } else {
            viewModel.addCombinationToCart(productId, 1);
        }
    }

    @Override
    protected void initListener() {
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // Only the complete status hides the loading dialog and closes the page; any other
                // status is ignored and the page stays open.
                String eventCode = event.getStatus();
                switch (eventCode) {
                    case "RESULT_CODE_COMPLETE":
                        hideLoadingDialog();
                        finish();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar(this);
    }

}
