/*
 * Builds a full-size bottom bar of three tabs from parallel icon, title and colour arrays, hands
 * them to a TabsNavigationBar and passes its selection changes on to an OnTabChangeListener. The
 * constructor adds the bar before initTabs fills it, so the tabs exist before any index is
 * selected. Once setOnTabChangeListener has been called, tapping the third tab (index 2) still
 * reports position 2 to the listener. The highlight then goes back to the tab recorded in
 * lastSelectedIndex.
 */
package com.alrizo.nortenix.component_member.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.nortenix.framelibrary.widget.navigation.tab.TabsNavigationBar;
import com.alrizo.nortenix.component_member.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏
 */
public class BottomNavigationView extends FrameLayout {
    private TabsNavigationBar tabsNavigationBar;

    private List<TabItem> tabs = new ArrayList<>();

    private int normalTextColor = ResourceUtil.getColor(R.color.color_eae1d3);
    private int selectedTextColor = ResourceUtil.getColor(R.color.color_ffe27d);
    /**
     * initTabs reads normalIcons, selectedIcons and titles by the same index. All three must keep
     * the same length and order, and titles.length sets the number of tabs.
     */
    private int[] normalIcons = new int[]{R.drawable.ic_tab_get_coupon, R.drawable.ic_tab_exchange_coupon, R.drawable.ic_tab_my_coupon};
    private int[] selectedIcons = new int[]{R.drawable.ic_tab_get_coupon_selected, R.drawable.ic_tab_exchange_coupon_selected, R.drawable.ic_tab_my_coupon};
    private int[] titles = new int[]{R.string.get_coupon, R.string.exchange_coupon, R.string.my_coupon};

    /**
     * Index of the last tab that kept the selection. It starts at 0 to match the selection made in
     * initTabs.
     */
    private int lastSelectedIndex = 0;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 导航栏
        tabsNavigationBar = new TabsNavigationBar(context);
        addView(tabsNavigationBar, getFrameLayoutParams());
        // 初始化标签
        initTabs();
    }

    private void initTabs() {
        tabs.clear();
        for (int i = 0; i < titles.length; i++) {
            // The last tab gets normalTextColor for both states, so its title keeps the same
            // colour when selected.
            if (i == titles.length - 1) {
                tabs.add(new BottomTabItem(normalIcons[i], selectedIcons[i],
                        normalTextColor, normalTextColor, ResourceUtil.getString(titles[i])));
            } else {
                tabs.add(new BottomTabItem(normalIcons[i], selectedIcons[i],
                        normalTextColor, selectedTextColor, ResourceUtil.getString(titles[i])));
            }
        }
        tabsNavigationBar.setTabs(tabs);
        // Runs after setTabs so the first tab starts out highlighted.
        setSelectedIndex(0);
    }

    private FrameLayout.LayoutParams getFrameLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public int getSelectedIndex() {
        return tabsNavigationBar.getSelectedIndex();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setOnTabChangeListener(final OnTabChangeListener listener) {
        tabsNavigationBar.setOnTabChangeListener(new TabsNavigationBar.SimpleTabChangeListener() {

            @Override
            public void onTabSelected(View tabItem, int position) {
                if (listener != null) {
                    listener.onTabChanged(position);
                }
                // Example: with tab 1 selected, tapping tab 2 calls the listener with 2 and then
                // reselects 1. lastSelectedIndex stays at 1.
                if (position == 2) {
                    // 点击了 “我的优惠券”
                    setSelectedIndex(lastSelectedIndex);
                } else {
                    lastSelectedIndex = position;
                    setSelectedIndex(position);
                }

            }
        });
    }

    public void setSelectedIndex(int position) {
        tabsNavigationBar.setSelectedIndex(position);
    }

    public interface OnTabChangeListener {

        void onTabChanged(int position);
    }
}
