/*
 * Performs login by SMS code, by password, or by a third-party account id. Every successful
 * response goes through one shared step, which shows a toast, stores the user, marks the session
 * logged in, installs the authorization header for later requests and posts "SUCCESS". The
 * third-party path has an extra branch. When the server answers with the code "unbindMobile", it
 * asks the "LOGIN" component to open phone binding with the social user. If that call reports
 * success, it finishes login with the UserInfo it returns. setPushAlias is called by none of the
 * login methods here.
 */
package com.alrizo.nortenix.component_login.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_login.R;
import com.alrizo.nortenix.component_login.api.MemberRequests;

/**
 * package: com.alrizo.nortenix.component_login.vm
 * class:   LoginViewModel
 * desc:    登录相关
 */
public class LoginViewModel extends BaseViewModel {

    private MemberRequests repository;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        repository = new MemberRequests();
    }

    /**
     * The user is saved and the header added before "SUCCESS" is posted, so observers that react
     * to it already see a logged-in session. data must be non-null, because its authorization
     * field is read.
     */
    private void onLoginSuccess(UserInfo data) {
        ToastHelper.show(ResourceUtil.getString(R.string.login_success));
        UserSessionManager.getInstance().saveUserInfo(data);
        UserSessionManager.getInstance().setLoggedIn();
        AppHeadersInterceptor.getInstance().addAuthorizationHeader(data.authorization);
        getMessageEvent().setValue(ResultEvent.createWithStatus("SUCCESS"));
    }

    public void setPushAlias(){
        // Asks the "APP" component to run "SET_JPUSH_ALIAS"; the call's result is not inspected.
        CC.Builder cc = CC.obtainBuilder("APP");
        cc.setActionName("SET_JPUSH_ALIAS");
        cc.build().call();
    }

    /**
     * 验证码登录
     */
    public void loginWithCredentials(String mobile, String smsCode, String extra) {
        addDisposable(repository.loginByCode(mobile, smsCode, extra).execute(new RequestDialogCallback<UserInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(UserInfo data, String msg) {
                onLoginSuccess(data);
            }
        }));
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(String mobile, String password) {
        addDisposable(repository.loginByPassword(mobile, password).execute(new RequestDialogCallback<UserInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(UserInfo data, String msg) {
                onLoginSuccess(data);
            }
        }));
    }

    /**
     * 第三方登录
     */
    public void loginWithSocialAccount(SocialUserInfo socialUserInfo) {
        // Only socialUserInfo.userId goes to the server; the whole object is kept for the binding
        // fallback in onRequestFail.
        addDisposable(repository.loginByThirdPart(socialUserInfo.userId).execute(new RequestDialogCallback<UserInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(UserInfo data, String msg) {
                onLoginSuccess(data);
            }

            // This override does not call super, so it replaces the failure handling for this
            // request; codes other than "unbindMobile" produce nothing here.
            @Override
            public void onRequestFail(String code, String msg) {
                //未绑定手机号，跳转绑定手机号界面
                if (code.equals("unbindMobile")) {
                    CC.Builder builder = CC.obtainBuilder("LOGIN");
                    builder.setActionName("NAVIGATE_BIND_PHONE");
                    builder.setParamWithNoKey(socialUserInfo);
                    // The callback runs on the main thread, so onLoginSuccess can set the event
                    // value directly; a non-success result posts nothing and leaves the user
                    // logged out.
                    builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                // The item is cast to UserInfo, so the binding screen must return
                                // one.
                                UserInfo userInfo = (UserInfo) result.getDataItemWithNoKey();
                                onLoginSuccess(userInfo);
                            }
                        }
                    });
                }
            }
        }));
    }
}
