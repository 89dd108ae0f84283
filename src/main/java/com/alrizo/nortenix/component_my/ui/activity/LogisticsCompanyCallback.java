/*
 * Receives the result of the logistics company picker component and writes it into
 * FillOutReturnLogisticsActivity. On success, it stores the unkeyed data item as selectedCompany
 * and shows that company's name in the company item. A failed result leaves any earlier choice in
 * place.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.alrizo.nortenix.component_my.entity.LogisticsCompany;

class LogisticsCompanyCallback implements IComponentCallback {
    final FillOutReturnLogisticsActivity activity;

    LogisticsCompanyCallback(FillOutReturnLogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CC cc, CCResult result) {
        if (result.isSuccess()) {
            // Casts the unkeyed data item to LogisticsCompany, so the picker must return that type
            // on success.
            activity.selectedCompany = (LogisticsCompany) result.getDataItemWithNoKey();
            activity.logisticsCompanyItem.setRightText(activity.selectedCompany.name);
        }
    }
}
