/*
 * Provides a status-bar-aware search header that stays invisible until the page scrolls past a
 * banner. The constructor inflates the layout and pushes its content down by the status bar
 * height, storing that offset in topOffset. updateVisibility later reads the same offset when it
 * decides at what scroll position the bar appears. setData fills the search placeholder and
 * applies one of three background strategies. Taps on the search text and the scan icon open the
 * matching pages through CategoryNavigator.
 */
package com.alrizo.nortenix.component_category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.util.GradientUtil;
import com.nortenix.framelibrary.util.ImageLoader;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;

import app.common.aop.click.SingleClick;
import image.loader.ImageLoaderManager;

/**
 * 选购药物自定义导航栏<br/>
 */
public class FindDrugNavigationBar extends FrameLayout implements View.OnClickListener {

    private TextView searchText; //搜索框
    private ImageView scanImage; //扫码
    private ImageView backgroundImage; //背景图
    /**
     * Set once in the constructor to the status bar height plus the layout's original top margin;
     * updateVisibility subtracts it from the banner height.
     */
    private int topOffset = 0; //控件距顶部间距

    public FindDrugNavigationBar(@NonNull Context context) {
        this(context, null);
    }

    public FindDrugNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindDrugNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout directly to this bar, so view is the bar
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.category_widget_find_drug_navigation_bar, this);

        //findViews
        LinearLayout layout = view.findViewById(R.id.ll_find_drug);
        backgroundImage = view.findViewById(R.id.iv_find_drug);
        searchText = view.findViewById(R.id.tv_search_drug_heard);
        scanImage = view.findViewById(R.id.iv_scan_drug);

        //calculateInsets
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        // The cast requires ll_find_drug to sit directly inside a FrameLayout in the inflated
        // layout; any other parent throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // Example: a 24 px status bar with a 10 px margin in the layout gives topOffset 34, which
        // becomes the new margin, so the content clears the status bar.
        topOffset = statusBarHeight + layoutParams.topMargin;
        layoutParams.topMargin = topOffset;
        layout.setLayoutParams(layoutParams);

        //initialStatus
        setVisibility(View.INVISIBLE); //默认隐藏标题栏,随滚动显示
        // Orange is the fallback background until setData applies a strategy.
        setBackgroundColor(ResourceUtil.getColor(R.color.color_ff5900));
        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        searchText.setOnClickListener(this);
        scanImage.setOnClickListener(this);
    }

    /**
     * 设置界面数据<br/>
     */
    public void setData(FindDrugData findDrugData) {
        // A null data object is ignored, leaving the current text and background. Only this object
        // is checked, so header and header.scroll must be non-null.
        if (null == findDrugData) {
            return;
        }
        searchText.setText(findDrugData.header.searchPlaceholder);
        applyScrollStyle(backgroundImage, findDrugData.header.scroll);
    }

    private void applyScrollStyle(ImageView imageView, FindDrugData.Scroll scroll) {
        // 1: 纯色 2: 渐变 3: 背景图
        switch (scroll.strategy) {
            case 1:
                // A solid color is applied as a gradient whose start and end are the same color.
                // Strategies 1 and 2 clear the image view; strategy 3 only loads into it and
                // leaves any earlier gradient behind the picture.
                GradientUtil.applyGradientHex(this, scroll.color1, scroll.color1);
                ImageLoaderManager.getInstance().clear(imageView);
                break;
            case 2:
                GradientUtil.applyGradientHex(this, scroll.color1, scroll.color2);
                ImageLoaderManager.getInstance().clear(imageView);
                break;
            case 3:
                loadBackground(imageView, scroll.bgImage);
                break;
        }
    }

    /**
     * 加载背景<br/>
     */
    private void loadBackground(ImageView imageView, String url) {
        ImageLoader.loadImage(imageView, url);
    }

    /**
     * 根据页面滚动动态改变view状态<br/>
     */
    public void updateVisibility(int scrollY, int bannerTotal) {
        // A banner total of 0 returns with no change. Without this check, a topOffset of 34 would
        // give a threshold of -34, and every scroll position would show the bar.
        if (bannerTotal == 0) return;
        // Example: bannerTotal 400 and topOffset 34 give 366. The bar shows from scrollY 366 and
        // hides at 365 or less.
        int scrollThreshold = bannerTotal - topOffset;
        // Each branch fires only on a real switch between INVISIBLE and VISIBLE. A bar set to GONE
        // elsewhere is never touched here.
        if (scrollY >= scrollThreshold && getVisibility() == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }

        if (scrollY < scrollThreshold && getVisibility() == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        // Both views share this listener, so the view id picks the page to open.
        int id = v.getId();
        if (id == R.id.tv_search_drug_heard) {
            CategoryNavigator.openSearchProduct();
        } else if (id == R.id.iv_scan_drug) {
            CategoryNavigator.openScan();
        }
    }
}
