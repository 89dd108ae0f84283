/*
 * Lists past quick-inquiry sessions in a paged, refreshable list and opens a chosen one in the
 * chat screen in history mode. Page loads go to the view model, which posts loaded records as an
 * event, and the observer hands that list to the adapter.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryRecordInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryRecordRvAdapter;
import com.alrizo.nortenix.component_cart.vm.QuickInquiryRecordViewModel;

import java.util.List;

/**
 * 问诊记录页
 */
public class QuickInquiryRecordActivity extends AppListActivity<QuickInquiryRecordViewModel> {

    /**
     * The adapter is created with the activity and attached to the list in initView.
     */
    private QuickInquiryRecordRvAdapter recordAdapter = new QuickInquiryRecordRvAdapter();

    /**
     * Starts the screen from any Context with a plain Intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, QuickInquiryRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recordAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<QuickInquiryRecordInfo>() {
            @Override
            public void onItemClick(View v, QuickInquiryRecordInfo item, int position) {
                // Passing true opens the chat in history mode, so leaving it finishes at once
                // without the exit prompt.
                ProductNavigator.openQuickInquiryChat(item.id, item.getQuickInquiryStartInfo(), item.getQuickInquiryDoctorInfo(), true);
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // The data is cast to the record list without checking the status code, so every
                // event from the view model replaces the adapter data.
                List<QuickInquiryRecordInfo> data = (List<QuickInquiryRecordInfo>) resultEvent.getData();
                recordAdapter.setDataAndNotify(data);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.cart_quick_inquiry_record);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f8f8f8));
        builder.build();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.color_f8f8f8));
        // Load more is turned on, with 12 padding on each side and 12 dp gaps between records.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRecyclerPadding(12, 12, 12, 12);
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(12.0F)));
        refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setAdapter(recordAdapter);
    }

    @Override
    protected void loadData(boolean init, int page) {
        // The init flag is ignored, so first loads and later pages both go through loadRecords
        // with the page number.
        viewModel.loadRecords(page);
    }
}
