/*
 * Loads one prescription by the id passed as the CC parameter "KEY_ID" and shows its doctor, date,
 * status and goods list. initView binds the views and attaches an RxGoodsLvAdapter, initData asks
 * MyRxViewModel to load, and the observer registered in initListener fills the views when a
 * ResultEvent arrives. The check button stays invisible until the loaded status matches a fixed
 * string. Tapping it opens RxImageActivity with the prescription image URL.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.RxInfo;
import com.alrizo.nortenix.component_my.ui.adapter.RxGoodsLvAdapter;
import com.alrizo.nortenix.component_my.vm.MyRxViewModel;

public class RxDetailActivity extends AppActivity<MyRxViewModel> {
    private TextView nameText;
    private TextView dateText;
    private NListView goodsListView;
    private SuperTextView checkRxView;
    private TextView statusText;
    /**
     * Null until the first view-model event arrives. The check-button click reads it afterwards.
     */
    private RxInfo rxInfo;
    private RxGoodsLvAdapter goodsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_rx_detail;
    }

    @Override
    protected void initData(Bundle bundle) {
        // If the parameter is missing, id is null and is still passed to loadRxDetail.
        String id = CCUtil.getNavigateParam(this, "KEY_ID", null);
        viewModel.loadRxDetail(id);
    }

    @Override
    protected void initListener() {
        checkRxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made before the detail has arrived.
                if (rxInfo != null) {
                    RxImageActivity.start(RxDetailActivity.this, rxInfo.rpUrl);
                }
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Every event on this stream is cast to RxInfo, so the view model must post only
                // RxInfo data here.
                rxInfo = (RxInfo) resultEvent.getData();
                nameText.setText(rxInfo.doctorName);
                dateText.setText(rxInfo.createDate);
                statusText.setText(rxInfo.rpMsg);
                goodsAdapter.setData(rxInfo.recipelGoodsList);
                // Needed after setData so the list redraws with the new goods.
                goodsAdapter.notifyDataSetChanged();
                // INVISIBLE rather than GONE, so the button keeps its layout space whether or not
                // it is shown.
                checkRxView.setVisibility(rxInfo.rpMsg.equals("已开方") ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder= NavigationBar.createForActivity(this);
        builder.setTitle(R.string.prescription_detail);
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
        nameText = (TextView) findViewById(R.id.tv_name);
        dateText = (TextView) findViewById(R.id.tv_date);
        statusText = (TextView) findViewById(R.id.tv_status);
        goodsListView = (NListView) findViewById(R.id.lv_goods);
        checkRxView = (SuperTextView) findViewById(R.id.tv_check_rx);
        // Hidden at start, so nothing can be tapped before the status is known.
        checkRxView.setVisibility(View.INVISIBLE);
        goodsAdapter = new RxGoodsLvAdapter(this);
        goodsListView.setAdapter(goodsAdapter);
    }
}
