/*
 * Loads the user's coupon data and publishes it on its own LiveData instead of the shared message
 * event.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.alrizo.nortenix.component_my.api.CouponApi;
import com.alrizo.nortenix.component_my.entity.CouponData;

public class MyCouponsViewModel extends BaseViewModel {

    private CouponApi couponApi = new CouponApi();
    /**
     * Receives SUCCESS with the CouponData, or ERROR with no data on failure. getCouponsLiveData
     * exposes it to observers.
     */
    private MutableLiveData<ResultEvent> couponsLiveData = new MutableLiveData<>();


    public MyCouponsViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCoupons() {
        addDisposable(couponApi.listCoupons()
                .execute(new RequestDialogCallback<CouponData>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(CouponData data, String msg) {
                        couponsLiveData.setValue(ResultEvent.createWithStatusAndData("SUCCESS", data));
                    }

                    @Override
                    public void onRequestFail(String errCode, String errMessage) {
                        // This override does not call super, so RequestDialogCallback's own
                        // failure handling is replaced by this ERROR event.
                        couponsLiveData.setValue(ResultEvent.createWithStatus("ERROR"));
                    }
                }));
    }

    /**
     * Returns the mutable instance itself, so callers can also set values on it.
     */
    public MutableLiveData<ResultEvent> getCouponsLiveData() {
        return couponsLiveData;
    }

}
