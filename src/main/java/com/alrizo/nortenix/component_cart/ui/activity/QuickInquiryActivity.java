/*
 * Quick inquiry page that only provides a navigation bar and a container. The actual content is a
 * QuickInquiryFragment, built from the QuickInquiryInfo passed under the "KEY_DATA" navigation
 * parameter and loaded as the root fragment.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.QuickInquiryInfo;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.ui.fragment.QuickInquiryFragment;
import com.alrizo.nortenix.component_cart.vm.DrugUserViewModel;

/**
 * 快速问诊.
 */
public class QuickInquiryActivity extends AppActivity<DrugUserViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_quick_inquiry;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAfterView() {
        // The bar has an 18-size white title, a white left arrow that finishes the page, and a
        // color_02b176 background under a transparent status bar.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.cart_quick_inquiry_title, 18.0F, Color.WHITE);
        builder.addLeftIcon(R.drawable.ic_left_arrow_white);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                finish();
            }
        });
        builder.setLightStatusBar();
        builder.setBarBackgroundColor(ResourceUtil.getColor(R.color.color_02b176));
        builder.setStatusBarColor(Color.TRANSPARENT);
        builder.build();
    }

    @Override
    protected void initView() {
        // A missing "KEY_DATA" parameter gives null, which is passed to the fragment as it is.
        QuickInquiryInfo quickInfo = CCUtil.getNavigateParam(this, "KEY_DATA", null);
        loadRootFragment(R.id.fl_quick_inquiry, QuickInquiryFragment.newInstance(quickInfo));
    }
}
