/*
 * Drives an epidemic registration form for an order: it makes sure the city picker's area tree is
 * loaded, fetches any existing registration for the order, and validates and posts the filled-in
 * form. Each request follows the same pattern. An Observable is moved to the main thread by
 * JsonRx.ioToMainTransformer, doOnSubscribe shows the loading dialog, and a RequestObserver is
 * subscribed and then registered with addDisposable so the base view model can dispose it. The
 * city load reports through its own resultEvent, while the init and save results go out through
 * the base class's message event under distinct status strings.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.citypicker.CityInfo;
import com.nortenix.framelibrary.widget.citypicker.CityPickerHelper;
import app.http.EasyHttp;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.EpidemicSubmitInfo;

import java.util.List;
import app.cache.net.JsonRx;

public class EpidemicRegisterViewModel extends BaseViewModel {
    /**
     * Carries only the city-data outcome: it is set to SUCCESS when the area tree is available and
     * is not set on failure.
     */
    private SingleLiveEvent<ResultEvent> resultEvent = new SingleLiveEvent<>();
    private ApiService apiService;

    public EpidemicRegisterViewModel(@NonNull Application application) {
        super(application);
        apiService = new ApiService();
    }

    public void loadCityData() {
        // The area tree is cached in the CityPickerHelper singleton, so once any load has stored
        // it, later calls report SUCCESS at once with no request and no dialog.
        if (null != CityPickerHelper.getInstance().getData()) {
            resultEvent.setValue(ResultEvent.createWithStatus("SUCCESS"));
        } else {
            Observable<RequestResult<List<CityInfo>>> observable = apiService.fetchAreaTree()
                    .compose(JsonRx.ioToMainTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // doOnSubscribe sits after compose, so the dialog is shown when
                            // subscribe is called, before the request starts.
                            showLoadingDialog();
                        }
                    });
            RequestObserver<List<CityInfo>> observer = new RequestObserver<List<CityInfo>>() {
                @Override
                public void onRequestSuccess(List<CityInfo> cityInfos, String msg) {
                    hideLoadingDialog();
                    // The list is stored in the shared helper before the signal, so observers that
                    // read CityPickerHelper on SUCCESS find the data.
                    CityPickerHelper.getInstance().setData(cityInfos);
                    resultEvent.setValue(ResultEvent.createWithStatus("SUCCESS"));
                }

                @Override
                public void onRequestFail(String code, String msg) {
                    // Failure only hides the dialog and posts no event, so the screen gets no
                    // signal, and a later call retries the fetch because the helper is still
                    // empty.
                    hideLoadingDialog();
                }
            };
            observable.subscribe(observer);
            addDisposable(observer);
        }
    }

    public SingleLiveEvent<ResultEvent> getResultEvent() {
        return resultEvent;
    }

    public void loadEpidemicInfo(String orderId) {
        // Sends the order id together with the logged-in member id from UserSessionManager; the
        // Gson TypeToken keeps the generic RequestResult<EpidemicSubmitInfo> type for parsing.
        Observable<RequestResult<EpidemicSubmitInfo>> observable = EasyHttp.get(" order/order_epidemic/init")
                .addParam("orderId", orderId)
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .executeAs(new TypeToken<RequestResult<EpidemicSubmitInfo>>() {})
                .compose(JsonRx.ioToMainTransformer())

                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoadingDialog();
            }
        });

        RequestObserver<EpidemicSubmitInfo> observer = new RequestObserver<EpidemicSubmitInfo>() {
            @Override
            public void onRequestSuccess(EpidemicSubmitInfo epidemicSubmitInfo, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_ORDER_EPIDEMIC_INFO", epidemicSubmitInfo));
            }

            @Override
            public void onRequestComplete(String msg) {
                hideLoadingDialog();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    public void submitEpidemicInfo(String orderId, EpidemicSubmitInfo epidemicInfo) {
        // Fields are checked in form order, and the first empty one shows its prompt and returns
        // without a request; for example, a filled name with an empty mobile shows only the phone
        // prompt. The region is judged by areaName alone, while isSojourn and areaId are sent
        // unchecked.
        if (TextUtils.isEmpty(epidemicInfo.name)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_drug_user_name));
            return;
        }
        if (TextUtils.isEmpty(epidemicInfo.mobile)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_phone_number));
            return;
        }
        if (TextUtils.isEmpty(epidemicInfo.idcard)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_personal_info_number));
            return;
        }
        // temperature is numeric, so zero is treated as a value not entered and blocks submission.
        if (epidemicInfo.temperature == 0) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_today_body_temperature));
            return;
        }
        if (TextUtils.isEmpty(epidemicInfo.symptom)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_symptoms));
            return;
        }
        if (TextUtils.isEmpty(epidemicInfo.areaName)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_choose_region));
            return;
        }
        if (TextUtils.isEmpty(epidemicInfo.address)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_address));
            return;
        }

        Observable<RequestResult> observable = EasyHttp.post("order/order_epidemic/save")
                .addParam("orderId", orderId)
                .addParam("name", epidemicInfo.name)
                .addParam("mobile", epidemicInfo.mobile)
                .addParam("idcard", epidemicInfo.idcard)
                .addParam("temperature", epidemicInfo.temperature)
                .addParam("symptom", epidemicInfo.symptom)
                .addParam("isSojourn", epidemicInfo.isSojourn)
                .addParam("areaId", epidemicInfo.areaId)
                .addParam("areaName", epidemicInfo.areaName)
                .addParam("address", epidemicInfo.address)
                .executeAs(new TypeToken<RequestResult>() {})
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                });
        RequestObserver observer = new RequestObserver() {
            @Override
            public void onRequestComplete(String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onRequestSuccess(Object o, String msg) {
                // Success carries no data, only the status string for the screen to react to.
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_SUBMIT_EPIDEMIC_INFO"));
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }
}
