/*
 * Shows the product category screen by inflating its layout and loading a new CategoryFragment
 * into the fl_content container. It reads no extras and registers no listeners of its own.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.os.Bundle;

import com.nortenix.framelibrary.base.AppActivity;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.ui.fragment.CategoryFragment;

/**
 * @Description: 商品分类
 */
public class CategoryActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.category_activity_category;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        loadRootFragment(R.id.fl_content, CategoryFragment.newInstance());
    }

    @Override
    protected void initListener() {

    }
}
