/*
 * Shows the wallet screen as one list made of a header adapter, which takes the balance and the
 * empty and error flags, and a footer adapter, which takes income and expense entries, under a
 * transparent navigation bar. The view model emits result events carrying the balance and the
 * entries, and the observer hands these to both adapters. Header clicks and the bar's right text
 * start component calls. Top-up and get-cash calls report back through callback objects to
 * onRouteResult, which reloads on success. Scrolling fades the bar from transparent with white
 * items to opaque white with black items, and switches the status bar style.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import aop.core.lib.aspect.CheckLogin;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.IncomeExpensesData;
import com.alrizo.nortenix.component_my.ui.adapter.MyWalletFooterDelegateAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.MyWalletHeaderDelegateAdapter;
import com.alrizo.nortenix.component_my.vm.WalletViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends AppListActivity<WalletViewModel> {

    /**
     * Its item clicks are dispatched by view id in initListener, and the show methods set its
     * empty-wallet and network-error flags.
     */
    private MyWalletHeaderDelegateAdapter headerAdapter = new MyWalletHeaderDelegateAdapter();
    private MyWalletFooterDelegateAdapter footerAdapter = new MyWalletFooterDelegateAdapter();
    /**
     * Handed to the footer by showEmpty and showError. Nothing in this code adds to it, so those
     * states leave the footer with no entries.
     */
    private List<IncomeExpensesData> incomeExpensesList = new ArrayList<>();
    private VLayoutHelper delegateAdapter;
    private NavigationBar titleBar;
    /**
     * Latest balance from the view model, stored so that navigateToGetCash can pass it on.
     */
    private String  balance = "";

    @Override
    protected void initView() {
        super.initView();
        // The header-moving listener in initListener hides the bar while this refresh header is
        // pulled down.
        refreshLayout.setEnableRefresh(true);
        // The header is added before the footer, which fixes their order in the list.
        // delegateAdapter is later read for the scroll offset and for notifyDataChanged, so it
        // must be built before those listeners and state methods run.
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(this);
        builder.setRecyclerView(refreshLayout.getRecyclerView());
        builder.addAdapter(headerAdapter);
        builder.addAdapter(footerAdapter);
        delegateAdapter = builder.build();
    }

    @Override
    protected void initAfterView() {

        // The bar is created over the content view with transparent status and bar backgrounds, so
        // the header shows beneath it until the scroll listener fills it in.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForViewAt(this, (ViewGroup) findViewById(android.R.id.content), 1);
        builder.setTitle(R.string.my_wallet, 18, Color.WHITE);
        builder.addLeftIcon(R.drawable.ic_white_left_arrow);
        builder.addRightText(R.string.detail, 16, Color.WHITE, 20, 20);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finish();
            }
        });
        builder.setOnRightItemClickListener(new NavigationBar.OnRightItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                navigateToIncomeExpenses();
            }
        });
        builder.setStatusBarColor(Color.TRANSPARENT);
        builder.setBarBackgroundColor(Color.TRANSPARENT);
        builder.setLightStatusBar();
        // Kept so the listeners can read its height and change its visibility and colors.
        titleBar = builder.build();
    }

    @Override
    protected void initListener() {
        super.initListener();

        refreshLayout.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // While the refresh header is pulled down (offset above zero), the bar is hidden.
                // It reappears once the offset returns to zero.
                titleBar.setBarVisibility(offset > 0 ? View.GONE : View.VISIBLE);
            }
        });

        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The absolute offset comes from the layout helper rather than from dy, so the
                // bar's look depends on the current position, not on the last scroll step.
                int scrollOffset = delegateAdapter.getScrollOffset();
                int barHeight = titleBar.getBarHeight();
                // The bar height is the divisor in the ratio below, so a zero height skips the
                // whole update.
                if (barHeight == 0) {
                    return;
                }
                // The switch happens at half the bar height. With a 100 px bar, offset 50 restores
                // the status bar style and offset 51 sets the light one.
                if (scrollOffset > barHeight / 2) {
                    StatusBarUtil.setLightStatusBar(MyWalletActivity.this);
                } else {
                    StatusBarUtil.restoreLightStatusBar(MyWalletActivity.this);
                }
                final int titleStartColor = Color.WHITE;
                final int titleEndColor = Color.BLACK;
                // Inside the bar height the colors blend linearly. For example, barHeight 100 and
                // offset 50 give ratio 0.5, a white bar with alpha (int)(0.5*255)=127, and title,
                // arrow and right text halfway from white to black.
                if (scrollOffset >= 0 && scrollOffset <= barHeight) {
                    float ratio = (float) scrollOffset / barHeight;
                    int titleCurrentColor = net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(ratio, titleStartColor, titleEndColor);
                    titleBar.setBarColor(Color.argb((int) (ratio * 255), 255, 255, 255));
                    titleBar.setTitleColor(titleCurrentColor);
                    titleBar.setLeftImageTint(0, titleCurrentColor);
                    titleBar.setRightTextColor(0, titleCurrentColor);
                    titleBar.setDividerColor(Color.TRANSPARENT);
                }
                // Past the bar height the fade is finished: a solid white bar, black items and a
                // visible divider. The blend block above stops at exactly barHeight, so only one
                // of the two blocks runs.
                if (scrollOffset > barHeight) {
                    titleBar.setBarColor(Color.WHITE);
                    titleBar.setTitleColor(titleEndColor);
                    titleBar.setLeftImageTint(0, titleEndColor);
                    titleBar.setRightTextColor(0, titleEndColor);
                    titleBar.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
                }
            }
        });
        // The clicked view's id picks the action. Ids not listed are ignored.
        headerAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(View view, Object object, int position) {
                int viewId = view.getId();
                if (viewId == R.id.item_my_wallet_top_up_tv) {
                    navigateToTopUp();
                } else if (viewId == R.id.item_my_wallet_get_cash_tv) {
                    navigateToGetCash();
                } else if (viewId == R.id.item_my_wallet_bank_card_tv) {
                    navigateToBankCard();
                }
            }
        });
        // Each event replaces the balance and the footer entries. KEY_BALANCE is cast to String,
        // so a value of any other type throws ClassCastException here.
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                balance = (String) resultEvent.getExtra("KEY_BALANCE");
                headerAdapter.setBalance(balance);
                footerAdapter.setItems((List) resultEvent.getExtra("KEY_DATA"));
            }
        });
    }



    @Override
    protected void loadData(boolean isLoadMore, int position) {
        // isLoadMore is not used; only position reaches the view model.
        viewModel.loadBalanceAndIncome(position);
    }

    /**
     * 组件调用成功后重新加载数据
     */
    final void onRouteResult(com.billy.cc.core.component.CCResult result) {
        // A failed result leaves the screen as it is. A success reloads with isLoadMore false and
        // position 1.
        if (result.isSuccess()) {
            loadData(false, 1);
        }
    }

    /**
     * 跳转至收支明细
     */
    @CheckLogin
    void navigateToIncomeExpenses() {
        // The synchronous call's result is discarded, so returning from this page does not trigger
        // a reload.
        com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_INCOME_EXPENSES");
        builder.build().call();
    }

    /**
     * 充值
     */
    @CheckLogin
    void navigateToTopUp() {
        com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_TOP_UP");
        // The result is delivered on the main thread to TopUpResultCallback, which calls
        // onRouteResult.
        builder.build().callAsyncCallbackOnMainThread(new TopUpResultCallback(this));

    }

    /**
     * 提现
     */
    @CheckLogin
    void navigateToGetCash() {
        com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_GET_CASH");
        // The balance from the latest event is sent as the call's unnamed parameter.
        builder.setParamWithNoKey(balance);
        builder.build().callAsyncCallbackOnMainThread(new GetCashResultCallback(this));
    }

    /**
     * 银行卡
     */
    @CheckLogin
    void navigateToBankCard() {
        com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_BANK_CARD");
        // As with the income call, the result is not checked and no reload follows.
        builder.build().call();
    }


    @Override
    public void showEmpty() {
        // Sets the empty flag, gives the footer the empty list, refreshes the adapters and turns
        // off load-more.
        headerAdapter.setHasEmptyWallet(true);
        footerAdapter.setItems(incomeExpensesList);
        delegateAdapter.notifyDataChanged();
        enableLoadMore(false);
    }

    @Override
    public void showNormal() {
        // Clears both header flags. The balance and entries themselves arrive through the event
        // observer.
        headerAdapter.setHasEmptyWallet(false);
        headerAdapter.setHasNetworkError(false);
    }

    @Override
    public void showError() {
        // Only the error flag is set, and the empty-wallet flag keeps its current value. The
        // footer is cleared as in showEmpty.
        headerAdapter.setHasNetworkError(true);
        footerAdapter.setItems(incomeExpensesList);
        delegateAdapter.notifyDataChanged();
        enableLoadMore(false);
    }

}
