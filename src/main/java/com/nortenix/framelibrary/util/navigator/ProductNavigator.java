/*
 * Sends product, image, prescription and quick-inquiry requests to the CART component. A private
 * helper starts each builder, public methods add the parameters, and nearly all requests end with
 * build().call(). Opening a product also records where the user came from on the shared
 * ProductDetailHeadersInterceptor singleton before the request is sent, so that state carries
 * across calls until the next product is opened. openImageGallery and openSingleImage share one
 * action and the same two keys.
 */
package com.nortenix.framelibrary.util.navigator;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.entity.PrescriptionDetail;
import com.nortenix.framelibrary.entity.ProductDetailHeadersInterceptor;
import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.nortenix.framelibrary.entity.QuickInquiryInfo;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品相关页面跳转
 */
public class ProductNavigator {

    /**
     * 构建 “CART” 组件的RequestBuilder
     *
     * @param actionName 跳转的action
     */
    private static CC.Builder newCartRequest(String actionName) {
        CC.Builder builder = CC.obtainBuilder("CART");
        builder.setActionName(actionName);
        return builder;
    }

    /**
     * 打开组合商品
     * @param id 组合id
     */
    public static void openCombinationDetail(String id) {
        CC.Builder builder = newCartRequest("NAVIGATE_COMBINATION_DETAIL");
        builder.setParamWithNoKey(id);
        builder.build().call();
    }

    /**
     * 打开图片轮播
     * @param position 第一个显示的图片位置索引
     * @param images   图片Url列表
     */
    public static void openImageGallery(int position, List<String> images) {
        // A null list sends nothing; an empty list is still sent, and position is passed on
        // without checking it against the list size.
        if (images == null) {
            return;
        }
        CC.Builder builder = newCartRequest("NAVIGATE_DISPLAY_IMAGE");
        builder.addParam("KEY_INDEX", position);
        builder.addParam("KEY_DATA", images);
        builder.build().call();
    }

    /**
     * 显示图片
     * @param image 图片地址
     */
    public static void openSingleImage(String image) {
        // Null or empty image addresses send nothing. Otherwise the single address is wrapped in a
        // one-item list so the request has the same KEY_INDEX and KEY_DATA shape as
        // openImageGallery, with index 0.
        if (TextUtils.isEmpty(image)) { return; }
        List<String> items = new ArrayList<>();
        items.add(image);
        CC.Builder builder = newCartRequest("NAVIGATE_DISPLAY_IMAGE");
        builder.addParam("KEY_INDEX", 0);
        builder.addParam("KEY_DATA", items);
        builder.build().call();
    }

    /**
     * 打开疫情登记
     */
    public static void openEpidemicRegister(String id) {
        CC.Builder builder = newCartRequest("NAVIGATE_EPIDEMIC_REGISTER");
        builder.setParamWithNoKey(id);
        builder.build().call();
    }

    /**
     * 打开处方详情
     */
    public static void openPrescriptionDetail(PrescriptionDetail data) {
        CC.Builder builder = newCartRequest("NAVIGATE_PRESCRIPTION_DETAIL");
        builder.setParamWithNoKey(data);
        builder.build().call();
    }

    /**
     * 打开商品
     *
     * @param id 商品ID
     */
    public static void openProduct(String id) {
        // Source "other" matches no named case, so it takes the default branch and calls
        // fromeOther().
        openProductFromSource(id, "other", null);
    }

    /**
     * 打开商品
     *
     * @param id     商品ID
     * @param source 页面编码 来源
     * @param ext    扩展参数,自定义详情必传ID
     */
    public static void openProductFromSource(String id, String source, String ext) {
        ProductDetailHeadersInterceptor interceptor = ProductDetailHeadersInterceptor.getInstance();
        // Source must not be null, because switching on a null String throws. Any value not listed
        // falls into the default branch, for example "cart" takes default while "shopcart" calls
        // fromShopCart().
        switch (source) {
            case "goodslist":
                interceptor.fromGoodsList();
                break;
            case "search":
                interceptor.fromSearch();
                break;
            case "homepage":
                interceptor.fromHomePage();
                break;
            case "shopcart":
                interceptor.fromShopCart();
                break;
            case "definepage":
                // Only the "definepage" source passes ext; it is ignored for every other source.
                interceptor.fromDefinePage(ext);
                break;
            default:
                interceptor.fromeOther();
                break;
        }
        // The interceptor has already been set above, so it reflects this source before the
        // product request goes out.
        CC.Builder builder = newCartRequest("NAVIGATE_PRODUCT");
        builder.setParamWithNoKey(id);
        builder.build().call();
    }

    /**
     * 打开半透明商品页
     */
    public static void openTranslucentProduct(int type, String id) {
        // Type and id travel under separate keys; UrlRouter passes type 1 for combination links
        // and 0 for goods links.
        CC.Builder builder = newCartRequest("NAVIGATE_PRODUCT_TRANSLUCENT");
        builder.addParam("KEY_TYPE", type);
        builder.addParam("KEY_ID", id);
        // This request ends with callAsync() instead of the call() used by the other requests in this class.
        builder.build().callAsync();
    }

    /**
     * 打开新的快速问诊
     */
    public static void openNewQuickInquiry() {
        // Passing null leaves KEY_DATA empty, which is how a new inquiry is requested.
        openQuickInquiry(null);
    }

    /**
     * 打开快速问诊
     *
     * @param info 参数
     */
    public static void openQuickInquiry(QuickInquiryInfo info) {
        // The info object is added as is, null included.
        CC.Builder builder = newCartRequest("NAVIGATE_QUICK_INQUIRY");
        builder.addParam("KEY_DATA", info);
        builder.build().call();
    }

    /**
     * 打开快速问诊聊天
     *
     * @param orderSn 订单号
     * @param info    参数列表
     * @param doctor  信息
     * @param isHistory 是否历史
     */
    public static void openQuickInquiryChat(String orderSn, QuickInquiryStartInfo info,
                                            QuickInquiryDoctorInfo doctor, boolean isHistory) {
        // All four values go under their own keys, so the chat page reads them by name rather than
        // by position.
        CC.Builder builder = newCartRequest("NAVIGATE_QUICK_INQUIRY_CHAT");
        builder.addParam("KEY_ORDER_SN", orderSn);
        builder.addParam("KEY_START_INFO", info);
        builder.addParam("KEY_DOCTOR_INFO", doctor);
        builder.addParam("KEY_IS_HISTORY", isHistory);
        builder.build().call();
    }
}
