/*
 * Shows the user's coupons in three tabs: not used, used, and expired. Each tab is a
 * MyCouponsFragment page in a ViewPager, linked to an EasyIndicator through IndicatorHelper. The
 * view model's loadCoupons result only renames the tabs to add counts. Page index and title order
 * must stay aligned as 0, 1, 2.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.nortenix.baselibrary.adapter.BaseFragmentPagerAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.indicator.EasyIndicator;
import com.nortenix.framelibrary.widget.indicator.IndicatorHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.CouponData;
import com.alrizo.nortenix.component_my.ui.fragment.MyCouponsFragment;
import com.alrizo.nortenix.component_my.vm.MyCouponsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponsActivity extends AppActivity<MyCouponsViewModel> {

    private IndicatorHelper indicator;
    /**
     * Reused for every update and cleared before refilling, so it always holds exactly three
     * titles.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The result comes back through getCouponsLiveData, which is observed in initListener.
        viewModel.loadCoupons();
    }

    @Override
    protected void initListener() {
        viewModel.getCouponsLiveData().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // On failure the plain titles set in initView stay in place.
                if (!resultEvent.isSuccess()) {
                    return;
                }
                CouponData couponData = (CouponData) resultEvent.getData();
                tabTitles.clear();
                // Each title gets its list size in parentheses. For example, 2 unused, 5 used and
                // 0 expired coupons give "not used(2)", "used(5)" and "expired(0)". The order must
                // match the fragment pages.
                tabTitles.add(getString(R.string.not_use) + "(" + couponData.noUseCoupon.size() + ")");
                tabTitles.add(getString(R.string.use_record) + "(" + couponData.useCoupon.size() + ")");
                tabTitles.add(getString(R.string.out_of_date) + "(" + couponData.upOfDateCoupon.size() + ")");
                // indicator is built in initView. It must exist before a coupon event arrives, or
                // this call fails.
                indicator.setTitles(tabTitles);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder barBuilder = NavigationBar.createForActivity(this);
        barBuilder.setTitle(R.string.my_coupons);
        barBuilder.addLeftIcon(R.drawable.ic_black_left_arrow);
        barBuilder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finish();
            }
        });
        barBuilder.setDarkStatusBar();
        barBuilder.build();
    }

    @Override
    protected void initView() {
        EasyIndicator tabLayout = findViewById(R.id.my_coupons_indicator);
        ViewPager contentViewPager = findViewById(R.id.my_coupons_vp);

        List<Fragment> list = createFragments();
        // Pages are given in the order from createFragments, which the indicator titles must
        // follow.
        contentViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), list));

        // This color is used only for the indicator line. Selected tab text uses color_333333
        // instead.
        int selectTextColor = ResourceUtil.getColor(R.color.color_ff6d1f);
        IndicatorHelper.Builder builder = IndicatorHelper.builder();
        builder.setContext(this);
        builder.setIndicator(tabLayout);
        builder.setViewPager(contentViewPager);
        builder.setSelectedTextColor(ResourceUtil.getColor(R.color.color_333333));
        builder.setNormalTextColor(ResourceUtil.getColor(R.color.color_666666));
        builder.setIndicatorColor(selectTextColor);
        builder.setSelectedTextSize(16.0F);
        builder.setNormalTextSize(16.0F);
        builder.setSelectedTypeface(Typeface.DEFAULT_BOLD);
        builder.setNormalTypeface(Typeface.DEFAULT);
        // 设置tab的title
        builder.addTitle(getString(R.string.not_use));
        builder.addTitle(getString(R.string.use_record));
        builder.addTitle(getString(R.string.out_of_date));
        indicator = builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_my_coupons;
    }

    /**
     * Builds the three pages with index 0, 1 and 2, matching the three tab titles in order.
     */
    private List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(MyCouponsFragment.newInstance(0));
        list.add(MyCouponsFragment.newInstance(1));
        list.add(MyCouponsFragment.newInstance(2));
        return list;
    }
}
