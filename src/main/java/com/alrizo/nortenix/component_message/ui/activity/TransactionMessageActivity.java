/*
 * Shows a refreshable, paged list of transaction messages and opens an order's detail when a row
 * is tapped. loadData asks MessageViewModel for a page. initListener observes the view model's
 * message event: the list status fills transactionMessageAdapter, and the had-read status resumes
 * navigation. A tap on a read row navigates at once. A tap on an unread row first asks the view
 * model to mark it read, and navigation happens only when the had-read result arrives.
 * navigateToOrderDetail gets an order id from the message's extre field and calls the MY component
 * with it.
 */
package com.alrizo.nortenix.component_message.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_message.R;
import com.alrizo.nortenix.component_message.entity.SystemMessage;
import com.alrizo.nortenix.component_message.ui.adapter.MessageEmptyStatusAdapter;
import com.alrizo.nortenix.component_message.ui.adapter.TransactionMessageRvAdapter;
import com.alrizo.nortenix.component_message.vm.MessageViewModel;

import java.util.List;

/**
 * <h1>消息交易信息</h1>
 *
 * Module: 消息
 *
 */
public class TransactionMessageActivity extends AppListActivity<MessageViewModel> {

    /**
     * Attached to refreshLayout in initView and refilled by the observer each time a list result
     * arrives.
     */
    private TransactionMessageRvAdapter transactionMessageAdapter = new TransactionMessageRvAdapter();

    @Override
    protected void initListener() {
        super.initListener();
        transactionMessageAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<SystemMessage>() {
            @Override
            public void onItemClick(View view, SystemMessage item, int position) {
                // 是否已读
                if (item.isRead) {
                    // A read row skips the mark-read request and goes straight to the order
                    // detail.
                    navigateToOrderDetail(item);
                } else {
                    // 没有则请求网络将其标记为已读
                    viewModel.markMessageRead(item);
                }
            }
        });

        // 订阅网络返回结果
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // Two statuses are handled and anything else is ignored. The list status is the
                // same one the system notification screen listens for.
                String resultCode = result.getStatus();
                switch (resultCode) {
                    case "RESULT_CODE_SYSTEM_MESSAGE_LIST":
                        // Unchecked cast of the payload to a raw List, passed whole to
                        // setDataAndNotify.
                        transactionMessageAdapter.setDataAndNotify((List) result.getData());
                        break;
                    case "RESULT_CODE_MESSAGE_HAD_READ":
                        // Here the payload is a single SystemMessage, the one the mark-read
                        // request was made for, so navigation uses the message carried by the
                        // result rather than the tapped item.
                        navigateToOrderDetail((SystemMessage) result.getData());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * <p> 订单详情，已经标记为已读后再跳转。</p>
     */
    private void navigateToOrderDetail(SystemMessage message) {
        // The view model derives the order id from the extre text. A null or empty id means there
        // is no order to open, so nothing happens.
        String orderId = viewModel.extractOrderId(message.extre);
        if (!TextUtils.isEmpty(orderId)) {
            // Builds a cross-component call to the component named MY with action
            // NAVIGATE_ORDER_DETAIL, passes the order id as its single unnamed parameter, then
            // invokes it with call().
            com.billy.cc.core.component.CC.Builder callBuilder = com.billy.cc.core.component.CC.obtainBuilder("MY");
            callBuilder.setActionName("NAVIGATE_ORDER_DETAIL");
            callBuilder.setParamWithNoKey(orderId);
            callBuilder.build().call();
        }
    }

    @Override
    protected void initAfterView() {
        // Same title bar setup as the system notification screen apart from the transaction_info
        // title; the back arrow finishes the activity.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.transaction_info);
        // 左侧添加返回按钮并设置监听
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int viewId) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        // 返回设置没有数据时显示的状态view
        return new MessageEmptyStatusAdapter();
    }

    @Override
    protected void initView() {
        // Spacing here is 10 both for the list's top padding and for the divider decoration's
        // dp2px height, against 19 on the system notification screen.
        super.initView();
        // 刷新，开启刷新功能，设置Refresh适配器和间隔样式
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAdapter(transactionMessageAdapter);
        refreshLayout.setRecyclerViewPaddingTop(10);
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(10.0F)));
    }

    @Override
    protected void loadData(boolean isRefresh, int pageNo) {
        // 请求网络数据
        viewModel.loadSystemNoticeMessages(pageNo);
    }
}
