/*
 * Drives the two network steps of changing the account's phone number: checking the SMS code sent
 * to the old number, then submitting the new number with its SMS token and code. Each request is
 * registered with addDisposable, and its callback is bound to the status event. A success is
 * reported to the screen as a "SUCCESS" result on the message event; no failure override is given
 * here. Only a successful change writes the new number into the user session.
 */
package com.alrizo.nortenix.component_login.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_login.R;
import com.alrizo.nortenix.component_login.api.MemberRequests;

/**
 * package: com.alrizo.nortenix.component_login.vm
 * class:   AlterPhoneNumberViewModel
 * desc:    变更手机号的ViewModel
 */
public class AlterPhoneNumberViewModel extends BaseViewModel {

    /**
     * Client for the SMS code check on the old number.
     */
    private ApiService repository;
    /**
     * Client for the number change itself.
     */
    private MemberRequests alterRepository;

    public AlterPhoneNumberViewModel(@NonNull Application application) {
        super(application);
        repository = new ApiService();
        alterRepository = new MemberRequests();
    }

    /**
     * 修改手机号
     */
    public void alterPhoneNumber(String mobile, String smsToken, String smsCode) {
        addDisposable(alterRepository.updatePhoneNumber(mobile, smsToken, smsCode).execute(new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object data, String msg) {
                // The session mobile is set only after the server accepts the change, so a failed
                // request leaves the stored number as it was.
                ToastHelper.show(ResourceUtil.getString(R.string.alter_success));
                //修改成功后，更新手机号
                UserSessionManager.getInstance().setMobile(mobile);
                getMessageEvent().setValue(ResultEvent.createWithStatus("SUCCESS"));
            }
        }));
    }

    /**
     * 校验验证码验证是否成功
     */
    public void verifyOldPhoneNumber(String oldPhoneNumber, String smsCode) {
        addDisposable(repository.checkSmsCode(oldPhoneNumber, smsCode).execute(new RequestDialogCallback<String>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(String data, String msg) {
                // The returned string is passed on unchanged as the result's data, next to
                // "SUCCESS".
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", data));
            }
        }));
    }
}
