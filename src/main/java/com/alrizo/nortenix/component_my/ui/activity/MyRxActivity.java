/*
 * Shows the user's RxInfo entries from MyRxViewModel in a single vertical list, with load-more
 * turned off. loadData forwards the page to loadRxList. The view model's message event then
 * replaces the adapter's whole data set. Tapping a row opens RxImageActivity with that entry's
 * rpUrl.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.RxInfo;
import com.alrizo.nortenix.component_my.ui.adapter.MyRxRvAdapter;
import com.alrizo.nortenix.component_my.vm.MyRxViewModel;

import java.util.List;

public class MyRxActivity extends AppListActivity<MyRxViewModel> {

    /**
     * Field-initialised so the click listener and the recycler setup share one instance.
     */
    private MyRxRvAdapter adapter = new MyRxRvAdapter();

    @Override
    protected void initListener() {
        super.initListener();
        this.adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<RxInfo>() {
            @Override
            public void onItemClick(View view, RxInfo itemData, int position) {
                // Only the tapped item's rpUrl is passed to the image page.
                RxImageActivity.start(MyRxActivity.this, itemData.rpUrl);
            }
        });

        this.viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // The event data is cast to a list of RxInfo and replaces all current rows, with a
                // full notify rather than a diff.
                List<RxInfo> itemDataList = (List<RxInfo>) event.getData();
                adapter.setDataAndNotify(itemDataList);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.my_rx);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        super.initView();
        // Load-more is disabled, so the list is not extended by paging from the bottom.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setRecyclerPadding(12, 12, 12, 12);
        // Items are separated by a 12 dp gap, converted to pixels with dp2px.
        this.refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(12.0F)));
        // An explicit vertical LinearLayoutManager is set before the adapter is attached.
        this.refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        this.refreshLayout.setAdapter(adapter);
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // isRefresh is ignored; only the page number reaches the view model.
        this.viewModel.loadRxList(page);
    }
}
