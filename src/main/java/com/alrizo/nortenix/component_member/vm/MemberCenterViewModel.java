/*
 * Runs the member-area network requests and reports each success as a ResultEvent on
 * getMessageEvent, with a status string that observers switch on. Requests go either to MemberApi
 * or to the shared ApiService. Each call's disposable is passed to addDisposable. Dialog and list
 * callbacks also receive getStatusEvent(), while plain RequestCallback ones do not. Three lists
 * keep paged results between calls: page 1 clears a list and later pages append to it.
 * RESULT_CODE_COUPONS and RESULT_CODE_INTEGRATE_PRODUCTS are each posted by two different methods.
 */
package com.alrizo.nortenix.component_member.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.api.MemberApi;
import com.alrizo.nortenix.component_member.entity.CouponCenterFixture;
import com.alrizo.nortenix.component_member.entity.CouponInfo;
import com.alrizo.nortenix.component_member.entity.ExchangeHistoryInfo;
import com.alrizo.nortenix.component_member.entity.IntegralProduct;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;
import com.alrizo.nortenix.component_member.entity.MemberSignInfo;
import com.alrizo.nortenix.component_member.entity.SharePromotionInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterViewModel extends BaseViewModel {
    private MemberApi memberRepository;
    private ApiService commonRepository;
    /**
     * Accumulates pages from loadCoupons only; loadCouponsBySize never touches it.
     */
    private List<CouponInfo> coupons;
    private List<IntegralProduct> integralProducts;
    private List<ExchangeHistoryInfo> exchangeHistory;

    public MemberCenterViewModel(@NonNull Application application) {
        super(application);
        memberRepository = new MemberApi();
        commonRepository = new ApiService();
        coupons = new ArrayList<>();
        integralProducts = new ArrayList<>();
        exchangeHistory = new ArrayList<>();
    }

    public void loadMemberIntegrate() {
        // Posts the result under RESULT_CODE_MEMBER_INTEGRATE, a status that MemberCenterFragment
        // does not handle.
        addDisposable(memberRepository.getClubIntegratePage().execute(new RequestDialogCallback<MemberCenterInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(MemberCenterInfo result, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_MEMBER_INTEGRATE", result));
            }
        }));
    }

    public void signIn() {
        addDisposable(memberRepository.signIn().execute(new RequestDialogCallback<MemberSignInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(MemberSignInfo result, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.sign_success));
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_MEMBER_SIGN", result));
            }
        }));
    }

    public void loadRecommendProducts() {
        // Uses the plain callback with no status event, so this request never drives the loading
        // or error state.
        addDisposable(commonRepository.fetchGoodsList(1, null, "random", null, null, null, null, null, null).execute(new RequestCallback<List<Product>>() {
            @Override
            public void onRequestSuccess(List<Product> result, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_RECOMMEND_PRODUCTS", result));
            }
        }));
    }

    public void loadSecKillProducts() {
        addDisposable(commonRepository.fetchSeckillList(1).execute(new RequestCallback<List<SnapUpProduct>>() {
            @Override
            public void onRequestSuccess(List<SnapUpProduct> result, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_SEC_KILL", result));
            }
        }));
    }

    public void loadSharePromotion() {
        addDisposable(memberRepository.getClubInitData().execute(
                new RequestDialogCallback<SharePromotionInfo>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(SharePromotionInfo promotionInfo, String message) {
                        // Unlike the other loaders, this one switches the status view itself:
                        // showNormal on success and showError on failure. It posts the status
                        // "SUCCESS" rather than a RESULT_CODE name.
                        showNormal();
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", promotionInfo));
                    }

                    @Override
                    public void onRequestFail(String message, String code) {
                        // The superclass failure handling runs first, then the error view is
                        // shown.
                        super.onRequestFail(message, code);
                        showError();
                    }
                }));
    }

    public void addProduct(String productId) {
        // Uses the raw callback type, so the payload arrives as Object and is ignored. Success
        // only shows a toast and posts no event.
        addDisposable(commonRepository.addToCart(productId, 1).execute(new RequestDialogCallback(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object o, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.add_success));
            }
        }));
    }

    public void loadCouponCenterFixture() {
        addDisposable(memberRepository.getCouponCenterPage().execute(new RequestDialogCallback<CouponCenterFixture>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(CouponCenterFixture result, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_COUPON_CENTER_FIXTURE", result));
            }
        }));
    }

    public void loadCoupons(int page, String couponReceiveType) {
        // The paging state is passed to the list callback along with the page number.
        addDisposable(memberRepository.getCouponList(page, Constant.PAGE_SIZE, couponReceiveType).execute(new RequestListCallback<CouponInfo>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<CouponInfo> couponInfos, String msg) {
                // Page 1 starts a new list. Example: page 1 with 10 coupons posts 10, and page 2
                // with 10 more posts all 20, because the whole accumulated list is sent each time.
                if (page == 1) {
                    coupons.clear();
                }
                coupons.addAll(couponInfos);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_COUPONS", coupons));
            }
        }));
    }

    public void loadCouponsBySize(int pageSize, String couponReceiveType) {
        // Always requests page 1 at the caller's page size and posts the response as is, with no
        // accumulation.
        addDisposable(memberRepository.getCouponList(1, pageSize, couponReceiveType).execute(new RequestCallback<List<CouponInfo>>() {
            @Override
            public void onRequestSuccess(List<CouponInfo> result, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_COUPONS", result));
            }
        }));
    }

    public void loadExchangeHistory(int page) {
        addDisposable(memberRepository.getMyExchangeRecords(page).execute(new RequestListCallback<ExchangeHistoryInfo>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<ExchangeHistoryInfo> result, String msg) {
                if (page == 1) {
                    exchangeHistory.clear();
                }
                exchangeHistory.addAll(result);
                // Unlike loadCoupons, page 1 posts the fresh response while later pages post the
                // accumulated list. Example: page 1 with 8 items posts those 8, and page 2 with 5
                // posts all 13.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_EXCHANGE_HISTORY", page == 1 ? result : exchangeHistory));
            }
        }));
    }

    public void exchangeIntegral(String productId, String name, String imgUrl, double price, int count, String addressId, String contacts, String contactNumber, String contactAddress) {
        addDisposable(memberRepository.insertExchange(productId, name, imgUrl, price, count, addressId,
                contacts, contactNumber, contactAddress)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object o, String msg) {
                        // Success posts no event; it builds a CC call to component "MEMBER" with
                        // action "NAVIGATE_EXCHANGE_RESULT" and invokes it.
                        com.billy.cc.core.component.CC.Builder call = com.billy.cc.core.component.CC.obtainBuilder("MEMBER");
                        call.setActionName("NAVIGATE_EXCHANGE_RESULT");
                        call.build().call();
                    }
                }));
    }

    public void receiveCoupon(String couponId, int position) {
        addDisposable(commonRepository.receiveCoupon(couponId).execute(new RequestDialogCallback<RequestResult>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(RequestResult result, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.get_success));
                // The position the caller passed in is sent back as the event data, so the
                // observer can tell which item to update.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_COUPON", position));
            }
        }));
    }

    public void loadIntegralProductDetail(String itemId) {
        addDisposable(memberRepository.getGiftDetail(itemId).execute(new RequestDialogCallback<IntegralProduct>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(IntegralProduct result, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_INTEGRATE_PRODUCT_DETAIL", result));
            }
        }));
    }

    public void loadIntegralProducts() {
        // Requests page 1 with a size of 5 and leaves integralProducts untouched. It posts the
        // same status as loadIntegralProductsPage, so an observer cannot tell the two apart by
        // status.
        addDisposable(memberRepository.getGiftList(1, 5).execute(new RequestCallback<List<IntegralProduct>>() {
            @Override
            public void onRequestSuccess(List<IntegralProduct> result, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_INTEGRATE_PRODUCTS", result));
            }
        }));
    }

    public void loadIntegralProductsPage(int page) {
        addDisposable(memberRepository.getGiftList(page, Constant.PAGE_SIZE).execute(new RequestListCallback<IntegralProduct>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<IntegralProduct> result, String msg) {
                if (page == 1) {
                    integralProducts.clear();
                }
                integralProducts.addAll(result);
                // Same scheme as loadExchangeHistory: the fresh list for page 1, the accumulated
                // list for later pages.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_INTEGRATE_PRODUCTS", page == 1 ? result : integralProducts));
            }
        }));
    }

    public void loadMemberCenterInfo() {
        addDisposable(memberRepository.getClubIndexPage().execute(new RequestDialogCallback<MemberCenterInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(MemberCenterInfo memberCenterInfo, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_MEMBER_CENTER_INFO", memberCenterInfo));
            }
        }));
    }

    public void loadMemberInfo() {
        // When logged out, the event is posted at once with no data and no request is made, and
        // the fragment only redraws its header row.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_MEMBER_INFO_UN_LOGIN"));
            return;
        }
        addDisposable(commonRepository.fetchMemberInfo().execute(new RequestCallback<UserInfo.MemberInfo>() {
            @Override
            public void onRequestSuccess(UserInfo.MemberInfo result, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_MEMBER_INFO", result));
            }
        }));
    }
}
