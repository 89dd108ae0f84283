package com.alrizo.nortenix.component_home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.alrizo.nortenix.component_home.entity.OneToOneInfo;

import java.util.List;

import app.http.EasyHttp;

/**
 * Loads the one-to-one staff list for the dialog-backed page.
 */
public class OneToOneViewModel extends BaseViewModel {

    public OneToOneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取专属一对一信息
     */
    public void loadStaffers() {
        // Posts the list under the plain SUCCESS status, no result code of its own. Observers tell it apart only by its
        // payload.
        addDisposable(EasyHttp.get("/system/staffer/all").execute(new RequestDialogCallback<List<OneToOneInfo>>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(List<OneToOneInfo> oneToOneInfos, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", oneToOneInfos));
            }
        }));
    }
}
