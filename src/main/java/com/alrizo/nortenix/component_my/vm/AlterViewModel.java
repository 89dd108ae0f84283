/*
 * Runs account-edit requests for the signed-in user: avatar, nickname, login and payment
 * passwords, and sending and checking SMS codes. Outcomes are reported as toasts and as
 * ResultEvent status strings on the message event. Most methods pass a callback to execute and
 * register the returned disposable. changeAvatar and sendSmsCode instead subscribe a
 * RequestObserver to an Observable and register that observer. Successful nickname and avatar
 * changes are written back into UserSessionManager, and the SMS requests read the mobile number
 * from it.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import app.cache.net.JsonRx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.entity.request.ResponseException;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.MemberProfileApi;

import java.io.File;

public class AlterViewModel extends BaseViewModel {

    private ApiService fileApi = new ApiService();
    private MemberProfileApi alterApi = new MemberProfileApi();
    /**
     * Written inside the changeAvatar chain and read by its success callback. A later failed
     * upload leaves the previous URL in place.
     */
    private String uploadedUrl = null;

    public AlterViewModel(@NonNull Application application) {
        super(application);
    }

    public void changeAvatar(File avatarFile) {
        // Upload the image first, then save the returned URL as the avatar
        Observable flowable = fileApi.uploadImage(avatarFile)
                .flatMap(new Function<RequestResult<String>, ObservableSource<RequestResult>>() {
                    @Override
                    public ObservableSource<RequestResult> apply(RequestResult<String> httpResult) {
                        // A failed upload becomes a ResponseException carrying the server code and
                        // message. In that case updateAvatar is never called, and the observer's
                        // onRequestFail shows the failure toast.
                        if (httpResult.isSuccess()) {
                            // Stored before the second request starts, so onRequestSuccess writes
                            // this same URL into the session.
                            uploadedUrl = httpResult.getData();
                            return alterApi.updateAvatar(uploadedUrl);
                        }
                        return Observable.error(new ResponseException(httpResult.getResponseCode(), httpResult.getMessage()));
                    }
                })
                .compose(JsonRx.ioToMainTransformer());
        // Success here means both the upload and the avatar update passed. The session avatar
        // changes only at that point, after the server accepted the new URL.
        RequestObserver observer = new RequestObserver() {
            @Override
            public void onRequestFail(String errorCode, String errorMessage) {
                ToastHelper.show(ResourceUtil.getString(R.string.alter_fail));
            }

            @Override
            public void onRequestSuccess(Object data, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.alter_success));
                UserSessionManager.getInstance().setAvatar(uploadedUrl);
                // Posted after the session update, so an observer that reads UserSessionManager on
                // this event already sees the new avatar.
                getMessageEvent().setValue(ResultEvent.createWithStatus("SUCCESS"));
            }
        };
        // The observer is both the subscriber and the object handed to addDisposable, which ties
        // the two-step request to this view model's disposables.
        flowable.subscribeWith(observer);
        addDisposable(observer);
    }

    /**
     * Unlike changeNickname, success leaves the session untouched. Failures show the same generic
     * toast.
     */
    public void changeLoginPassword(final String newPassword) {
        addDisposable(alterApi.updatePassword(newPassword)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestFail(String errorCode, String errorMessage) {
                        ToastHelper.show(ResourceUtil.getString(R.string.alter_fail));
                    }

                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.alter_success));
                    }
                }));
    }

    public void changeNickname(final String newNickname) {
        addDisposable(alterApi.updateName(newNickname)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestFail(String errorCode, String errorMessage) {
                        ToastHelper.show(ResourceUtil.getString(R.string.alter_fail));
                    }

                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.alter_success));
                        // The local nickname changes only after the server confirms, so a failed
                        // request leaves the session as it was.
                        UserSessionManager.getInstance().setNickname(newNickname);
                    }
                }));
    }

    /**
     * There is no failure override, so errors go to RequestDialogCallback's own handling. Success
     * posts SUCCESS without a toast.
     */
    public void changePayPassword(String newPayPassword) {
        addDisposable(alterApi.updatePaymentPassword(newPayPassword)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatus("SUCCESS"));
                    }
                }));
    }

    public void checkAuthCode(String authCode) {
        // The loading dialog is shown by hand because RequestCallback, unlike
        // RequestDialogCallback, is not given the status event. Both callbacks below must hide it.
        showLoadingDialog();
        String mobile = UserSessionManager.getInstance().getMobile();
        addDisposable(fileApi.checkSmsCode(mobile, authCode)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String data, String msg) {
                        hideLoadingDialog();
                        getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_CHECK_MOBILE_AUTH_CODE"));
                    }

                    @Override
                    public void onRequestFail(String errorCode, String errorMessage) {
                        hideLoadingDialog();
                        // After hiding the dialog, failure reporting is left to the base callback.
                        super.onRequestFail(errorCode, errorMessage);
                    }
                }));
    }

    public void verifyPayPassword(String payPassword) {
        showLoadingDialog();
        addDisposable(alterApi.checkPaymentPassword(payPassword)
                .execute(new RequestCallback<Boolean>() {
                    @Override
                    public void onRequestSuccess(Boolean isCorrect, String msg) {
                        hideLoadingDialog();
                        // A successful request that returns false means the password was wrong.
                        // Only a toast is shown and no event is posted.
                        if (isCorrect) {
                            getMessageEvent().setValue(ResultEvent.createWithStatus("SUCCESS"));
                        } else {
                            ToastHelper.show(ResourceUtil.getString(R.string.pay_password_is_not_correct));
                        }
                    }

                    @Override
                    public void onRequestFail(String errorCode, String errorMessage) {
                        hideLoadingDialog();
                        super.onRequestFail(errorCode, errorMessage);
                    }
                }));
    }

    public void navigateToAlterPayPassword() {
        addDisposable(alterApi.getPaymentPasswordStatus()
                .execute(new RequestDialogCallback<Boolean>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Boolean isActivated, String msg) {
                        // The action depends on the server flag: true calls
                        // NAVIGATE_CHOOSE_ALTER_PAY_PASSWORD_WAY and false calls
                        // NAVIGATE_SET_PAY_PASSWORD, both on the MY component.
                        CC.Builder builder = CC.obtainBuilder("MY");
                        builder.setActionName(isActivated ?
                                "NAVIGATE_CHOOSE_ALTER_PAY_PASSWORD_WAY" :
                                "NAVIGATE_SET_PAY_PASSWORD");
                        builder.build().call();
                    }
                }));
    }

    public void sendSmsCode() {
        // The code goes to the mobile number stored in the session, the same number checkAuthCode
        // sends along with the typed code.
        String mobile = UserSessionManager.getInstance().getMobile();
        Observable<RequestResult> flowable = fileApi.sendVerificationCode(mobile, 1);
        RequestObserver observer = new RequestObserver() {
            @Override
            public void onRequestFail(String errorCode, String errorMessage) {
                ToastHelper.show(ResourceUtil.getString(R.string.sms_send_fail));
            }

            @Override
            public void onRequestSuccess(Object data, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.sms_send_success));
                // Only success posts RESULT_CODE_SEND_SMS. A failure shows a toast and posts
                // nothing.
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_SEND_SMS"));
            }
        };
        flowable.subscribeWith(observer);
        addDisposable(observer);
    }

}
