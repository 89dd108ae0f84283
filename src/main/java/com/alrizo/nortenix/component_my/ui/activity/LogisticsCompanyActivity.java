/*
 * Lists logistics companies for the user to choose from and returns the choice to whoever opened
 * the screen through a CC call. The company list comes from
 * AfterSalesViewModel.loadLogisticsCompanies and arrives through its message event into the
 * adapter. Tapping a row stores the company and closes the screen. onDestroy then sends the stored
 * company as a success result, or an error when nothing was picked.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.LogisticsCompany;
import com.alrizo.nortenix.component_my.ui.adapter.LogisticsCompanyRvAdapter;
import com.alrizo.nortenix.component_my.vm.AfterSalesViewModel;

import java.util.List;

/**
 * 选择物流公司
 */
public class LogisticsCompanyActivity extends AppListActivity<AfterSalesViewModel> {
    private String callbackId;
    private LogisticsCompanyRvAdapter companyAdapter;
    private LogisticsCompany selectedCompany;

    /**
     * The adapter is created in the constructor, so it already exists when initView and
     * initListener use it.
     */
    public LogisticsCompanyActivity() {
        companyAdapter = new LogisticsCompanyRvAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The call id is used in onDestroy to send the result. When it is empty, no result is
        // sent.
        callbackId = CCUtil.getNavigateCallId(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        companyAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<LogisticsCompany>() {
            @Override
            public void onItemClick(View view, LogisticsCompany item, int position) {
                // The selection is stored before finish so that onDestroy can read it when it
                // reports back.
                selectedCompany = item;
                finish();
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Every message event is taken as the full company list. There is no status check
                // here.
                companyAdapter.setDataAndNotify((List) resultEvent.getData());
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder barBuilder = NavigationBar.createForActivity(this);
        barBuilder.setTitle(R.string.logistics_company);
        barBuilder.addLeftIcon(R.drawable.ic_black_left_arrow);
        barBuilder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finish();
            }
        });
        barBuilder.setDarkStatusBar();
        barBuilder.build();
    }

    @Override
    protected void initView() {
        super.initView();
        // Pull-to-refresh is turned off, so the list is only loaded through loadData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAdapter(companyAdapter);
        refreshLayout.setRecyclerViewPaddingTop(10);
    }

    @Override
    protected void loadData(boolean showDialog, int page) {
        // showDialog and page are ignored, and the whole list is fetched each time.
        viewModel.loadLogisticsCompanies();
    }

    @Override
    protected void onDestroy() {
        // Report the chosen company back to the component caller
        if (!TextUtils.isEmpty(callbackId) && !isChangingConfigurations()) {
            // The isChangingConfigurations check keeps a rotation from sending a result, so the
            // caller gets a single result when the screen really closes. Leaving by the back arrow
            // leaves selectedCompany null, which produces error(null).
            if (selectedCompany != null) {
                CC.sendCCResult(callbackId, CCResult.successWithNoKey(selectedCompany));
            } else {
                CC.sendCCResult(callbackId, CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
