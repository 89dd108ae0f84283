/*
 * Lists the user's after-sales requests in the base list screen's refresh layout. loadData asks
 * AfterSalesViewModel for a page, and the message-event observer passes each returned list to
 * AfterSalesRvAdapter. Tapping an item calls the MY component's detail action with the item id as
 * an unkeyed param. The loading and empty states come from MyOrdersEmptyStatusAdapter.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.android.loading.Gloading;
import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.AfterSalesItem;
import com.alrizo.nortenix.component_my.ui.adapter.AfterSalesRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.MyOrdersEmptyStatusAdapter;
import com.alrizo.nortenix.component_my.vm.AfterSalesViewModel;

import java.util.List;

/**
 * 功能：售后列表
 */
public class AfterSalesListActivity extends AppListActivity<AfterSalesViewModel> {

    /**
     * Created with the activity, attached to the refresh layout in initView, and filled by the
     * message-event observer.
     */
    private AfterSalesRvAdapter adapter = new AfterSalesRvAdapter();

    @Override
    protected void initListener() {
        // The base listeners are set up first, then this screen's item click and observer.
        super.initListener();
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<AfterSalesItem>() {
            @Override
            public void onItemClick(View view, AfterSalesItem data, int position) {
                // A synchronous call with no callback, so the list is not reloaded when the detail
                // screen closes.
                CC.Builder builder = CC.obtainBuilder("MY");
                builder.setActionName("NAVIGATE_AFTER_SALES_DETAIL");
                builder.setParamWithNoKey(data.id);
                builder.build().call();
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Every message event is cast to a list, so the view model must post only list
                // results on this channel. Each result is passed whole to setDataAndNotify.
                List<AfterSalesItem> items = (List<AfterSalesItem>) resultEvent.getData();
                adapter.setDataAndNotify(items);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.order_after_sale);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        return new MyOrdersEmptyStatusAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Load-more is turned on here on top of the base setup done by super.initView.
        refreshLayout.setEnableLoadMore(true);
        //列表上顶部与工具栏的间距
        refreshLayout.setRecyclerViewPaddingTop(10);

        // The 10 dp value goes through dp2px so the gap keeps the same physical size on every
        // screen density.
        DividerDecoration decoration = new DividerDecoration(0, DensityUtil.dp2px(10.0F));
        decoration.setIncludeLast(false);
        refreshLayout.addItemDecoration(decoration);
        refreshLayout.setAdapter(adapter);
    }

    @Override
    protected void loadData(boolean isClear, int page) {
        // isClear is ignored; only the page number reaches the view model.
        viewModel.loadAfterSalesList(page);
    }
}
