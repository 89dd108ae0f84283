/*
 * View model for managing shipping addresses. It sends add, update, delete and list requests
 * through AddressApi and loads the area tree used by the city picker. Every request's subscription
 * is handed to addDisposable. The last fetched list is cached in addresses. A delete trims that
 * cache locally, and refreshAddressList then republishes it on the inherited message event and
 * switches the view state. Readiness of city data is signalled on a separate resultEvent, and the
 * tree itself is kept in the CityPickerHelper singleton.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.Address;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.citypicker.CityInfo;
import com.nortenix.framelibrary.widget.citypicker.CityPickerHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.AddressApi;

import java.util.Iterator;
import java.util.List;
import app.cache.net.JsonRx;

public class AddressViewModel extends BaseViewModel {
    private AddressApi addressService = new AddressApi();
    private ApiService requestHelper = new ApiService();

    /**
     * Cache of the last list returned by fetchAddressList. It stays null until a fetch succeeds,
     * and deleteAddress and refreshAddressList both read it.
     */
    private List<Address> addresses;


    // 结果消息响应
    private SingleLiveEvent<com.nortenix.baselibrary.entity.ResultEvent> resultEvent = new SingleLiveEvent<>();

    public AddressViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 添加收货地址
     * @param aConsignee        收货人
     * @param aMobilePhone      手机号码
     * @param aReceiveArea      收货地区
     * @param aReceiveAddress   收货详细地址
     * @param aAddrUseFlagCode  是否为默认地址
     */
    public void addAddress(String aConsignee, String aMobilePhone, String aReceiveArea, String aReceiveAddress
            , String aReceiveCity, boolean aAddrUseFlagCode) {
        addDisposable(addressService.addAddress(aConsignee, aMobilePhone, aReceiveArea, aReceiveAddress, aReceiveCity, aAddrUseFlagCode)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.add_success));
                        // Posts a status-only SUCCESS with no data, unlike refreshAddressList,
                        // which attaches the address list to the same event.
                        AddressViewModel.this.getMessageEvent().setValue(com.nortenix.baselibrary.entity.ResultEvent.createWithStatus("SUCCESS"));
                    }
                }));
    }

    /**
     * 修改收货地址
     * @param aShippingAddrId   地址唯一标识
     * @param aConsignee        收货人
     * @param aMobilePhone      手机号码
     * @param aReceiveArea      收货地区
     * @param aReceiveAddress   收货详细地址
     * @param aAddrUseFlagCode  是否为默认地址
     */
    public void updateAddress(String aShippingAddrId, String aConsignee, String aMobilePhone, String aReceiveArea, String aReceiveAddress
            , String aReceiveCity, boolean aAddrUseFlagCode) {
        addDisposable(addressService.updateAddress(aShippingAddrId, aConsignee, aMobilePhone, aReceiveArea, aReceiveAddress, aReceiveCity, aAddrUseFlagCode)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.alter_success));
                        // Same status-only SUCCESS as after an add, so observers cannot tell an
                        // update from an add by this event alone.
                        AddressViewModel.this.getMessageEvent().setValue(com.nortenix.baselibrary.entity.ResultEvent.createWithStatus("SUCCESS"));
                    }
                }));
    }

    /**
     * 删除收货地址
     * @param aShippingAddrId   地址唯一标识
     */
    public void deleteAddress(final String aShippingAddrId) {
        addDisposable(addressService.deleteAddress(aShippingAddrId)
                .execute(new RequestDialogCallback(getStatusEvent()) {

                    @Override
                    public void onRequestFail(String code, String message) {
                        ToastHelper.show(ResourceUtil.getString(R.string.delete_fail));
                    }

                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                        // When no list has been fetched yet, the delete toast is still shown but
                        // there is nothing to trim or republish.
                        if (addresses == null) { return; }
                        // The explicit iterator allows removal while looping, which a for-each
                        // loop over the list would reject with ConcurrentModificationException.
                        // Every entry whose id matches is dropped, not just the first.
                        Iterator<Address> it = addresses.iterator();
                        while (it.hasNext()) {
                            Address adrs = it.next();
                            if (adrs.id.equals(aShippingAddrId)) {
                                it.remove();
                            }
                        }
                        // Republishes the locally trimmed list instead of fetching it again.
                        // Deleting the only address leaves size 0, so the view ends in the empty
                        // state.
                        AddressViewModel.this.refreshAddressList();
                    }
                }));
    }

    /**
     * 获取收货地址列表
     */
    public void fetchAddressList() {
        addDisposable(addressService.listAddresses()
                .execute(new RequestDialogCallback<List<Address>>(getStatusEvent()) {

                    @Override
                    public void onRequestFail(String code, String message) {
                        AddressViewModel.this.showError();
                    }

                    @Override
                    public void onRequestSuccess(List<Address> data, String msg) {
                        // Replaces the cache with the server's list, which later deletes edit in
                        // place.
                        addresses = data;
                        AddressViewModel.this.refreshAddressList();
                    }
                }));
    }

    /**
     * 刷新收货地址列表
     */
    private void refreshAddressList() {
        // Sets the normal state first, and showEmpty then overrides it only for an empty list.
        // With 0 addresses the view ends empty, with 3 it stays normal. The list is posted in both
        // cases.
        showNormal();
        getMessageEvent().setValue(com.nortenix.baselibrary.entity.ResultEvent.createWithStatusAndData("SUCCESS", addresses));
        if (addresses.size() == 0) {
            showEmpty();
        }
    }


    public void loadCityData() {
        // When the singleton already holds the area tree, the network call is skipped but the same
        // SUCCESS is still posted, so callers follow one path either way.
        if (CityPickerHelper.getInstance().getData() != null) {
            resultEvent.setValue(com.nortenix.baselibrary.entity.ResultEvent.createWithStatus("SUCCESS"));
            return;
        }
        // The transformer delivers results on the main thread, which LiveData setValue requires.
        // doOnSubscribe shows the loading dialog at subscription time, before the request runs.
        Observable observable = requestHelper.fetchAreaTree()
                .compose(JsonRx.ioToMainTransformer())
                // 显示Loading对话框
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {
                        AddressViewModel.this.showLoadingDialog();
                    }
                });
        RequestObserver<List<CityInfo>> observer = new RequestObserver<List<CityInfo>>() {

            @Override
            public void onRequestFail(String code, String msg) {
                // Only hides the dialog; no resultEvent is posted on failure, so observers get no
                // readiness signal.
                AddressViewModel.this.hideLoadingDialog();
            }

            @Override
            public void onRequestSuccess(List<CityInfo> data, String msg) {
                AddressViewModel.this.hideLoadingDialog();
                // The tree is stored before SUCCESS is posted, so observers reacting to the event
                // already find the data in the helper.
                CityPickerHelper.getInstance().setData(data);
                // 城市请求成功
                resultEvent.setValue(com.nortenix.baselibrary.entity.ResultEvent.createWithStatus("SUCCESS"));
            }
        };
        // subscribeWith is used so that this observer instance is the subscriber, and that same
        // object is then registered through addDisposable like the other requests.
        observable.subscribeWith(observer);

        // 请求注册管理
        addDisposable((RequestObserver) observer);
    }

    /**
     * Separate from the inherited message event; in this class it only reports that city data is
     * ready.
     */
    public SingleLiveEvent<com.nortenix.baselibrary.entity.ResultEvent> getResultEvent() {
        return resultEvent;
    }
}
