/*
 * Renders the single header item of the wallet screen in a vlayout page: a status bar spacer, the
 * balance text, three action buttons and an empty-or-error placeholder. The balance and the two
 * flags are kept in fields and read on each bind. setBalance also calls notifyDataSetChanged,
 * while the flag setters only store their value, so a flag change shows on the next bind. All
 * three buttons report to the same selectListener with the same item and position, and the
 * listener tells them apart by the clicked view.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alrizo.nortenix.component_my.R;

public class MyWalletHeaderDelegateAdapter extends BaseDelegateAdapter {
    /** 是否有空钱包 */
    private boolean hasEmptyWallet = false;
    /** 是否有网络错误 */
    private boolean hasNetworkError = false;
    /** 余额 */
    private String balance = "0.0";

    public void setHasEmptyWallet(boolean hasEmptyWallet) {
        this.hasEmptyWallet = hasEmptyWallet;
    }

    public void setHasNetworkError(boolean hasNetworkError) {
        this.hasNetworkError = hasNetworkError;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Object item, int position) {
        // 适配沉浸式状态栏
        View statusBarView = holder.getHelper().getView(R.id.item_my_wallet_status_bar_v);
        // The spacer's height is set to the status bar height on every bind, so the content below
        // it starts beneath the status bar in an immersive layout.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(holder.getItemView().getContext());
        statusBarView.setLayoutParams(layoutParams);

        ViewHolderHelper helper = holder.getHelper();
        // 设置余额
        helper.setText(R.id.item_my_wallet_balance_tv, balance);

        // 充值按钮点击事件
        helper.setOnClickListener(R.id.item_my_wallet_top_up_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectListener) {
                    selectListener.onItemSelected(v, item, position);
                }
            }
        });

        // 提现按钮点击事件
        helper.setOnClickListener(R.id.item_my_wallet_get_cash_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectListener) {
                    selectListener.onItemSelected(v, item, position);
                }
            }
        });

        // 银行卡
        helper.setOnClickListener(R.id.item_my_wallet_bank_card_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectListener) {
                    selectListener.onItemSelected(v, item, position);
                }
            }
        });

        // 显示或隐藏空钱包
        helper.setVisibility(R.id.item_my_wallet_fl, hasEmptyWallet || hasNetworkError ? View.VISIBLE : View.GONE);
        // The status text shows only for a network error. An empty wallet alone shows the frame
        // and image but keeps the text's space by using INVISIBLE.
        helper.setVisibility(R.id.item_my_wallet_status_tv, hasNetworkError ? View.VISIBLE : View.INVISIBLE);
        // If both flags are true, the network error image wins because it is set second. If
        // neither flag is true, the image is left unchanged inside a hidden frame.
        if (hasEmptyWallet) {
            holder.getHelper().setDrawable(R.id.item_my_wallet_status_img, R.drawable.ic_empty_wallet);
        }
        if (hasNetworkError) {
            holder.getHelper().setDrawable(R.id.item_my_wallet_status_img, R.drawable.ic_network_error);
        }
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        // A single-item layout, matching getItemCount returning 1.
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_my_wallet_header;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setBalance(String balance) {
        this.balance = balance;
        notifyDataSetChanged();
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
