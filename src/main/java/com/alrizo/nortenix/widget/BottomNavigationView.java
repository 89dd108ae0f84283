/*
 * Builds a five-tab bottom bar by layering a white, full-size ImageView under a TabsNavigationBar.
 * The constructor creates one tab view per title resource, hands the list to the bar and selects
 * the first tab. The fourth tab is a CartTabView so that its badge count can be set later.
 * Selection and the change listener are passed through to the bar. Text and colour theming instead
 * walks the tab list kept here, which holds the same objects the bar displays.
 */
package com.alrizo.nortenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.BottomNavigationBarInfo;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.nortenix.framelibrary.widget.navigation.tab.TabsNavigationBar;
import com.alrizo.nortenix.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends FrameLayout {
    
    private ImageView backgroundView;
    private TabsNavigationBar navigationBar;
    
    /**
     * Kept so that setCartNum and setTextData can reach the tab objects the bar shows; list order
     * matches the index order of the three arrays below.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    
    /**
     * The three arrays are parallel by index, and initTabs loops over titleResIds.length, so the
     * icon arrays must be at least that long.
     */
    private int[] iconResIds = {
            R.drawable.ic_tab_home,
            R.drawable.ic_tab_category,
            R.drawable.ic_tab_member,
            R.drawable.ic_tab_cart,
            R.drawable.ic_tab_my
    };
    
    private int[] selectedIconResIds = {
            R.drawable.ic_tab_home_selected,
            R.drawable.ic_tab_category_selected,
            R.drawable.ic_tab_member_selected,
            R.drawable.ic_tab_cart_selected,
            R.drawable.ic_tab_my_selected
    };
    
    private int[] titleResIds = {
            R.string.home,
            R.string.find_drug,
            R.string.member,
            R.string.cart,
            R.string.my
    };
    
    public BottomNavigationView(Context context) {
        this(context, null);
    }
    
    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundView.setBackgroundColor(Color.WHITE);
        navigationBar = new TabsNavigationBar(context);
        // The background is added first so it draws beneath the bar; both fill the whole frame.
        addView(backgroundView, getFrameLayoutParams());
        addView(navigationBar, getFrameLayoutParams());
        // Must run after navigationBar is created, because it calls setTabs and setSelectedIndex
        // on it.
        initTabs();
    }
    
    private void initTabs() {
        tabItems.clear();
        for (int i = 0; i < titleResIds.length; i++) {
            // Index 3 is the cart slot in all three arrays, and setCartNum casts tabItems.get(3)
            // to CartTabView, so the position and this check must change together.
            if (i == 3) {
                tabItems.add(new CartTabView(iconResIds[i], selectedIconResIds[i],
                        ResourceUtil.getString(titleResIds[i])));
            } else {
                tabItems.add(new TabItemView(R.layout.widget_item_tab_view, iconResIds[i],
                        selectedIconResIds[i], ResourceUtil.getString(titleResIds[i])));
            }
        }
        navigationBar.setTabs(tabItems);
        // Starts with the home tab highlighted, which calls setItemSelected on the tab views
        // through the bar.
        setSelectedIndex(0);
    }
    
    private FrameLayout.LayoutParams getFrameLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    public int getSelectedIndex() {
        return navigationBar.getSelectedIndex();
    }
    
    @Override
    @Nullable
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
    
    /**
     * 设置购物车数量
     */
    public void setCartNum(int num) {
        ((CartTabView) tabItems.get(3)).setCartNumber(num);
    }
    
    /**
     * 设置Tab切换监听器
     */
    public void setOnTabChangeListener(TabsNavigationBar.OnTabChangeListener onTabChangeListener) {
        navigationBar.setOnTabChangeListener(onTabChangeListener);
    }
    
    /**
     * 设置选中下标
     */
    public void setSelectedIndex(int index) {
        navigationBar.setSelectedIndex(index);
    }
    
    /**
     * 设置Tab文本与颜色
     */
    public void setTextData(BottomNavigationBarInfo tabIcon) {
        // If either colour is empty, nothing is applied, including the tab texts.
        if (TextUtils.isEmpty(tabIcon.fontColor) || TextUtils.isEmpty(tabIcon.activeFontColor)) {
            return;
        }
        List<BottomNavigationBarInfo.TabIconBean> tabIconList = tabIcon.getTabIconList();
        for (int i = 0; i < tabItems.size(); i++) {
            // The cast holds for every tab because CartTabView extends TabItemView.
            TabItemView item = (TabItemView) tabItems.get(i);
            // The same hex is passed as start and end, so the title gradient is one flat colour;
            // "#333333" gives start = end = 0xFF333333.
            item.setNormalColorsFromHex(tabIcon.fontColor, tabIcon.fontColor);
            item.setSelectedColorsFromHex(tabIcon.activeFontColor, tabIcon.activeFontColor);
            item.setActiveBgColor(tabIcon.activeBgColor);
            // Only positions covered by the server list are renamed: a list of 3 entries changes
            // tabs 0 to 2 and leaves tabs 3 and 4 with their resource titles.
            if (i >= 0 && i < tabIconList.size()) {
                item.setTabText(tabIconList.get(i).text);
            }
        }
    }
}
