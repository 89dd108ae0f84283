/*
 * Shows a paged list of past exchanges, with a hint text when the list is empty. initData attaches
 * the adapter, and onLazyInitView triggers the first load. loadData asks the view model for a
 * page, and the observer passes each RESULT_CODE_EXCHANGE_HISTORY payload to the adapter.
 */
package com.alrizo.nortenix.component_member.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppListFragment;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.ui.adapter.EmptyExchangeHintAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.ExchangeHistoryRvAdapter;
import com.alrizo.nortenix.component_member.vm.MemberCenterViewModel;

import java.util.List;

/**
 * 兑换记录界面
 */
public class ExchangeHistoryFragment extends AppListFragment<MemberCenterViewModel> {

    private ExchangeHistoryRvAdapter adapter;

    public static ExchangeHistoryFragment newInstance() {
        return new ExchangeHistoryFragment();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // Only the history status is handled; other events from the shared view model are
                // ignored.
                switch (result.getStatus()) {
                    case "RESULT_CODE_EXCHANGE_HISTORY":
                        List historyList = (List) result.getData();
                        adapter.setDataAndNotify(historyList);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        // Replaces the default loading-state adapter so the empty state shows the history-specific
        // hint.
        return new EmptyExchangeHintAdapter(ResourceUtil.getString(R.string.exchange_history_empty_hint));
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setRecyclerViewPaddingTop(10);
        refreshLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        viewModel.loadExchangeHistory(page);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits until the fragment is first shown lazily, not until it is created.
        onLoadRetry();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new ExchangeHistoryRvAdapter();
        // The observer writes into this adapter, so it has to exist before any history event
        // arrives.
        refreshLayout.setAdapter(adapter);
    }
}
