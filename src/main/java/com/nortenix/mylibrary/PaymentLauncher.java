/*
 * Starts one payment from a builder: the pay type picks a strategy, the lifecycle owner ties it to
 * an Activity or Fragment, and the order string and callback are handed to it. All work happens in
 * the private constructor, so build both validates and launches, returning only the launcher
 * itself.
 */
package com.nortenix.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.nortenix.mylibrary.ali.AliPayStrategy;
import com.nortenix.mylibrary.core.PayCallback;
import com.nortenix.mylibrary.core.PayStrategy;
import com.nortenix.mylibrary.wechat.WeChatPayStrategy;

/**
 * 支付功能-统一启动的入口
 */
public class PaymentLauncher {

    /**
     * 支付策略的代理
     */
    private PayStrategy strategy;

    /**
     * 构造者
     */
    private PaymentBuilder builder;

    public static PaymentBuilder createBuilder(int payType, LifecycleOwner owner) {
        return new PaymentBuilder(payType, owner);
    }

    private void attachStrategy(PayStrategy payStrategy) {
        strategy = payStrategy;
        // pay is started before the callback is attached; AliPayStrategy reads its callback only
        // when the result message is handled.
        strategy.pay(builder.orderInfo);
        strategy.setCallback(builder.callback);
    }

    private void showWeChatNotInstalledHint() {
        Context context = null;
        if (builder.owner instanceof Fragment) {
            // getContext returns null for a detached Fragment, in which case no toast is shown.
            context = ((Fragment) builder.owner).getContext();
        }
        if (builder.owner instanceof Activity) {
            context = ((Activity) builder.owner);
        }
        if (context != null) {
            Toast.makeText(context, context.getResources().getString(R.string.wx_no_install_support_hint), Toast.LENGTH_SHORT).show();
        }
    }

    private PaymentLauncher(PaymentBuilder builder) {
        this.builder = builder;
        // Any missing input aborts silently: no strategy is created and the callback is never
        // invoked.
        if (builder.payType == -1 || builder.owner == null || TextUtils.isEmpty(builder.orderInfo) || builder.callback == null) {
            return;
        }
        // Type 0 means WeChat, 1 Alipay; any other value falls through and starts nothing.
        switch (builder.payType) {
            case 0:
                // WeChat credentials come from the PayConfig singleton, so they must be set before
                // build.
                WeChatPayStrategy wechatStrategy = new WeChatPayStrategy(builder.owner, PayConfig.getInstance().getAppId(), PayConfig.getInstance().getApiKey());
                if (wechatStrategy.isWeChatInstalled()) {
                    attachStrategy(wechatStrategy);
                } else {
                    showWeChatNotInstalledHint();
                }
                break;
            case 1:
                attachStrategy(new AliPayStrategy(builder.owner));
                break;
        }

    }

    public static class PaymentBuilder {
        private int payType = -1;
        private LifecycleOwner owner;
        private String orderInfo;
        private PayCallback callback;

        public PaymentBuilder(int payType, LifecycleOwner owner) {
            this.payType = payType;
            this.owner = owner;
        }

        public PaymentLauncher build() {
            return new PaymentLauncher(this);
        }

        public PaymentBuilder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public PaymentBuilder setCallback(PayCallback callback) {
            this.callback = callback;
            return this;
        }
    }

}
