/*
 * Static result screen for an exchange that loads no data. Both the toolbar's back arrow and the
 * finish text close it.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_member.R;

/**
 * 兑换结果
 */
public class ExchangeResultActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.member_activity_exchange_result;
    }

    @Override
    protected void initView() {
        // The toolbar gets the exchange-result title and a dark status bar, and its left arrow
        // ends the activity like the finish text does.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.exchange_result);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int action) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.exchange_result_finish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty because the screen shows only what the layout and the title provide.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
