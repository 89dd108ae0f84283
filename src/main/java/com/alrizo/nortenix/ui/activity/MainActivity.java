/*
 * Main screen that holds five tab fragments in one container under a bottom navigation bar.
 * switchTab shows the chosen fragment, hides the one at currentIndex, and then records the new
 * index. initData reads bottomNavigationView and contentLayout, so initView has to find them
 * first. The cart observer is created in initData and given its listener in initListener, so that
 * order is needed too. The view model sends back ResultEvent objects tagged with status strings.
 * The observer uses them to set the bar labels, show the cart badge, or open the update screen.
 */
package com.alrizo.nortenix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.entity.AppUpdateInfo;
import com.nortenix.framelibrary.entity.BottomNavigationBarInfo;
import com.nortenix.framelibrary.entity.OnTabSelectedListener;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.ImRouter;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.widget.navigation.tab.TabsNavigationBar;
import com.alrizo.nortenix.R;
import com.alrizo.nortenix.entity.CartProductNetworkObserver;
import com.alrizo.nortenix.jpush.JPushManager;
import com.alrizo.nortenix.util.CartProductNetworkObserverUtil;
import com.alrizo.nortenix.util.UnLoginHint;
import com.alrizo.nortenix.vm.MainViewModel;
import com.alrizo.nortenix.widget.BottomNavigationView;

/**
 * 程序主界面
 * 包含首页、分类、会员、购物车、我的五个 Tab
 */
public class MainActivity extends AppActivity<MainViewModel> implements OnTabSelectedListener {
    /**
     * Indexed by tab position: 0 home, 1 category, 2 member, 3 cart, 4 my. Tab positions index
     * this array directly, so they must be 0 to 4.
     */
    private AppFragment[] fragments = new AppFragment[5];
    /**
     * Position of the fragment now shown; switchTab hides the fragment at this index.
     */
    private int currentIndex;

    /** 上一次点击返回键的时间 */
    private long lastBackPressTime = 0L;
    /** 购物车商品变化观察者工具 */
    private CartProductNetworkObserverUtil cartProductObserver;

    /** 底部导航 */
    private BottomNavigationView bottomNavigationView;
    /** 内容布局 */
    private FrameLayout contentLayout;
    /**
     * Built in initData over contentLayout, and told the selected position on every tap in the
     * bar.
     */
    private UnLoginHint unLoginHint;

    /**
     * Finds a fragment already attached to the activity, such as one restored after recreation, by
     * the class the view model gives for the module and name; returns null when none is attached.
     */
    private AppFragment findTabFragment(String module, String fragmentName) {
        return (AppFragment) findFragment(viewModel.getFragmentClass(module, fragmentName));
    }

    /**
     * The old index must be read before it is overwritten, because it tells switchFragment which
     * fragment to hide.
     */
    private void switchTab(int position) {
        switchFragment(fragments[position], fragments[currentIndex]);
        currentIndex = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 设置标签
        JPushManager.getInstance().setMemberTags(getApplicationContext());
        // 更新极光别名（MemberId）
        if (UserSessionManager.getInstance().isLoggedIn()) {
            JPushManager.getInstance().setAlias(getApplicationContext(), UserSessionManager.getInstance().getMemberId());
        }
        // 关闭 IM
        ImRouter.closeIm();
        // 获取要显示的 Tab 位置，默认为当前选中位置
        currentIndex = CCUtil.getNavigateParam(this, "KEY_DATA", currentIndex = bottomNavigationView.getSelectedIndex());

        // 已有恢复的 Fragment 时直接复用，否则新建
        fragments[0] = findTabFragment("HOME", "GET_HOME_FRAGMENT_CLASS");
        // Only the home fragment is checked: null means a fresh start, so all five fragments are
        // created; otherwise the other four are looked up again.
        if (fragments[0] == null) {
            fragments[0] = viewModel.getFragment("HOME", "GET_HOME_FRAGMENT");
            fragments[1] = viewModel.getFragment("CATEGORY", "GET_FIND_DRUG_FRAGMENT");
            fragments[2] = viewModel.getFragment("MEMBER", "GET_MEMBER_CENTER_FRAGMENT");
            fragments[3] = viewModel.getFragment("CART", "GET_CART_FRAGMENT");
            fragments[4] = viewModel.getFragment("MY", "GET_MY_FRAGMENT");
            // All five are added to the container, and only the one at currentIndex is shown at
            // first.
            loadMultiRootFragment(R.id.main_content_fl, currentIndex, fragments[0], fragments[1], fragments[2], fragments[3], fragments[4]);
            bottomNavigationView.setSelectedIndex(currentIndex);
        } else {
            fragments[1] = findTabFragment("CATEGORY", "GET_FIND_DRUG_FRAGMENT_CLASS");
            fragments[2] = findTabFragment("MEMBER", "GET_MEMBER_CENTER_FRAGMENT_CLASS");
            fragments[3] = findTabFragment("CART", "GET_CART_FRAGMENT_CLASS");
            fragments[4] = findTabFragment("MY", "GET_MY_FRAGMENT_CLASS");
            bottomNavigationView.setSelectedIndex(currentIndex);
        }

        // Bound to the activity lifecycle; its change listener is set later in initListener.
        cartProductObserver = new CartProductNetworkObserverUtil(getLifecycle());

        // 检查应用更新
        viewModel.checkAppUpdate();
        // 获取底部导航栏信息
        viewModel.loadBottomNavigation();

        // 未登录提示
        unLoginHint = new UnLoginHint(this, this, contentLayout);

        viewModel.refreshMemberToken();
    }

    @Override
    protected void initView() {
        bottomNavigationView = findViewById(R.id.main_bnv);
        contentLayout = findViewById(R.id.fl_content);
    }

    @Override
    protected void initAfterView() {
        StatusBarUtil.setTransparentStatusBar(this);
    }

    @Override
    protected void initListener() {
        bottomNavigationView.setOnTabChangeListener(new TabsNavigationBar.SimpleTabChangeListener() {
            @Override
            public void onTabSelected(View v, int position) {
                // The login hint is updated for the tapped position before the fragment changes.
                unLoginHint.setLoginState(position);

                switchTab(position);
            }
        });

        cartProductObserver.setCartProductChangeListener(new CartProductNetworkObserver.OnCartProductChangeListener() {
            @Override
            public void onCartProductChange() {
                // 购物车商品变化时刷新购物车数量
                viewModel.loadCartCount();
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Each status string selects which part of the screen the event's data updates;
                // unknown statuses are ignored.
                switch (resultEvent.getStatus()) {
                    case "RESULT_CODE_BOTTOM_NAVIGATION_BAR_INFO":
                        BottomNavigationBarInfo bottomNavigationBarInfo = (BottomNavigationBarInfo) resultEvent.getData();
                        bottomNavigationView.setTextData(bottomNavigationBarInfo);
                        break;
                    case "RESULT_CODE_CART_COUNT":
                        // The data is unboxed from an Integer to set the cart badge.
                        bottomNavigationView.setCartNum((Integer) resultEvent.getData());
                        break;
                    case "RESULT_CODE_APP_UPDATE_INFO":
                        MyNavigator.openUpdate((AppUpdateInfo) resultEvent.getData());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // lastBackPressTime starts at 0, so the first press only shows the toast. A second press
        // 1500 ms later finishes the screen, while one 2500 ms later restarts the timer and shows
        // the toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000L) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastHelper.show(getString(R.string.press_again_to_exit_hint));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the new intent has no "KEY_DATA" extra, the current index is used, so nothing
        // changes.
        int position = intent.getIntExtra("KEY_DATA", currentIndex);
        if (position != currentIndex) {
            // 切换 Fragment
            bottomNavigationView.setSelectedIndex(position);
            switchTab(position);
            currentIndex = position;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first, so the badge catches cart changes made on
        // other screens.
        super.onResume();
        // 更新购物车数量
        viewModel.loadCartCount();
    }

    /**
     * Tab change requested through OnTabSelectedListener: the bar selection is kept in step with
     * the shown fragment, but unLoginHint is not updated here.
     */
    @Override
    public void onTabSelected(int position) {
        bottomNavigationView.setSelectedIndex(position);
        switchTab(position);
    }
}
