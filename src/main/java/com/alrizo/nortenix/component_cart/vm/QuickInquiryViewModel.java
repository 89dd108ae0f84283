/*
 * Backs the start screen of a quick inquiry by creating a consultation from the patient's start
 * info, fetching the doctor list and fetching the unordered count. Each call forwards only its
 * success data to the view, as a ResultEvent with its own status code on the message event. The
 * status event is handed to each RequestDialogCallback, which handles the rest of the request
 * state.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.alrizo.nortenix.component_cart.api.InquiryRequest;
import com.alrizo.nortenix.component_cart.entity.CreateInquiryResult;

import java.util.List;

public class QuickInquiryViewModel extends BaseViewModel {

    private InquiryRequest api = new InquiryRequest();

    /**
     * 创建问诊会话
     *
     * @param info 问诊信息
     */
    public void createInquiry(QuickInquiryStartInfo info) {
        addDisposable(api.createConsult(info).execute(new RequestDialogCallback<CreateInquiryResult>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(CreateInquiryResult data, String message) {
                // Only success is handled here; failure and completion are left to
                // RequestDialogCallback.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_CREATE_INQUIRY", data));
            }
        }));
    }

    /**
     * 获取医生列表
     */
    public void loadDoctors() {
        addDisposable(api.getDoctorList().execute(new RequestDialogCallback<List<QuickInquiryDoctorInfo>>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(List<QuickInquiryDoctorInfo> data, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_DOCTOR_LIST", data));
            }

            @Override
            public void onRequestComplete(String message) {
                // The base completion handling runs first, then finishRefresh ends the refresh
                // state whenever the doctor request completes.
                super.onRequestComplete(message);
                finishRefresh();
            }
        }));
    }

    /**
     * 获取未下单数量
     */
    public void loadUnorderedCount() {
        addDisposable(api.getUnOrderCount().execute(new RequestDialogCallback<Integer>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Integer data, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_UN_ORDER_COUNT", data));
            }
        }));
    }

    public QuickInquiryViewModel(@NonNull Application application) {
        super(application);
    }
}
