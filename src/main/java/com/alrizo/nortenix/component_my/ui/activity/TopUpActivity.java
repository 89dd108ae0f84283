/*
 * Hosts TopUpFragment in the shared content layout and reports the outcome to the CC caller that
 * navigated here. initData keeps the navigation call ID, and setPaySuccess records whether payment
 * succeeded. onDestroy sends success or error for that call ID. The back arrow finishes directly
 * after a successful payment and otherwise goes through onBackPressedSupport.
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
import com.alrizo.nortenix.component_my.ui.fragment.TopUpFragment;

/**
 * 充值(注册云朵)页面
 */
public class TopUpActivity extends AppActivity {

    private String callId;//回调id
    private boolean paySuccess = false;//是否支付成功

    @Override
    protected int getLayoutId() {
        return R.layout.app_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 取得跳转时携带的CC调用ID，页面关闭时据此回传结果
        callId = CCUtil.getNavigateCallId(this);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder navigationBar = NavigationBar.createForActivity(this);
        navigationBar.setTitle(R.string.top_up);
        navigationBar.addLeftIcon(R.drawable.ic_black_left_arrow);
        navigationBar.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if(paySuccess){
                    finish();
                }else{
                    onBackPressedSupport();
                }
            }
        });
        navigationBar.setDarkStatusBar();
        navigationBar.build();
    }

    @Override
    protected void initView() {
        loadRootFragment(R.id.app_content_fl, TopUpFragment.newInstance());
    }

    @Override
    protected void initListener() {
    }

    /**
     * Public so other code can mark the payment result before the page closes; the flag decides
     * both the back-arrow path and the result sent in onDestroy.
     */
    public void setPaySuccess(boolean paySuccess){
        this.paySuccess=paySuccess;
    }

    @Override
    protected void onDestroy() {
        // Without a call ID nothing is sent. The result is sent before super.onDestroy, once per
        // destruction.
        if(!TextUtils.isEmpty(callId)){
            if(paySuccess){
                CC.sendCCResult(callId,CCResult.success());
            }else{
                // Any close without a recorded success reports an error with no message.
                CC.sendCCResult(callId,CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
