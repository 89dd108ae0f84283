/*
 * Provides a product-list header with a back button, a search box that shows the current keyword,
 * scan and message buttons, an unread badge, and three sort tabs. Tab changes become
 * ProductListNavigationListener calls that carry "DESC" or "ASC". A tab's order flips only when it
 * is reselected, and that state is held by the ProductSortTab objects kept in fields. attachTo
 * builds the bar for an Activity and inserts it ahead of the content view. Before a listener is
 * set, tab events are ignored. setKeyword and hideKeyword control what the search box passes on
 * when tapped.
 */
package com.alrizo.nortenix.component_category.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.nortenix.framelibrary.util.navigator.MessageNavigator;
import com.nortenix.framelibrary.widget.BadgeTextView;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.nortenix.framelibrary.widget.navigation.tab.TabsNavigationBar;
import com.alrizo.nortenix.component_category.R;

import java.util.ArrayList;
import java.util.List;

import app.common.aop.click.SingleClick;

/**
 * 商品列表导航栏<br/>
 */
public class ProductListNavigationBar extends LinearLayout {
    private ImageView backButton; //返回按钮
    private TextView keywordText; //关键词文本
    private FrameLayout searchLayout; //搜索框容器
    private ImageView scanButton; //扫码按钮
    private FrameLayout messageLayout; //消息图标
    private BadgeTextView badgeText; //消息数提示
    private TabsNavigationBar tabBar; //排序选项卡
    /**
     * Null until setOnNavigationBarClickListener runs. Both tab callbacks return early while it is
     * null.
     */
    private ProductListNavigationListener navigationListener;
    /**
     * The three sort tabs are kept so that reselection can toggle and read their stored sort
     * state. They sit at tab positions 0, 1 and 2.
     */
    private ProductSortTab defaultSortTab; //默认排序选项卡
    private ProductSortTab salesSortTab;
    private ProductSortTab priceSortTab;

    public ProductListNavigationBar(Context context) {
        this(context, null);
    }

    public ProductListNavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductListNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as root, the layout becomes this bar's children.
        View view = LayoutInflater.from(context).inflate(R.layout.category_widget_product_list_navigation_bar, this);

        backButton = view.findViewById(R.id.product_list_back_img);
        keywordText = view.findViewById(R.id.product_list_keyword_tv);
        searchLayout = view.findViewById(R.id.product_list_fl);
        scanButton = view.findViewById(R.id.product_list_scan_img);
        messageLayout = view.findViewById(R.id.product_list_message_fl);
        badgeText = view.findViewById(R.id.product_list_num_tv);
        tabBar = view.findViewById(R.id.product_list_tab_bar);

        // initTabs runs before any tab listener is registered, so its setSelectedIndex(0) happens
        // while no listener exists to receive it.
        initTabs();
        bindClickListeners();
    }

    /**
     * Adds the bar as the first child of the content view's parent, ahead of the content view. Its
     * final placement depends on that parent's layout.
     */
    public static ProductListNavigationBar attachTo(Activity activity) {
        ProductListNavigationBar navigationBar = new ProductListNavigationBar(activity);
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getParent();
        rootView.addView(navigationBar, 0);
        return navigationBar;
    }

    /**
     * 关闭页面
     */
    private void finishActivity() {
        // The back button finishes the page only when the context is an Activity, as it is through
        // attachTo; with any other context it does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 监听事件<br/>
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();//关闭页面
            }
        });
        keywordText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the keyword text itself always opens search with an empty keyword.
                navigateToSearch(v, "");
            }
        });
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty keyword while the keyword is hidden, because hideKeyword leaves the
                // last text in place.
                String keyword = keywordText.getVisibility() == View.VISIBLE
                        ? keywordText.getText().toString().trim() : "";
                navigateToSearch(v, keyword);
            }
        });
        scanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToScan(v);
            }
        });
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToMessage(v);
            }
        });
        tabBar.setOnTabChangeListener(new TabsNavigationBar.OnTabChangeListener() {
            @Override
            public void onTabSelected(View tab, int tabPosition) {
                // With no listener, selections still change tabs but trigger no sorting.
                if (navigationListener == null) return;
                // Positions follow the order in initTabs: 0 default, 1 sales, 2 price. A fresh
                // selection always requests DESC.
                if (tabPosition == 0) {
                    navigationListener.resetSort();
                }
                if (tabPosition == 1) {
                    navigationListener.sortBySales("DESC");
                }
                if (tabPosition == 2) {
                    navigationListener.sortByPrice("DESC");
                }
            }

            @Override
            public void onTabReselected(View tab, int tabPosition) {
                // Sort state 1 maps to DESC, and any other value maps to ASC. The toggle runs
                // before the read, so the order sent is the tab's new state. onTabSelected sends
                // DESC without reading or changing this state.
                if (navigationListener == null) return;
                // Reselecting sales or price flips its order; reselecting the default tab does
                // nothing.
                if (tabPosition == 1) {
                    salesSortTab.toggleSortState();
                    String sort = salesSortTab.getSortState() == 1 ? "DESC" : "ASC";
                    navigationListener.sortBySales(sort);
                }
                if (tabPosition == 2) {
                    priceSortTab.toggleSortState();
                    String sort = priceSortTab.getSortState() == 1 ? "DESC" : "ASC";
                    navigationListener.sortByPrice(sort);
                }
            }
        });
    }

    /**
     * 初始化tab<br/>
     */
    private void initTabs() {
        // Tabs are added in the order the position checks in the tab listener expect.
        defaultSortTab = new ProductSortTab(0);
        salesSortTab = new ProductSortTab(1);
        priceSortTab = new ProductSortTab(2);
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(defaultSortTab);
        tabs.add(salesSortTab);
        tabs.add(priceSortTab);
        tabBar.setTabs(tabs);
        // The default sort tab starts selected.
        tabBar.setSelectedIndex(0);
    }

    /**
     * 跳转至消息页面<br/>
     */
    @SingleClick
    private void navigateToMessage(View v) {
        MessageNavigator.openMessage();
    }

    /**
     * 跳转至扫码页面<br/>
     */
    @SingleClick
    private void navigateToScan(View v) {
        //component
        CC.Builder call = CC.obtainBuilder("CATEGORY");
        // The scan page is opened through a CC component call to CATEGORY with the NAVIGATE_SCAN
        // action, not through a navigator class.
        call.setActionName("NAVIGATE_SCAN");
        call.build().call();
    }

    /**
     * 跳转至搜索页<br/>
     */
    @SingleClick
    private void navigateToSearch(View v, String keyword) {
        //navigator
        CategoryNavigator.openSearchProductWithKeyword(keyword);
    }

    /**
     * 隐藏关键字<br/>
     */
    public void hideKeyword() {
        // INVISIBLE keeps the text's space in the layout, and the text itself is kept, which is
        // why the search-box click checks visibility.
        keywordText.setVisibility(View.INVISIBLE);
    }

    /**
     * 监听器回调<br/>
     */
    public interface ProductListNavigationListener {
        void sortBySales(String order);

        void resetSort();

        void sortByPrice(String order);
    }

    /**
     * Replaces any earlier listener; passing null stops all sort callbacks.
     */
    public void setOnNavigationBarClickListener(ProductListNavigationListener listener) {
        this.navigationListener = listener;
    }

    /**
     * 设置未读消息数<br/>
     */
    public void setBadgeNum(int num) {
        // Delegates to BadgeTextView, which decides how the count is displayed.
        badgeText.setNum(num);
    }

    /**
     * 填充关键词<br/>
     */
    public void setKeyword(String keyword) {
        // A null or empty keyword hides the text rather than clearing it, so the old text stays
        // but is no longer passed to search.
        if (TextUtils.isEmpty(keyword)) {
            hideKeyword();
            return;
        }
        keywordText.setText(keyword);
        keywordText.setVisibility(View.VISIBLE);
    }

}
