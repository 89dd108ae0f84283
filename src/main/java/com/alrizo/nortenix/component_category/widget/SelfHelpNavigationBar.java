/*
 * Builds a vertical, white search header: a title bar with back, title and search, then four tabs,
 * one filter tab and three sort tabs. The filter tab opens a FilterPopup. Choosing a tag there
 * renames the filter tab and passes the tag id to SelfHelpNavigationListener. Sort tabs produce
 * the same DESC and ASC calls as the product list bar, shifted one position right. The constructor
 * sets up the popup, title bar and tabs before registering listeners. attachTo inserts the bar
 * ahead of an Activity's content view, and setData hands the tag list to the popup.
 */
package com.alrizo.nortenix.component_category.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.nortenix.framelibrary.widget.navigation.tab.TabsNavigationBar;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.TagInfo;
import com.alrizo.nortenix.component_category.filter.FilterPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自助找药导航栏<br/>
 */
public class SelfHelpNavigationBar extends LinearLayout {

    /**
     * Created in the constructor before bindTabListeners registers its tag listener on it.
     */
    private FilterPopup tagController;  //筛选控制器
    private TabsNavigationBar tabBar;  //标签选项卡
    private ProductPriceTab tagTab; //标签tab
    private ProductSortTab defaultSortTab; //默认排序选项卡
    private ProductSortTab salesSortTab;    //销量选项卡
    private ProductSortTab priceSortTab;  //价格选项卡
    /**
     * While null, tab events do nothing, including opening the filter popup.
     */
    private SelfHelpNavigationListener navigationListener;

    public SelfHelpNavigationBar(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Opaque white background behind the title bar and tabs.
        setBackgroundColor(0xFFFFFFFF);

        //inflateLayout
        View view = LayoutInflater.from(context).inflate(R.layout.category_widget_self_help_navigation_bar, this);

        //findViews
        tabBar = view.findViewById(R.id.self_help_tab_bar); //查找筛选标签
        tagController = new FilterPopup(context); //初始化筛选tab
        // inflate with a non-null root returns that root, so view is this LinearLayout, and the
        // cast to ViewGroup holds.
        initTitleBar(context, (ViewGroup) view); //初始化标题栏
        // initTabs runs before bindTabListeners, so the initial setSelectedIndex(1) reaches no tab
        // listener.
        initTabs(); //初始化标签选项卡
        bindTabListeners(); //监听标签切换
    }

    /**
     * 添加到Activity根布局<br/>
     */
    public static SelfHelpNavigationBar attachTo(Activity activity) {
        // Same insertion as ProductListNavigationBar.attachTo: first child of the content view's
        // parent.
        SelfHelpNavigationBar navigationBar = new SelfHelpNavigationBar(activity);
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getParent();
        rootView.addView(navigationBar, 0);
        return navigationBar;
    }

    /**
     * 标签选择<br/>
     */
    private void bindTabListeners() {
        //筛选控制器
        tagController.setTagSelectListener(new FilterPopup.TagSelectListener() {
            @Override
            public void onTagSelected(TagInfo tag) {
                // The tab is renamed even with no listener; the tag id is forwarded only when a
                // listener exists.
                setTagName(tag.name);
                if (navigationListener != null) {
                    navigationListener.selectTag(tag.id);
                }
            }
        });

        //tabBar
        tabBar.setOnTabChangeListener(new TabsNavigationBar.OnTabChangeListener() {
            @Override
            public void onTabSelected(View tab, int tabPosition) {
                if (navigationListener == null) return;

                //筛选
                if (tabPosition == 0) {
                    // The popup is anchored to this bar.
                    tagController.showPopupWindow(SelfHelpNavigationBar.this);
                }

                // Tab 0 is the filter, so sort positions are one higher than in
                // ProductListNavigationBar: 1 default, 2 sales, 3 price. A fresh selection always
                // requests DESC.
                if (tabPosition == 1) {
                    navigationListener.resetSort();
                }
                if (tabPosition == 2) {
                    navigationListener.sortBySales("DESC");
                }
                if (tabPosition == 3) {
                    navigationListener.sortByPrice("DESC");
                }
            }

            @Override
            public void onTabReselected(View tab, int tabPosition) {
                if (navigationListener == null) return;
                // Reselecting the filter tab toggles the popup; reselecting the default tab at
                // position 1 does nothing.
                if (tabPosition == 0) {
                    if (tagController.isShowing()) {
                        tagController.dismiss();
                    } else {
                        tagController.showPopupWindow(SelfHelpNavigationBar.this);
                    }
                }

                // As in the product list bar, the toggle runs before the state is read: state 1
                // sends DESC, and anything else sends ASC.
                if (tabPosition == 2) {
                    salesSortTab.toggleSortState();
                    String sort = salesSortTab.getSortState() == 1 ? "DESC" : "ASC";
                    navigationListener.sortBySales(sort);
                }
                if (tabPosition == 3) {
                    priceSortTab.toggleSortState();
                    String sort = priceSortTab.getSortState() == 1 ? "DESC" : "ASC";
                    navigationListener.sortByPrice(sort);
                }
            }
        });
    }

    /**
     * 初始化标题栏<br/>
     */
    private void initTitleBar(Context context, ViewGroup titleBarContainer) {
        //初始化标题栏
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForView(context, titleBarContainer);
        builder.setTitle(R.string.find_drug_by_illness);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.addRightIcon(R.drawable.ic_black_search);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // Back finishes the page only when the context is an Activity.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        builder.setOnRightItemClickListener(new NavigationBar.OnRightItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                //搜索页面
                CC.Builder call = CC.obtainBuilder("CATEGORY");
                call.setActionName("NAVIGATE_SEARCH_PRODUCT");
                call.build().call();
            }
        });

        // A color of 0 has zero alpha, so the title bar adds no fill over the white set in the
        // constructor.
        builder.setBarBackgroundColor(0);
        builder.build();
    }


    /**
     * 初始化标签选项卡<br/>
     */
    private void initTabs() {
        // The filter tab is position 0, so the sort tabs occupy positions 1 to 3 while keeping
        // their own arguments 0 to 2.
        tagTab = new ProductPriceTab();
        defaultSortTab = new ProductSortTab(0);
        salesSortTab = new ProductSortTab(1);
        priceSortTab = new ProductSortTab(2);
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(tagTab);
        tabs.add(defaultSortTab);
        tabs.add(salesSortTab);
        tabs.add(priceSortTab);
        tabBar.setTabs(tabs);
        // Index 1, the default sort tab, starts selected, so the popup does not open on creation.
        tabBar.setSelectedIndex(1);
    }

    /**
     * 设置筛选标签列表<br/>
     */
    public void setData(List<TagInfo> tagList) {
        if (tagController != null) {
            // The list is passed to the popup unchanged.
            tagController.setTags(tagList);
        }
    }

    /**
     * 接口回调<br/>
     */
    public interface SelfHelpNavigationListener {
        void sortBySales(String order);

        void resetSort();

        void sortByPrice(String order);

        void selectTag(String tagId);
    }

    public void setOnNavigationBarClickListener(SelfHelpNavigationListener listener) {
        this.navigationListener = listener;
    }

    /**
     * 标签命名<br/>
     */
    public void setTagName(String name) {
        // Renames tab 0, the filter tab, to the chosen tag.
        tagTab.setTitle(name);
    }

}
