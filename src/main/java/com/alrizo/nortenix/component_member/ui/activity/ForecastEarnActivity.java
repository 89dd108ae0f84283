/*
 * Forecast-earnings screen. It shows the member's nickname from the session and asks
 * MemberCenterViewModel for share-promotion data. When the result arrives, it fills three summary
 * texts and a pager whose pages are built from that data. A three-tab bar drives the pager in one
 * direction only. The first load and any retry both go through onLoadRetry, and the toolbar is
 * built in initAfterView.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.widget.NoScrollViewPager;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.nortenix.framelibrary.widget.navigation.tab.TabsNavigationBar;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.SharePromotionInfo;
import com.alrizo.nortenix.component_member.ui.adapter.ForecastEarnVpAdapter;
import com.alrizo.nortenix.component_member.vm.MemberCenterViewModel;
import com.alrizo.nortenix.component_member.widget.ForecastEarnTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 预计收益
 */
public class ForecastEarnActivity extends AppActivity<MemberCenterViewModel> {
    private SuperTextView userNameTv;
    private SuperTextView memberNumTv;
    private SuperTextView settleForecastEarnTv;
    private SuperTextView settleAccountEarnTv;
    private TabsNavigationBar tabBar;
    private NoScrollViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.member_activity_forecast_earn;
    }

    @Override
    protected void initView() {
        userNameTv = findViewById(R.id.forecast_earn_user_name_tv);
        memberNumTv = findViewById(R.id.forecast_earn_member_num_tv);
        settleForecastEarnTv = findViewById(R.id.forecast_earn_settle_forecast_earn_tv);
        settleAccountEarnTv = findViewById(R.id.forecast_earn_settle_account_earn_tv);
        tabBar = findViewById(R.id.forecast_earn_tab_bar);
        viewPager = findViewById(R.id.forecast_earn_vp);

        // Tabs 0 to 2 line up with pager positions 0 to 2, because onTabSelected passes its
        // position straight to the pager.
        List<TabItem> list = new ArrayList<>();
        list.add(new ForecastEarnTabItem(0));
        list.add(new ForecastEarnTabItem(1));
        list.add(new ForecastEarnTabItem(2));
        tabBar.setTabs(list);
        tabBar.setSelectedIndex(0);
        // Swiping is turned off because nothing here moves the tab bar when the page changes, so
        // tabs are the only way to switch pages.
        viewPager.setNoScroll(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserInfo.MemberInfo memberInfo = UserSessionManager.getInstance().getMember();
        // When the session has no member, the nickname view keeps its layout text.
        if (memberInfo != null) {
            userNameTv.setText(memberInfo.nickname);
        }

        // The first load takes the same path as a retry.
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        tabBar.setOnTabChangeListener(new TabsNavigationBar.SimpleTabChangeListener() {
            @Override
            public void onTabSelected(View view, int position) {
                // Passing false asks for a jump to the page without smooth scrolling.
                viewPager.setCurrentItem(position, false);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Expects each event to be non-null and to carry a SharePromotionInfo as its data.
                SharePromotionInfo spi = (SharePromotionInfo) resultEvent.getData();
                memberNumTv.setText(String.valueOf(spi.count));
                // Doubles print through String.valueOf, so an estimate of 3 shows as 3.0 and 12.5
                // shows as 12.5.
                settleForecastEarnTv.setText(String.valueOf(spi.estimate));
                settleAccountEarnTv.setText(String.valueOf(spi.amount));
                // A fresh adapter for each event replaces every page, so a reload shows only the
                // latest data.
                ForecastEarnVpAdapter vpAdapter = new ForecastEarnVpAdapter(ForecastEarnActivity.this, spi);
                viewPager.setAdapter(vpAdapter);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.forecast_earn);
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

    @Override
    protected void onLoadRetry() {
        // Each call asks the view model to fetch again, and the result comes back through the
        // message event observed in initListener.
        viewModel.loadSharePromotion();
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }
}
