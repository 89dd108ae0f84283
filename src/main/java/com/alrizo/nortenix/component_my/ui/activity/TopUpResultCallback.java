package com.alrizo.nortenix.component_my.ui.activity;

/**
 * Passes the top-up result to the activity, which may then reload.
 */
class TopUpResultCallback implements com.billy.cc.core.component.k {
    final MyWalletActivity activity;
    TopUpResultCallback(MyWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(com.billy.cc.core.component.a_2 cc, com.billy.cc.core.component.c_2 result) {
        activity.onRouteResult(result);
    }
}
