package com.nortenix.mylibrary.wechat;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.nortenix.mylibrary.PayConfig;
import com.nortenix.mylibrary.core.PayCallback;
import com.nortenix.mylibrary.core.PayStrategy;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用微信支付
 */
public class WeChatPayStrategy implements PayStrategy {

    private final String appId;

    private IWXAPI api;

    public WeChatPayStrategy(LifecycleOwner owner, String appId, String apiKey) {
        this.appId = appId;
        Context context = null;
        if (owner instanceof Fragment) {
            context = ((Fragment) owner).getContext();
        }
        if (owner instanceof Activity) {
            context = (Activity) owner;
        }
        if (context != null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
        }
    }

    /**
     * 是否安装了微信
     */
    public boolean isWeChatInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    /**
     * WeChat reports the result to the app's WXPayEntryActivity, not to this object, so the
     * callback is kept in PayConfig where that activity reads it.
     */
    @Override
    public void setCallback(PayCallback callback) {
        PayConfig.getInstance().setCallback(callback);
    }

    /**
     * orderInfo is the server's signed app-pay order as JSON (partnerid, prepayid, noncestr,
     * timestamp, package, sign). Text that is not JSON is reported as a failure.
     */
    @Override
    public void pay(String orderInfo) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(orderInfo);
            req.appId = json.optString("appid", appId);
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            PayCallback callback = PayConfig.getInstance().getCallback();
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        api.sendReq(req);
    }
}
