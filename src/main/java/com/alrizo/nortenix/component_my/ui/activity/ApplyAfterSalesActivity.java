/*
 * Screen that shows one order item and offers three after-sales options. Tapping an option opens
 * the reason screen through a CC call to the MY component, passing the option type, the item and
 * any existing after-sales id. When that call succeeds, AfterSalesResultListener sets submitted
 * and finishes this activity. onDestroy then sends success or an error back to the caller, using
 * the call id read in readExtras. The title switches between applying and editing depending on
 * whether an after-sales id was passed.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.aop.click.SingleClick;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderInfo;
import com.alrizo.nortenix.component_my.widget.OrderItemView;

public class ApplyAfterSalesActivity extends AppActivity {

    private EnhancedItem refundItem;
    private EnhancedItem exchangeGoodsItem;
    private EnhancedItem returnGoodsAndRefundItem;

    private OrderItemView orderItemView;

    // 售后申请ID，假如是修改售后申请，则该字段有值
    private String afterSalesId;

    /**
     * CC call id of the caller that navigated here; when it is empty, no result is sent on
     * destroy.
     */
    private String callbackId;

    /**
     * Order item passed in by the caller; it is shown in orderItemView and forwarded as is to the
     * reason screen.
     */
    private OrderInfo.ItemsBean orderItem;

    /**
     * Package-private so AfterSalesResultListener can set it; onDestroy reads it to choose the
     * result sent back.
     */
    boolean submitted = false;

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        callbackId = CCUtil.getNavigateCallId(this);
        afterSalesId = CCUtil.getNavigateParam(this, "KEY_AFTER_SALES_ID", null);
        orderItem = CCUtil.getNavigateParam(this, "KEY_ORDER_ITEM", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_apply_after_sales;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderItemView.setData(orderItem);
    }

    @Override
    protected void initListener() {
        refundItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type codes 1, 2 and 3 belong to the refund, exchange and return-and-refund items
                // respectively, and are passed on as KEY_TYPE.
                navigationToApplyAfterSalesReason(v, 1);
            }
        });

        exchangeGoodsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToApplyAfterSalesReason(v, 2);
            }
        });

        returnGoodsAndRefundItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToApplyAfterSalesReason(v, 3);
            }
        });
    }

    private int getTitleResId() {
        // A null or empty afterSalesId means a new application; otherwise the title reads as an
        // edit.
        return TextUtils.isEmpty(afterSalesId) ? R.string.apply_after_sales : R.string.alter_apply;
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(getTitleResId());
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View leftView, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        orderItemView = (OrderItemView) findViewById(R.id.apply_after_sales_order_item_view);
        refundItem = (EnhancedItem) findViewById(R.id.apply_after_sales_refund_item);
        exchangeGoodsItem = (EnhancedItem) findViewById(R.id.apply_after_sales_exchange_goods_item);
        returnGoodsAndRefundItem = (EnhancedItem) findViewById(R.id.apply_after_sales_return_goods_and_refund_item);
    }

    @SingleClick
    private void navigationToApplyAfterSalesReason(View v, int type) {
        CC.Builder cc = CC.obtainBuilder("MY");
        cc.setActionName("NAVIGATE_APPLY_AFTER_SALES_REASON");
        cc.addParam("KEY_AFTER_SALES_ID", afterSalesId);
        cc.addParam("KEY_TYPE", type);
        cc.addParam("KEY_ORDER_ITEM", orderItem);
        // The callback is delivered on the main thread, so the listener can set state and finish
        // the activity directly.
        cc.build().callAsyncCallbackOnMainThread(new AfterSalesResultListener(this));
    }

    static final void navigateToAfterSalesReason(ApplyAfterSalesActivity activity, View v, int type, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigationToApplyAfterSalesReason(v, type);
    }

    @Override
    protected void onDestroy() {
        // The isChangingConfigurations check stops a rotation-driven recreate from reporting a
        // result while the screen is still in use.
        if (!TextUtils.isEmpty(callbackId) && !isChangingConfigurations()) {
            if (submitted) {
                CC.sendCCResult(callbackId, CCResult.success());
            } else {
                // Any exit without a successful reason step, including the back icon, reports an
                // error with a null message.
                CC.sendCCResult(callbackId, CCResult.error(null));
            }
        }

        super.onDestroy();
    }
}
