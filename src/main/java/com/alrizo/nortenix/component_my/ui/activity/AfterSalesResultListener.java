/*
 * Callback for the after-sales reason call: on a successful result it marks the owning
 * ApplyAfterSalesActivity as submitted and finishes it, so that activity's onDestroy reports
 * success to its own caller.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;

class AfterSalesResultListener implements IComponentCallback {
    final ApplyAfterSalesActivity activity;

    AfterSalesResultListener(ApplyAfterSalesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CC cc, CCResult result) {
        if (result.isSuccess()) {
            activity.submitted = true;
            activity.finish();
        }
    }
}
