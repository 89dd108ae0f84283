/*
 * Hosts a PayOrderFragment for an order received as a CC navigation parameter, and reports the
 * outcome to the CC caller when the screen closes. readExtras stores the order, initView hands it
 * to the fragment, and initData keeps the CC call id. Other code flags success through
 * markPaySuccess and can store a position through setIndex. onDestroy then turns the paySuccess
 * flag into a CC success or error result for the saved call id.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.PayOrderInfo;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.fragment.PayOrderFragment;
import com.alrizo.nortenix.component_my.vm.PayOrderViewModel;

public class PayOrderActivity extends AppActivity<PayOrderViewModel> {
    private String callId;
    private PayOrderInfo payOrderInfo;
    private int index;
    /**
     * Starts false, so any close without a markPaySuccess call reports an error to the caller.
     */
    private boolean paySuccess = false;

    @Override
    protected void applyEnterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // The order is read under the fixed "CC_NULL_KEY" key. If it is absent, payOrderInfo stays
        // null, the fragment receives null and getOrderId returns null.
        payOrderInfo = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_pay_order;
    }

    @Override
    protected void initData(Bundle bundle) {
        callId = CCUtil.getNavigateCallId(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAfterView() {
        StatusBarUtil.setTransparentStatusBar(this);
    }

    @Override
    protected void initView() {
        loadRootFragment(R.id.pay_order_fl, PayOrderFragment.newInstance(payOrderInfo));
    }

    @Override
    protected void setPortrait() {}

    public String getOrderId() {
        return payOrderInfo == null ? null : payOrderInfo.id;
    }

    public int getIndex() {
        return index;
    }

    public void markPaySuccess() {
        paySuccess = true;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onDestroy() {
        // A result is sent only when the screen was opened through a CC call that supplied an id.
        // Otherwise there is nobody to answer.
        if (!TextUtils.isEmpty(callId)) {
            if (paySuccess) {
                CC.sendCCResult(callId, CCResult.success());
            } else {
                CC.sendCCResult(callId, CCResult.error(null));
            }
        }
        // The result is sent before super.onDestroy, while the activity's fields still hold their
        // final values.
        super.onDestroy();
    }
}
