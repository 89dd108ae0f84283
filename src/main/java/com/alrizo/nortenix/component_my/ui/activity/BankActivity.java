/*
 * Shows a list of banks loaded through the view model and lets the user pick one. Tapping a row
 * stores the bank and finishes the screen. onDestroy then returns that bank to the component
 * caller, or an error when nothing was picked. The loading framework is enabled, so onLoadRetry
 * handles both the first load and retries.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.Bank;
import com.alrizo.nortenix.component_my.ui.adapter.BankRvAdapter;
import com.alrizo.nortenix.component_my.vm.BankViewModel;

import java.util.List;

/**
 * 选择银行
 *
 */
public class BankActivity extends AppActivity<BankViewModel> {

    private String callId;

    /** 银行列表 */
    private RecyclerView bankRv;

    private BankRvAdapter adapter = new BankRvAdapter();

    /**
     * Null means the user left without choosing, which onDestroy reports as an error.
     */
    private Bank selectedBank = null;

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_bank;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        callId = CCUtil.getNavigateCallId(this);
        // Reuses the retry hook for the first load, so the first load and a retry follow the same
        // path.
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<Bank>() {
            @Override
            public void onItemClick(View view, Bank bank, int position) {
                // 设置银行
                selectedBank = bank;
                // Finishing straight away ends the screen after one pick, and onDestroy delivers
                // the bank.
                finish();
            }
        });
        // Every message event is treated as a bank list, because this screen only ever asks for
        // banks.
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // 更新银行列表
                List<Bank> banks = (List<Bank>) result.getData();
                adapter.setDataAndNotify(banks);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.bank_of_deposit);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow).setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Going back leaves selectedBank null, so the caller gets an error result.
                onBackPressedSupport();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        bankRv = (RecyclerView) findViewById(R.id.bank_rv);
        bankRv.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a 1dp divider converted to pixels.
        bankRv.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(1.0F)));
        bankRv.setAdapter(adapter);
    }

    @Override
    protected void onLoadRetry() {
        viewModel.loadBanks();
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(callId) && !isChangingConfigurations()) {
            if (selectedBank != null) {
                // 传递结果集
                CC.sendCCResult(callId, CCResult.successWithNoKey(selectedBank));
            } else {
                // 取消
                CC.sendCCResult(callId, CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
