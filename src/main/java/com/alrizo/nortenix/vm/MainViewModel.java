/*
 * Backs the main screen. It fetches fragments or fragment classes from other components through CC
 * calls, refreshes the login token, checks for an app update, and loads the cart badge count and
 * bottom navigation data. Every network call is added as a disposable. Results go out on the
 * shared message event, told apart by a status string such as RESULT_CODE_CART_COUNT. Token
 * refresh and cart count run only when a user is logged in.
 */
package com.alrizo.nortenix.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.http.EasyHttp;
import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.PackageUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.AppUpdateInfo;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.util.UserSessionManager;

/**
 * 主页面ViewModel
 */
public class MainViewModel extends BaseViewModel {
    private ApiService requestApi = new ApiService();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 根据组件名称获取到AppFragment
     *
     * @param componentName 组件名称
     * @param actionName    方法名
     */
    public AppFragment getFragment(String componentName, String actionName) {
        // Builds a CC call to the named component and action and runs it with call(). The single
        // unkeyed data item is cast to AppFragment, so a component returning another type throws
        // ClassCastException, and a missing item yields null.
        CC.Builder call = CC.obtainBuilder(componentName);
        call.setActionName(actionName);
        CC result = call.build();
        AppFragment fragment = (AppFragment) result.call().getDataItemWithNoKey();

        if (fragment == null) {
            return null;
        }

        return fragment;
    }

    /**
     * 根据组件名称获取到AppFragment的Class
     *
     * @param componentName 组件名称
     * @param actionName    方法名
     */
    public Class getFragmentClass(String componentName, String actionName) {
        // Same call as getFragment, but the item is cast to a raw Class instead of an instance.
        CC.Builder call = CC.obtainBuilder(componentName);
        call.setActionName(actionName);
        CC result = call.build();
        return (Class) result.call().getDataItemWithNoKey();
    }

    /**
     * 刷新用户Token去保持登录
     */
    public void refreshMemberToken() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }

        // On success the new token is stored in the session and added to the header interceptor,
        // so later requests send it; only the success path is handled here.
        addDisposable(EasyHttp.post("member/member/refresh")
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String data, String msg) {
                        UserSessionManager.getInstance().setAuthorization(data);
                        AppHeadersInterceptor.getInstance().addAuthorizationHeader(data);
                    }
                }));
    }

    /**
     * 检查升级信息
     */
    public void checkAppUpdate() {
        addDisposable(requestApi.fetchAppVersion()
                .execute(new RequestDialogCallback<AppUpdateInfo>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(AppUpdateInfo data, String msg) {
                        String localVersion = PackageUtil.getVersionName(getApplication());
                        String version = data.version;
                        // exit is true only when the server version is non-empty and not newer by
                        // numeric comparison of its dot-separated parts. An empty version still posts the update info.
                        boolean hasNewVersion = !TextUtils.isEmpty(version) && PackageUtil.compareVersion(localVersion, version) < 0;

                        boolean exit = !TextUtils.isEmpty(version) && !hasNewVersion;
                        if (!exit) {
                            getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_APP_UPDATE_INFO", data));
                        }
                    }

                    @Override
                    public void onRequestFailAndShowToast(String code, String msg) {
                        // Failures are forwarded to onRequestFail with the same code and message.
                        onRequestFail(code, msg);
                    }
                }));
    }

    /**
     * 加载购物车角标数据
     */
    public void loadCartCount() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }

        // Logged-out users get no request and no event.
        addDisposable(requestApi.getCartCount()
                .execute(new RequestCallback<Integer>() {
                    @Override
                    public void onRequestSuccess(Integer data, String msg) {
                        //刷新购物车角标数量
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_CART_COUNT", data));
                    }
                }));
    }

    /**
     * 获取主页底部导航栏数据
     */
    public void loadBottomNavigation() {
        // There is no login check, so navigation loads for every user; only the footer part of the
        // home info is posted.
        addDisposable(requestApi.fetchAppIndex()
                .execute(new RequestCallback<HomeInfo>() {
                    @Override
                    public void onRequestSuccess(HomeInfo data, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_BOTTOM_NAVIGATION_BAR_INFO",
                                data.footer));
                    }
                }));
    }
}
