/*
 * Hosts two find-drug pages, one by body part and one by department, in a ViewPager whose tab
 * indicator is placed as the navigation bar's custom title. initView creates the pager and the
 * CategoryIndicator that wraps it, and both initData and initAfterView use those fields, so
 * initView has to run before them. initData then fills the fragment list and attaches the pager
 * adapter.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nortenix.baselibrary.adapter.BaseFragmentPagerAdapter;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.ui.fragment.FindDrugByBodyFragment;
import com.alrizo.nortenix.component_category.ui.fragment.FindDrugByDepartmentFragment;
import com.alrizo.nortenix.component_category.widget.CategoryIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自助服务区 - 找药页面
 */
public class SelfHelpFindDrugActivity extends AppActivity {
    private ViewPager viewPager;
    private CategoryIndicator categoryIndicator;

    /**
     * The order of adds in initData sets the page indexes: page 0 is the body-part fragment and
     * page 1 the department fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.category_activity_self_help_find_drug;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments.add(FindDrugByBodyFragment.newInstance());
        fragments.add(FindDrugByDepartmentFragment.newInstance());

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setCustomTitleView(categoryIndicator);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        // The left arrow is the only left item added, so any left-item click finishes the
        // activity.
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                finish();
            }
        });
        builder.setBarBackgroundColor(Color.WHITE);
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    /**
     * Left empty; the back-arrow listener, the only one this screen sets, is registered in
     * initAfterView.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.self_help_find_drug_vp);
        // The indicator is built around the pager here but is shown only once initAfterView sets
        // it as the navigation bar's title view.
        categoryIndicator = new CategoryIndicator(this, viewPager);
    }
}
