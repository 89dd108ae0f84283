/*
 * Loads the home screen's data over the network and reports each result to observers through the
 * message event. Each result is tagged with a string code such as RESULT_CODE_HOME or
 * RESULT_CODE_SEC_KILL, so one observer can route them all. Every request's subscription goes
 * through addDisposable, which ties it to the view model. loadHome also switches the page state
 * with showNormal and showError, and posts a finish-refresh code from its completion callback.
 * snapUpProducts is the only shared state; it collects paged seckill results.
 */
package com.alrizo.nortenix.component_home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.entity.AppPopup;
import com.alrizo.nortenix.component_home.api.AppPopupProvider;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends BaseViewModel {

    /** 弹窗广告数据来源 */
    private AppPopupProvider appPopupRepository;
    /** 网络请求管理器 */
    private ApiService dataRepository;

    /**
     * Filled across pages by loadSnapUpProducts; the same list instance is posted every time, so
     * observers see it grow.
     */
    public List<SnapUpProduct> snapUpProducts = new ArrayList<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
        appPopupRepository = new AppPopupProvider();
        dataRepository = new ApiService();
        new ArrayList<>();
    }

    /**
     * 获取广告信息
     */
    public void loadAppPopup() {
        addDisposable(appPopupRepository.getAppPopup().execute(new RequestCallback<AppPopup>() {
            @Override
            public void onRequestSuccess(AppPopup appPopup, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_APP_POPUP", appPopup));
            }
        }));
    }

    /**
     * 获取首页信息
     */
    public void loadHome() {
        addDisposable(dataRepository.fetchAppIndex().execute(new RequestCallback<HomeInfo>() {
            @Override
            public void onRequestSuccess(HomeInfo homeInfo, String message) {
                // showNormal here and showError on failure are the only places in this class that
                // change the page state.
                showNormal();
                // 保存搜索关键词
                UserSessionManager.getInstance().saveKeywords(homeInfo.header.keywords);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_HOME", homeInfo));
            }

            @Override
            public void onRequestComplete(String message) {
                // Posted from its own callback, apart from both the success and the failure
                // branch.
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_FINISH_REFRESH"));
            }

            @Override
            public void onRequestFail(String code, String message) {
                showError();
            }
        }));
    }

    /**
     * 获取未读消息
     */
    public void loadUnreadMessageCount() {
        // A user who is not logged in triggers no request and no event, so an observer keeps
        // whatever count it last had.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }

        addDisposable(dataRepository.fetchUnreadNotificationCount().execute(new RequestCallback<Integer>() {
            @Override
            public void onRequestSuccess(Integer count, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_NOT_READ_MESSAGE_NUMBER", count));
            }
        }));
    }

    /**
     * 添加购物车
     */
    public void addProduct(String productId) {
        // Always adds a quantity of one; the dialog callback gets the status event so it can
        // report the request's progress.
        addDisposable(dataRepository.addToCart(productId, 1).execute(new RequestDialogCallback(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object o, String message) {
                ToastHelper.show(ResourceUtil.getString(R.string.add_success));
            }
        }));
    }

    /**
     * 获取秒杀信息
     */
    public void loadSecKillProducts() {
        // Fetches only page 1 and posts that page as it comes, without touching snapUpProducts.
        addDisposable(dataRepository.fetchSeckillList(1).execute(new RequestCallback<List<SnapUpProduct>>() {
            @Override
            public void onRequestSuccess(List<SnapUpProduct> snapUpProducts, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_SEC_KILL", snapUpProducts));
            }
        }));
    }

    /**
     * 分页获取秒杀商品列表
     */
    public void loadSnapUpProducts(int page) {
        addDisposable(dataRepository.fetchSeckillList(page).execute(new RequestListCallback<SnapUpProduct>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<SnapUpProduct> products, String message) {
                // Page 1 starts a fresh list: loading pages 1, 2 and then 1 again leaves only the
                // first page's items instead of repeating them.
                if (page == 1) {
                    snapUpProducts.clear();
                }
                snapUpProducts.addAll(products);
                // Posts the whole accumulated list under the generic SUCCESS code, not just the
                // page that arrived.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", snapUpProducts));
            }
        }));
    }
}
