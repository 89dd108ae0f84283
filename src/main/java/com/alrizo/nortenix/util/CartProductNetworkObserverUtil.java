/*
 * Ties a cart-product network observer to a lifecycle. It is registered with ListenerHub on each
 * resume and unregistered on each pause, so it receives events only while the owner is resumed.
 * The change listener can be set at any time because it is stored on the same observer instance.
 */
package com.alrizo.nortenix.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.http.listener.ListenerHub;
import com.alrizo.nortenix.entity.CartProductNetworkObserver;

/**
 * 购物车商品接口观察者工具类
 * <p>
 * 与生命周期绑定
 */
public class CartProductNetworkObserverUtil implements LifecycleObserver {
    private CartProductNetworkObserver networkObserver;

    public CartProductNetworkObserverUtil(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        this.networkObserver = new CartProductNetworkObserver();
    }

    /**
     * 当onResume时：注册观察者
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        ListenerHub.getInstance().register(networkObserver);
    }

    /**
     * 当onPause时：注销观察者
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onStop() {
        // Bound to ON_PAUSE despite its name, pairing with every resume registration.
        ListenerHub.getInstance().unregister(networkObserver);
    }

    public void setCartProductChangeListener(CartProductNetworkObserver.OnCartProductChangeListener listener) {
        networkObserver.setOnCartProductChangeListener(listener);
    }
}
