/*
 * Hosts GetCashFragment for a balance withdrawal and reports the outcome to the component call
 * that opened it. The fragment receives the "CC_NULL_KEY" navigation parameter, which may be null.
 * setResultOk(true) marks a successful withdrawal. When a call id exists, onDestroy sends success
 * if the flag is set and an error otherwise.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.fragment.GetCashFragment;

/**
 * 余额提现
 */
public class GetCashActivity extends AppActivity {
    private String ccCallId;
    /**
     * Starts false, so leaving without a setResultOk(true) call reports an error to the caller.
     */
    private boolean resultOk = false;

    @Override
    protected int getLayoutId() {
        return R.layout.app_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ccCallId = CCUtil.getNavigateCallId(this);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.get_cash);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        // The fragment goes into the app_content_fl container of the shared app_content layout.
        loadRootFragment(R.id.app_content_fl, GetCashFragment.newInstance(CCUtil.getNavigateParam(this, "CC_NULL_KEY", null)));
    }

    @Override
    protected void initListener() {
    }

    /**
     * 提现是否成功的标志，成功执行 setResultOk(true);
     *
     * @param ok 是否成功
     */
    public void setResultOk(boolean ok) {
        resultOk = ok;
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy that has a call id, including one caused by a configuration
        // change.
        if (!TextUtils.isEmpty(ccCallId)) {
            if (resultOk) {
                CC.sendCCResult(ccCallId, CCResult.success());
            } else {
                CC.sendCCResult(ccCallId, CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
