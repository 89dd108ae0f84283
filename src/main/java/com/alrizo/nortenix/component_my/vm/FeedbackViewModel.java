/*
 * Uploads single pictures and submits feedback text. Each upload posts its returned URL under
 * RESULT_CODE_UPLOAD_PICTURE. submitFeedback sends the text together with a list of picture URLs,
 * joined by ListUtil.join into one field.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ListUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.FeedbackApi;

import java.io.File;
import java.util.List;
import app.cache.net.JsonRx;

public class FeedbackViewModel extends BaseViewModel {

    private ApiService uploadApi = new ApiService();
    private FeedbackApi feedbackApi = new FeedbackApi();

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    public void submitFeedback(String content, List<String> pictures) {
        // Success posts RESULT_CODE_COMMIT_FEEDBACK after the toast. Failures fall to
        // RequestDialogCallback's own handling.
        addDisposable(feedbackApi.commitFeedback(content, ListUtil.join(pictures))
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.commit_success));
                        getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_COMMIT_FEEDBACK"));
                    }
                })
        );
    }

    public void uploadPicture(File pictureFile) {
        // doOnSubscribe is added after compose, so the loading dialog is shown as soon as
        // subscribeWith runs below.
        Observable flowable = uploadApi.uploadImage(pictureFile)
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog();
                    }
                });
        RequestObserver observer = new RequestObserver<String>() {
            @Override
            public void onRequestSuccess(String url, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_UPLOAD_PICTURE", url));
            }

            // The dialog is hidden in onRequestComplete, not onRequestSuccess. There is no failure
            // override, so errors go to RequestObserver's default handling.
            @Override
            public void onRequestComplete(String msg) {
                hideLoadingDialog();
            }
        };
        // The observer is registered as the disposable, so the upload is cleared along with the
        // view model's other requests.
        flowable.subscribeWith(observer);
        addDisposable(observer);
    }

}
