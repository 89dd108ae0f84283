/*
 * Lists staff for one-to-one consulting. initData calls onLoadRetry, which asks the view model to
 * load staff. Each message event the view model posts then replaces the adapter's data with the
 * list the event carries. A retry reuses the same load call, so it just reloads. The RecyclerView
 * gets an adapter and a divider decoration that are both created along with the activity.
 */
package com.alrizo.nortenix.component_home.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.entity.OneToOneInfo;
import com.alrizo.nortenix.component_home.ui.adapter.OneToOneRvAdapter;
import com.alrizo.nortenix.component_home.vm.OneToOneViewModel;

import java.util.List;

public class OneToOneConsultActivity extends AppActivity<OneToOneViewModel> {
    private OneToOneRvAdapter adapter = new OneToOneRvAdapter();
    /**
     * Passes 0 and 10dp to DividerDecoration as its two arguments.
     */
    private DividerDecoration divider = new DividerDecoration(0, DensityUtil.dp2px(10.0F));

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_one_to_one_service;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        viewModel.getMessageEvent().observe(this, new Observer<com.nortenix.baselibrary.entity.ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // Every message event is treated as holding a List<OneToOneInfo>. The cast is
                // unchecked, so a wrong element type only shows up when the adapter reads an item.
                List<OneToOneInfo> tr = (List<OneToOneInfo>) event.getData();
                adapter.setData(tr);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.one_to_one_service);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finish();
            }
        });
        // Dark status bar content, plus a divider in color_f4f4f4 under the bar.
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_one_to_one);
        recyclerView.addItemDecoration(divider);
        // The divider is added before the adapter is set. Data that arrives later still shows,
        // because setData updates this same adapter.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onLoadRetry() {
        viewModel.loadStaffers();
    }
}
