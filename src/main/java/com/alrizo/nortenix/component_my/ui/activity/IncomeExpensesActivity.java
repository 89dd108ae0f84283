/*
 * Shows two IncomeExpensesFragment pages in a ViewPager, with an EasyIndicator tab bar driven by
 * IndicatorHelper. createFragments builds the pages, and initView adds the titles in the same
 * order. The first page is created with argument 2 and titled expenses; the second is created with
 * 1 and titled income. Selected tab text uses the accent color.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nortenix.baselibrary.adapter.BaseFragmentPagerAdapter;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.indicator.EasyIndicator;
import com.nortenix.framelibrary.widget.indicator.IndicatorHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.fragment.IncomeExpensesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细
 */
public class IncomeExpensesActivity extends AppActivity {

    /**
     * Builds new instances on each call; the order here must match the order of addTitle calls in
     * initView.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(IncomeExpensesFragment.newInstance(2));
        fragments.add(IncomeExpensesFragment.newInstance(1));
        return fragments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_income_expenses;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.income_expenses);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        EasyIndicator indicator = findViewById(R.id.income_expenses_indicator);
        ViewPager viewPager = findViewById(R.id.income_expenses_vp);
        // The adapter receives the activity's fragment manager and the page list, so page index
        // equals list index.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), createFragments()));

        IndicatorHelper.Builder builder = IndicatorHelper.builder();
        builder.setContext(this);
        builder.setIndicator(indicator);
        builder.setViewPager(viewPager);
        builder.setSelectedTextColor(ResourceUtil.getColor(R.color.color_ff5900));
        // Titles are matched to pages by insertion order: index 0 is expenses and index 1 is
        // income.
        builder.addTitle(getString(R.string.expenses));
        builder.addTitle(getString(R.string.income));
        builder.build();
    }
}
