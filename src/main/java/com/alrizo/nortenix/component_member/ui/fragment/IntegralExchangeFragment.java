/*
 * Shows a paged list of integral products, with a hint text when there are none. initData creates
 * the product adapter and lays it out through a VLayoutHelper, and onLazyInitView starts the first
 * load. loadData requests a page, and the observer passes each RESULT_CODE_INTEGRATE_PRODUCTS
 * payload to the adapter.
 */
package com.alrizo.nortenix.component_member.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppListFragment;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.ui.adapter.EmptyExchangeHintAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.IntegralProductRvAdapter;
import com.alrizo.nortenix.component_member.vm.MemberCenterViewModel;

import java.util.List;

/**
 * 积分兑换界面
 */
public class IntegralExchangeFragment extends AppListFragment<MemberCenterViewModel> {

    private IntegralProductRvAdapter adapter;

    public static IntegralExchangeFragment newInstance() {
        return new IntegralExchangeFragment();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // Only the product-list status is handled; other events from the shared view model
                // are ignored.
                switch (result.getStatus()) {
                    case "RESULT_CODE_INTEGRATE_PRODUCTS":
                        List productList = (List) result.getData();
                        adapter.setItems(productList);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        // The empty state shows a product-specific hint instead of the default loading view.
        return new EmptyExchangeHintAdapter(ResourceUtil.getString(R.string.exchange_product_empty_hint));
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setRecyclerViewPaddingTop(10);
        refreshLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // The requested page number is forwarded as is to the view model.
        viewModel.loadIntegralProductsPage(page);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading starts only when the fragment is first shown lazily.
        onLoadRetry();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new IntegralProductRvAdapter();

        // The product adapter is the only section; the built helper is not kept, since nothing
        // here reads its scroll offset.
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(getContext());
        builder.setRecyclerView(refreshLayout.getRecyclerView());
        builder.addAdapter(adapter);
        builder.build();
    }
}
