package com.alrizo.nortenix.entity;

import app.http.listener.UpdateListener;

import okhttp3.Request;
import okhttp3.Response;

public class CartProductNetworkObserver extends UpdateListener {
    /**
     * Each path is matched as a substring of response.request().url(); adding one here adds a cart-change
     * trigger.
     */
    private String[] mCartInterceptorUrls = {"order/cart/add/goods",
                                             "order/cart/add/combination",
                                             "order/cart/delete"};

    private OnCartProductChangeListener mOnCartProductChangeListener;

    public void setOnCartProductChangeListener(OnCartProductChangeListener onCartProductChangeListener) {
        mOnCartProductChangeListener = onCartProductChangeListener;
    }

    @Override
    public void update(Request request, Response response) {
        // Responses for which isSuccessful() is false never notify.
        if (!response.isSuccessful()){
            return;
        }
        //请求的url每匹配到一项就通知一次
        for (String url : mCartInterceptorUrls) {
            // Nothing is sent when no listener is set.
            if (response.request().url().toString().contains(url) && mOnCartProductChangeListener != null){
                mOnCartProductChangeListener.onCartProductChange();
            }
        }
    }

    /**
     * 购物车商品变化监听
     */
    public interface OnCartProductChangeListener{
        void onCartProductChange();
    }
}
