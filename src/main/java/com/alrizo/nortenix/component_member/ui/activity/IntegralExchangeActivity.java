/*
 * Integral-exchange screen with two pages, an exchange list and an exchange history, shown in a
 * ViewPager under a two-tab bar. initView creates the tabs and both fragments up front.
 * initListener keeps the tab bar and the pager in step in both directions. initAfterView builds
 * the toolbar, whose back arrow closes the activity.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nortenix.baselibrary.adapter.BaseFragmentPagerAdapter;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.nortenix.framelibrary.widget.navigation.tab.TabsNavigationBar;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.ui.fragment.ExchangeHistoryFragment;
import com.alrizo.nortenix.component_member.ui.fragment.IntegralExchangeFragment;
import com.alrizo.nortenix.component_member.widget.ExchangeTabItem;

import java.util.ArrayList;
import java.util.List;

public class IntegralExchangeActivity extends AppActivity {

    private TabsNavigationBar mTabsNavigationBar;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.member_activity_integral_exchange;
    }

    @Override
    protected void initView() {
        mTabsNavigationBar = findViewById(R.id.integral_exchange_tab_bar);
        mViewPager = findViewById(R.id.integral_exchange_vp);

        // Tab order must match the fragmentList order below, since positions pass between the two
        // unchanged.
        List<TabItem> list = new ArrayList<>();
        list.add(new ExchangeTabItem(0));
        list.add(new ExchangeTabItem(1));
        mTabsNavigationBar.setTabs(list);
        mTabsNavigationBar.setSelectedIndex(0);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(IntegralExchangeFragment.newInstance());
        fragmentList.add(ExchangeHistoryFragment.newInstance());
        // Uses the activity's support fragment manager, so both pages belong to this activity.
        BaseFragmentPagerAdapter fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentPagerAdapter);
    }

    /**
     * Nothing is fetched here; the page fragments are created in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        mTabsNavigationBar.setOnTabChangeListener(new TabsNavigationBar.SimpleTabChangeListener() {
            @Override
            public void onTabSelected(View view, int position) {
                // Tab selection moves the pager using its default scrolling.
                mViewPager.setCurrentItem(position);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes update the tab bar, so the highlighted tab follows the page after a
                // swipe.
                mTabsNavigationBar.setSelectedIndex(position);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.current_exchange);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int action) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }
}
