/*
 * Backs the "my" page: order counts per status, member info and an app-update check. The two
 * user-specific loads check the login state first. Order counts finish the refresh either
 * directly, with default counts when no one is logged in, or in the request's completion callback.
 * Member info does nothing when logged out. The update check compares the local version name with
 * the server's, then either posts the update info or shows a toast.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.PackageUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.AppUpdateInfo;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.OrderStatisticsApi;
import com.alrizo.nortenix.component_my.entity.OrderNum;

public class MyViewModel extends BaseViewModel {

    private OrderStatisticsApi myRepository = new OrderStatisticsApi();
    private ApiService infoRepository = new ApiService();
    /**
     * Default counts posted when no user is logged in; server results are posted directly and
     * never stored here.
     */
    private OrderNum orderNum = new OrderNum();

    public MyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载订单数量
     */
    public void loadOrderNum() {
        // Logged out: post the default counts and end the refresh without any request, so the
        // refresh still finishes.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_ORDER_NUM", orderNum));
            finishRefresh();
            return;
        }
        RequestCallback<OrderNum> observer = new RequestCallback<OrderNum>() {
            @Override
            public void onRequestSuccess(OrderNum orderNum, String msg) {
                // This orderNum is the callback's parameter, which shadows the field. The server
                // value is posted, but the field stays at its default.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_ORDER_NUM", orderNum));
            }

            @Override
            public void onRequestComplete(String msg) {
                // The refresh is finished in the completion callback, not in onRequestSuccess.
                finishRefresh();
            }
        };
        addDisposable(myRepository.getOrderStatusStatistics().execute(observer));
    }


    /**
     * 检查应用更新
     */
    public void checkAppUpdate() {
        RequestCallback<AppUpdateInfo> observer = new RequestDialogCallback<AppUpdateInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(AppUpdateInfo appUpdateInfo, String msg) {
                String localVersion = PackageUtil.getVersionName(getApplication());
                String serverVersion = appUpdateInfo.version;
                // Versions are compared part by part, with the numeric parts compared as numbers.
                boolean isNeedUpdate = !TextUtils.isEmpty(serverVersion) && PackageUtil.compareVersion(localVersion, serverVersion) < 0;
                // Tracing the two flags: an empty serverVersion makes isNeedUpdate false but
                // hasNew true, so the info is posted. A non-empty one makes hasNew equal
                // isNeedUpdate, so the info is posted only when compareVersion returns a negative
                // number.
                boolean hasNew = TextUtils.isEmpty(serverVersion) || isNeedUpdate;
                if (hasNew) {
                    getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_APP_UPDATE_INFO", appUpdateInfo));
                } else {
                    // No update: only a toast is shown, and no message event is posted.
                    ToastHelper.show(ResourceUtil.getString(R.string.new_version_hint));
                }
            }
        };
        addDisposable(infoRepository.fetchAppVersion().execute(observer));
    }

    /**
     * 加载会员信息
     */
    public void loadMemberInfo() {
        // Unlike loadOrderNum, nothing is posted when logged out, so the view keeps whatever
        // member info it had.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        RequestCallback<UserInfo.MemberInfo> observer = new RequestCallback<UserInfo.MemberInfo>() {
            @Override
            public void onRequestSuccess(UserInfo.MemberInfo memberInfo, String str) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_MEMBER_INFO", memberInfo));
            }
        };
        addDisposable(infoRepository.fetchMemberInfo().execute(observer));
    }

}
