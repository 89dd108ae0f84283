/*
 * Builds the app's HTTP requests through EasyHttp, using relative paths and query or form
 * parameters. Some methods execute at once and return an Observable of a RequestResult parsed with
 * a TypeToken. Others return the unexecuted GetRequest or FormRequest, so the caller picks the
 * result type and subscribes. Member-specific requests read the current member id from
 * UserSessionManager when they are built. The SMS flow chains two private requests: it fetches a
 * token first and then sends.
 */
package com.nortenix.framelibrary.base;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;
import app.cache.request.MultipartRequest;
import app.cache.net.JsonRx;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.CryptoUtil;
import com.nortenix.baselibrary.util.PackageUtil;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.citypicker.CityInfo;

import java.io.File;
import java.util.List;

/**
 * App通用网络请求
 */
public class ApiService {

    /**
     * 获取短息验证token
     *
     * @param mobile 手机号
     */
    private Observable<RequestResult<String>> fetchSmsToken(String mobile) {
        // The response data is the random string that sendVerificationCode later passes to
        // sendSms.
        GetRequest request = EasyHttp.get("plugins/sms/token");
        request.addParam("mobile", mobile);

        return request.executeAs(new TypeToken<RequestResult<String>>() {
        });
    }

    /**
     * 发送短息
     *
     * @param mobile 手机号
     * @param random 随机字符串
     * @param type   类型
     */
    private Observable<RequestResult> sendSms(String mobile, String random, int type) {
        // The token sent is MD5 applied twice to random, while random itself is also sent
        // unchanged.
        String random0 = CryptoUtil.md5(random);
        String token = CryptoUtil.md5(random0);

        FormRequest request = EasyHttp.post("plugins/sms/send");
        request.addParam("mobile", mobile);
        request.addParam("random", random);
        request.addParam("token", token);
        request.addParam("type", type);

        // Raw RequestResult type token, so the response data is not parsed into a specific type.
        return request.executeAs(new TypeToken<RequestResult>() {
        });
    }

    /**
     * 检测短信验证码
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    public GetRequest checkSmsCode(String mobile, String code) {
        // The request is returned unexecuted, so the caller chooses the result type, unlike
        // methods that return Observable.
        GetRequest request = EasyHttp.get("member/member/check/code");
        request.addParam("mobile", mobile);
        request.addParam("code", code);
        return request;
    }

    /**
     * 获取地址树
     */
    public Observable<RequestResult<List<CityInfo>>> fetchAreaTree() {
        return EasyHttp.get("system/area/tree").executeAs(new TypeToken<RequestResult<List<CityInfo>>>() {
        });
    }

    /**
     * 获取个人资料
     */
    public GetRequest fetchMemberInfo() {
        // The member id ends the path, e.g. member id 42 gives member/member/info/42.
        return EasyHttp.get("member/member/info/" + UserSessionManager.getInstance().getMemberId());
    }

    /**
     * 标记消息已读
     *
     * @param id 消息id
     */
    public GetRequest markNotificationRead(int id) {
        // The id goes into the path, not a parameter: id 7 gives plugins/notify/read/7.
        return EasyHttp.get("plugins/notify/read/" + id);
    }

    /**
     * 获取未读消息数量
     */
    public GetRequest fetchUnreadNotificationCount() {
        // Fixed category placed after the member id, e.g.
        // plugins/notify/count/42/TransactionNotification.
        final String category = "TransactionNotification";
        return EasyHttp.get("plugins/notify/count/" + UserSessionManager.getInstance().getMemberId()
                + "/" + category);
    }

    /**
     * 搜索商品列表
     *
     * @param pageNumber     页码
     * @param orderProperty  排序字段
     * @param orderDirection 排序方向
     * @param keyword        商品搜索关键字
     * @param categoryId     分类id
     */
    public FormRequest fetchGoodsList(int pageNumber, String orderProperty, String orderDirection, String keyword,
                                      String categoryId, String goodsIds, String categoryIds, String partwordIds, String diseaseIds) {
        // POST form with the page size fixed to Constant.PAGE_SIZE and the current member id
        // added. Every filter argument is passed to addParam as given.
        FormRequest request = EasyHttp.post("goods/goods/list");

        request.addParam("pageNumber", pageNumber);
        request.addParam("pageSize", Constant.PAGE_SIZE);

        request.addParam("orderProperty", orderProperty);
        request.addParam("orderDirection", orderDirection);

        request.addParam("keyword", keyword);
        request.addParam("categoryId", categoryId);

        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());

        request.addParam("goodsIds", goodsIds);
        request.addParam("categoryIds", categoryIds);
        request.addParam("partwordIds", partwordIds);
        request.addParam("diseaseIds", diseaseIds);

        return request;
    }

    /**
     * 秒杀商品列表
     */
    public GetRequest fetchSeckillList(int pageNumber) {
        // Same paging as fetchGoodsList, but sent as GET query parameters.
        GetRequest request = EasyHttp.get("promotion/seckill/list");
        request.addParam("pageNumber", pageNumber);
        request.addParam("pageSize", Constant.PAGE_SIZE);
        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());

        return request;
    }

    /**
     * 发送短息验证码
     *
     * @param mobile 手机号
     * @param type   类型
     */
    public Observable<RequestResult> sendVerificationCode(final String mobile, final int type) {
        // Step one gets the token. Only a successful result leads to sendSms, with the returned
        // data used as the random string. A failed token result becomes an error, and no SMS
        // request is made. JsonRx.ioToMainTransformer() is applied to the whole chain.
        return this.fetchSmsToken(mobile)
                .flatMap(new Function<RequestResult<String>, ObservableSource<RequestResult>>() {
                    @Override
                    public ObservableSource<RequestResult> apply(RequestResult<String> requestResult) {
                        if (requestResult.isSuccess()) {
                            return sendSms(mobile, requestResult.getData(), type);
                        }

                        // A RuntimeException with no message, so subscribers can't read the
                        // server's failure reason from this error.
                        return Observable.error(new RuntimeException());
                    }
                })
                .compose(JsonRx.ioToMainTransformer());
    }

    /**
     * 获取钱包余额
     */
    public Observable<RequestResult<Float>> fetchWalletBalance() {
        // The balance is parsed as a Float from the response data.
        GetRequest request = EasyHttp.get("member/wallet/balance/" + UserSessionManager.getInstance().getMemberId());
        return request.executeAs(new TypeToken<RequestResult<Float>>() {
        });
    }

    /**
     * 加入到购物车
     *
     * @param goodsId 商品id
     * @param count   数量
     */
    public FormRequest addToCart(String goodsId, int count) {
        // The count is sent under the name quantity.
        FormRequest request = EasyHttp.post("order/cart/add/goods");
        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());
        request.addParam("goodsId", goodsId);
        request.addParam("quantity", count);
        return request;
    }

    /**
     * 获取购物车中商品数量
     */
    public FormRequest getCartCount() {
        FormRequest request = EasyHttp.post("order/cart/count");
        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());
        return request;
    }


    /**
     * 领取优惠券
     *
     * @param couponId 优惠券ID
     */
    public FormRequest receiveCoupon(String couponId) {
        FormRequest request = EasyHttp.post("promotion/coupon/receive");
        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());
        request.addParam("couponId", couponId);
        // source is always the literal APP for requests built here.
        request.addParam("source", "APP");

        return request;
    }

    /**
     * 获取首页数据
     */
    public GetRequest fetchAppIndex() {
        // Fixed fixture key in the path, with no parameters.
        return EasyHttp.get("fixture/fixture/current/app_index_v3");
    }

    /**
     * 上传图片
     *
     * @param file 图片文件
     */
    public Observable<RequestResult<String>> uploadImage(File file) {
        // Every file is labelled image/jpg whatever its real format. The part's file name comes
        // from the File object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // Sent as a PUT multipart request with a single part named file.
        MultipartRequest request = EasyHttp.put("plugins/oss/upload");
        request.addPart(part);

        return request.executeAs(new TypeToken<RequestResult<String>>() {
        });
    }

    /**
     * 获取app版本更新信息
     */
    public GetRequest fetchAppVersion() {
        GetRequest request = EasyHttp.get("system/application/version");
        // device is sent as the constant 1, and version is the installed app's version name.
        request.addParam("device", 1);
        request.addParam("version", PackageUtil.getVersionName(AppContext.getContext()));
        return request;
    }

    /**
     * 历史浏览记录
     */
    public GetRequest fetchBrowsingHistory(int pageNumber) {
        GetRequest request = EasyHttp.get("member/history/page");
        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());
        request.addParam("pageNumber", pageNumber);
        request.addParam("pageSize", Constant.PAGE_SIZE);
        return request;
    }

    /**
     * 商品推荐
     */
    public GetRequest fetchRecommendedGoods() {
        // Only the member id is sent, with no paging.
        GetRequest request = EasyHttp.get("goods/goodsRecommend/index");
        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());
        return request;
    }
}
