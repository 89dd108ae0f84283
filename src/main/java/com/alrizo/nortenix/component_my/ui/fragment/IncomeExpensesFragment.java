/*
 * Paged list of income and expense records, filtered by a type code from the arguments. loadData
 * asks WalletViewModel for that type and the requested page. Results arrive on the view model's
 * message event and are passed, with a diff callback, into the adapter. The first load starts from
 * onLazyInitView, and the empty state uses its own status adapter.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListFragment;
import com.alrizo.nortenix.component_my.ui.adapter.EmptyIncomeExpensesStatusAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.IncomeExpensesRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.diff.IncomeExpensesDataDiffCallback;
import com.alrizo.nortenix.component_my.vm.WalletViewModel;

import java.util.List;

/**
 * 收支列表
 */
public class IncomeExpensesFragment extends AppListFragment<WalletViewModel> {

    private IncomeExpensesRvAdapter adapter = new IncomeExpensesRvAdapter();
    /**
     * A single diff callback instance is reused for every list update.
     */
    private IncomeExpensesDataDiffCallback diffCallback = new IncomeExpensesDataDiffCallback();

    /**
     * Default that readArguments overwrites with the value passed to newInstance.
     */
    private int type = 1;

    public static IncomeExpensesFragment newInstance(int type) {
        IncomeExpensesFragment incomeExpensesFragment = new IncomeExpensesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        incomeExpensesFragment.setArguments(bundle);
        return incomeExpensesFragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        type = arguments.getInt("KEY_TYPE");
    }

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        return new EmptyIncomeExpensesStatusAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Configured after super.initView, with paging by load-more turned on, a 10 top padding
        // and a 1 dp divider between rows.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRecyclerViewPaddingTop(10);
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(1.0F)));
        refreshLayout.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // The event data is cast to a raw List without a type check, so the view model
                // must post a list of the adapter's item type.
                adapter.setDiffData((List) event.getData(), diffCallback);
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The base lazy load runs first, then onLoadRetry starts loading, at the first visibility.
        super.onLazyInitView(savedInstanceState);
        onLoadRetry();
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // isRefresh is not used. Only the page number and the fixed type decide what is requested.
        viewModel.loadIncomeExpenses(type, page);
    }

}
