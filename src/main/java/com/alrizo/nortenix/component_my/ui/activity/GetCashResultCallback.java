package com.alrizo.nortenix.component_my.ui.activity;

/**
 * Passes the cash-out result to the activity, which may then reload.
 */
class GetCashResultCallback implements com.billy.cc.core.component.k {
    final MyWalletActivity activity;

    GetCashResultCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.billy.cc.core.component.a_2 cc, com.billy.cc.core.component.c_2 result) {
        activity.onRouteResult(result);
    }
}
