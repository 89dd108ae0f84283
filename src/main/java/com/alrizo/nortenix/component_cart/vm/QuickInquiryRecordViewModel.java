/*
 * Pages through the user's inquiry records, keeps them in one in-memory list, and posts the whole
 * list after each page arrives.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.alrizo.nortenix.component_cart.api.InquiryRequest;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class QuickInquiryRecordViewModel extends BaseViewModel {

    private InquiryRequest api = new InquiryRequest();

    private List<QuickInquiryRecordInfo> records = new ArrayList<>();

    public QuickInquiryRecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载问诊记录
     *
     * @param page 当前页码
     */
    public void loadRecords(int page) {
        addDisposable(api.getPrescriptionPage(page).execute(new RequestListCallback<QuickInquiryRecordInfo>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<QuickInquiryRecordInfo> data, String message) {
                // Page 1 starts over, discarding earlier pages; later pages append, so loading
                // pages 1 and 2 of 20 records each posts 20 and then 40. The same list instance is
                // posted every time.
                if (page == 1) {
                    records.clear();
                }
                records.addAll(data);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", records));
            }
        }));
    }
}
