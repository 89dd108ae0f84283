/*
 * Binds a phone number to a third-party account by sending the number, the SMS token and the
 * social user's info. On success it posts a "SUCCESS" result on the message event, carrying the
 * returned UserInfo. Nothing here saves that user or marks the session logged in; whoever observes
 * the event receives the data and decides what to do with it.
 */
package com.alrizo.nortenix.component_login.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.alrizo.nortenix.component_login.api.MemberRequests;

/**
 * package: com.alrizo.nortenix.component_login.vm
 * class:   BindPhoneViewModel
 * desc:    绑定手机号相关
 */
public class BindPhoneViewModel extends BaseViewModel {

    private MemberRequests repository;

    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
        repository = new MemberRequests();
    }

    public void bindPhone(String mobile, String smsToken, SocialUserInfo socialUserInfo) {
        addDisposable(repository.bindThirdPartAccount(mobile, smsToken, socialUserInfo).execute(new RequestDialogCallback<UserInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(UserInfo data, String msg) {
                // The UserInfo goes out exactly as the server returned it and is not kept in this
                // view model.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", data));
            }
        }));
    }
}
