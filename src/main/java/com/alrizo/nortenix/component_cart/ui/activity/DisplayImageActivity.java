/*
 * Shows a swipeable set of images from a URL list passed through CC navigation, starting at a
 * given index, with a counter such as 2/5 kept in step with the page. The list feeds
 * DisplayImagePagerAdapter, the start index picks the pager's first page, and each page change
 * rewrites the counter. A navigation bar whose back arrow finishes the activity is built in
 * initAfterView with transparent colors.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.widget.PhotoViewPager;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.ui.adapter.DisplayImagePagerAdapter;

import java.util.ArrayList;

/**
 * 浏览图片Activity
 */
public class DisplayImageActivity extends AppActivity {

    private PhotoViewPager photoViewPager;
    private TextView numberTextView;
    /**
     * 图片列表
     */
    private ArrayList<String> imageUrls;
    /**
     * 初始Index
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_display_image;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 读取跳转参数
        currentIndex = CCUtil.getNavigateParam(this, "KEY_INDEX", currentIndex).intValue();
        // Null is the default, and showPageNumber reads imageUrls.size(), so callers must supply
        // the list.
        imageUrls = CCUtil.getNavigateParam(this, "KEY_DATA", null);

        // ViewPager
        DisplayImagePagerAdapter pagerAdapter = new DisplayImagePagerAdapter(this, imageUrls);
        photoViewPager.setAdapter(pagerAdapter);
        // set current pager
        photoViewPager.setCurrentItem(currentIndex);
        // The counter is written directly for the starting page instead of waiting for a
        // page-change callback.
        showPageNumber(currentIndex);
    }

    @Override
    protected void initListener() {
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPageNumber(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 显示当前position 的页码
     *
     * @param position Position
     */
    private void showPageNumber(int position) {
        // Positions are zero-based, so one is added: position 0 of 5 images shows 1/5.
        numberTextView.setText((position + 1) + "/" + imageUrls.size());
    }

    @Override
    protected void initView() {
        photoViewPager = findViewById(R.id.display_image_vp);
        numberTextView = findViewById(R.id.display_image_number_tv);
    }

    @Override
    protected void initAfterView() {
        // 导航条
        ViewGroup titleViewContainer = findViewById(R.id.display_image_fl);
        NavigationBar.NavigationBarBuilder Builder = NavigationBar.createForViewAt(this, titleViewContainer, 1);
        // 左侧返回按钮
        Builder.addLeftIcon(R.drawable.ic_gray_left_arrow);
        Builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int action) {
                finish();
            }
        });

        Builder.setDarkStatusBar();
        // Color 0 is fully transparent, so neither the bar nor the status bar paints a color of
        // its own.
        Builder.setBarBackgroundColor(0);
        Builder.setStatusBarColor(0);
        Builder.build();
    }
}
