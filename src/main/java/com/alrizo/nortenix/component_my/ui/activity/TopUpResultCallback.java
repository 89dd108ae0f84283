/*
 * Passes the outcome of the asynchronous top-up component call back to
 * MyWalletActivity.onRouteResult, so a successful top-up reloads the wallet.
 */
package com.alrizo.nortenix.component_my.ui.activity;

class TopUpResultCallback implements com.billy.cc.core.component.IComponentCallback {
    final MyWalletActivity activity;
    TopUpResultCallback(MyWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(com.billy.cc.core.component.CC cc, com.billy.cc.core.component.CCResult result) {
        activity.onRouteResult(result);
    }
}
