/*
 * Hosts five order lists in a ViewPager. Each list is a MyOrdersFragment created with a status
 * argument: null for the first tab, then create, paid, shipping and complete. Each fragment gets
 * the indicator title at the same position. initView builds the pager and the indicator, and
 * initData then picks the starting tab from a navigation parameter, so it needs viewPager already
 * assigned. The title bar's right icons open either the message page or the order search page.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.aop.click.SingleClick;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.adapter.BaseFragmentPagerAdapter;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.navigator.MessageNavigator;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.widget.indicator.EasyIndicator;
import com.nortenix.framelibrary.widget.indicator.IndicatorHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.fragment.MyOrdersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的订单页面
 */
public class MyOrdersActivity extends AppActivity {

    /**
     * Assigned in initView and read in initData.
     */
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_my_orders;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The parameter is an index into the fragment list and defaults to 0, the all-orders tab;
        // passing 2, for example, opens the tab built with paid.
        int currentItem = CCUtil.getNavigateParam(this, "CC_NULL_KEY", 0);
        // Passing false jumps straight to the tab without the smooth-scroll animation.
        this.viewPager.setCurrentItem(currentItem, false);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.my_orders);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        // navigation sends right-item position 0 to the message page and every other position to
        // order search.
        builder.addRightIcon(R.drawable.ic_black_more, 0.0F, 20.0F);
        builder.addRightIcon(R.drawable.ic_black_search, 0.0F, 20.0F);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setOnRightItemClickListener(new NavigationBar.OnRightItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                navigation(view, position);
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        EasyIndicator indicator = findViewById(R.id.my_orders_indicator);
        this.viewPager = findViewById(R.id.my_orders_vp);
        // With five pages, no page is more than four away from the current one, so a limit of 5
        // keeps all fragments alive once they are created.
        this.viewPager.setOffscreenPageLimit(5);
        // Takes its pages from createFragments, whose order must match the indicator titles added
        // below.
        this.viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), createFragments()));

        IndicatorHelper.Builder builder = IndicatorHelper.builder();
        builder.setContext(this);
        builder.setIndicator(indicator);
        builder.setViewPager(this.viewPager);
        builder.setIndicatorColor(ResourceUtil.getColor(R.color.color_ff5900));
        // Selected tabs use larger text (16 vs 14), bold type and black text; normal tabs use the
        // 666666 colour.
        builder.setNormalTextSize(14.0F);
        builder.setSelectedTextSize(16.0F);
        builder.setNormalTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        builder.setSelectedTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        builder.setSelectedTextColor(ResourceUtil.getColor(R.color.black));
        builder.setNormalTextColor(ResourceUtil.getColor(R.color.color_666666));
        // Titles are added in pager order: all, pay, send, take, finish.
        builder.addTitle(getString(R.string.all));
        builder.addTitle(getString(R.string.order_pay));
        builder.addTitle(getString(R.string.order_send));
        builder.addTitle(getString(R.string.order_take));
        builder.addTitle(getString(R.string.order_finish));
        builder.build();
    }

    @Override
    protected void initListener() {

    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The first tab, titled all, is given null rather than a status string.
        fragments.add(MyOrdersFragment.newInstanceByData(null));
        fragments.add(MyOrdersFragment.newInstanceByData("create"));
        fragments.add(MyOrdersFragment.newInstanceByData("paid"));
        fragments.add(MyOrdersFragment.newInstanceByData("shipping"));
        fragments.add(MyOrdersFragment.newInstanceByData("complete"));
        return fragments;
    }

    @SingleClick
    private void navigation(View view, int index) {
        // Any index other than 0 goes to order search.
        if (index == 0) {
            //跳转到消息页
            MessageNavigator.openMessage();
        } else {
            //跳转到搜索订单页
            MyNavigator.openSearchOrder();
        }
    }

    /**
     * Calls navigation on the given activity directly; the joinPoint argument is not used.
     */
    static final void performAdvisedItemClick(MyOrdersActivity activity, View view, int index, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigation(view, index);
    }
}
