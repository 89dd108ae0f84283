/*
 * Turns URL strings and list settings into component requests. routeUrl checks the URL against a
 * fixed series of exact matches and substrings, and the first match sends a request and returns
 * true; routeUrlWithSource and routeWeb run their own checks first and then fall back to routeUrl,
 * with routeWeb finally opening a web page. The login helpers chain a follow-up action, then a
 * coupon dialog, onto a successful login through LoginCallbackRunnable. Main-tab indexes used here
 * are 0 for home, 2 for club, 3 for cart and 4 for mine.
 */
package com.nortenix.framelibrary.util.navigator;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.framelibrary.entity.PayOrderInfo;
import com.nortenix.framelibrary.util.CouponManager;
import com.nortenix.framelibrary.util.UrlUtils;

import java.util.Map;

/**
 * 处理url路由及通用跳转
 */
public class UrlRouter {

    /**
     * 处理url路由
     */
    public static boolean routeUrl(String url) {
        // url must not be null. Checks run in order and the first match wins, so a URL holding
        // several patterns is routed by the earliest check.
        if (url.contains("work.weixin.qq.com")) {
            MyNavigator.openWeChatService();
            return true;
        }
        // The home URL is matched exactly, ignoring case, with or without the trailing slash; any
        // longer path falls through to the later checks.
        if (url.equalsIgnoreCase("http://m.mall.example")
                || url.equalsIgnoreCase("http://m.mall.example/")) {
            openHome();
            return true;
        }
        if (url.equalsIgnoreCase("http://m.mall.example/cart/index")) {
            openMainTab(3);
            return true;
        }
        if (url.equalsIgnoreCase("http://m.mall.example/mine/index")) {
            openMainTab(4);
            return true;
        }
        // These three member pages are sent with callAsync(), while the other routes here end with
        // call().
        if (url.contains("/coupon/center")) {
            CC.Builder builder = CC.obtainBuilder("MEMBER");
            builder.setActionName("NAVIGATE_COUPON_CENTER");
            builder.build().callAsync();
            return true;
        }
        if (url.contains("/income/center")) {
            CC.Builder builder = CC.obtainBuilder("MEMBER");
            builder.setActionName("NAVIGATE_FORECAST_EARN");
            builder.build().callAsync();
            return true;
        }
        if (url.contains("/integrate/center")) {
            CC.Builder builder = CC.obtainBuilder("MEMBER");
            builder.setActionName("NAVIGATE_MEMBER_INTEGRAL");
            builder.build().callAsync();
            return true;
        }
        if (url.contains("/medicinal/index")) {
            CategoryNavigator.openSelfHelpFindDrug();
            return true;
        }
        if (url.contains("/webim/im.html")) {
            ImRouter.openIm();
            return true;
        }
        // The id list is whatever follows the last "=", for example "/goods/list?categoryIds=5,8"
        // gives "5,8"; it is not URL-decoded.
        if (url.contains("/goods/list?categoryIds=")) {
            CategoryNavigator.openProductListByCategory(substringAfterLast(url, "="));
            return true;
        }
        if (url.contains("/goods/list?keyword=")) {
            // The keyword is URL-decoded after taking the text after the last "=", so an encoded
            // term reaches the list page in plain form.
            CategoryNavigator.openProductListByKeyword(UrlUtils.decodeUrl(substringAfterLast(url, "=")));
            return true;
        }
        // The product id is the last path segment, for example "/goods/detail/123" gives "123".
        if (url.contains("/goods/detail")) {
            ProductNavigator.openProduct(substringAfterLast(url, "/"));
            return true;
        }
        if (url.contains("/goods/purchase")) {
            HomeNavigator.openSnapUp();
            return true;
        }
        if (url.contains("/gift/detail")) {
            MemberNavigator.openIntegralProduct(substringAfterLast(url, "/"));
            return true;
        }
        // The combination check comes before the goods check, and they send translucent type 1 and
        // 0 respectively with the last path segment as the id.
        if (url.contains("app-cart-combination")) {
            ProductNavigator.openTranslucentProduct(1, substringAfterLast(url, "/"));
            return true;
        }
        if (url.contains("app-cart-goods")) {
            ProductNavigator.openTranslucentProduct(0, substringAfterLast(url, "/"));
            return true;
        }
        if (url.contains("/club/index")) {
            openClubTab();
            return true;
        }
        // This pattern has no leading slash, unlike the other list checks, so it matches wherever
        // that text appears.
        if (url.contains("goods/list?diseaseIds=")) {
            Map<String, String> p = UrlUtils.parseQueryParams(url);
            String name = p.get("name");
            String type = p.get("type");
            // parseQueryParams lowercases the keys.
            String value = p.containsKey("partwordids") ? p.get("partwordids") : p.get("diseaseids");
            CC.Builder builder = CC.obtainBuilder("CATEGORY");
            builder.setActionName("NAVIGATE_SELF_HELP_PRODUCT_LIST");
            // Type "1" files the ids under KEY_PARTWORD_IDS; any other type, null included, uses
            // KEY_DISEASE_IDS.
            String field = "1".equals(type) ? "KEY_PARTWORD_IDS" : "KEY_DISEASE_IDS";
            builder.addParam(field, value);
            builder.addParam("KEY_NAME", name);
            builder.build().call();
            return true;
        }
        if (url.contains("/combination/detail")) {
            ProductNavigator.openCombinationDetail(substringAfterLast(url, "/"));
            return true;
        }
        // Checked last because "consult" is a bare substring; any unmatched URL containing it
        // opens a new quick inquiry.
        if (url.contains("consult")) {
            ProductNavigator.openNewQuickInquiry();
            return true;
        }
        // False tells the caller nothing was routed, so it can handle the URL itself.
        return false;
    }

    /**
     * 带来源的路由
     */
    public static boolean routeUrlWithSource(String source, String url) {
        // An empty source returns false without trying routeUrl at all.
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        if (source.contains("define_page")) {
            if (url.contains("/goods/detail")) {
                // The ext argument is the text after the last "/" of source, for example
                // "define_page/42" gives "42"; with no "/" the whole source is used.
                ProductNavigator.openProductFromSource(substringAfterLast(url, "/"), "definepage", substringAfterLast(source, "/"));
                return true;
            }
        }
        return routeUrl(url);
    }

    /**
     * 按类型打开商品列表：2 分类id，3 商品id，4 关键词（取第一个空格前的词），其余回首页
     */
    public static void routeProductList(int type, String ids, String keywords,
                                        int subType, String subIds, String subKeywords) {
        // Type and subType are checked together in the order 2, 3, 4, so type 3 with subType 2
        // opens the category list. The ids are joined with no separator.
        if (type == 2 || subType == 2) {
            CategoryNavigator.openProductListByCategory(ids + subIds);
        } else if (type == 3 || subType == 3) {
            CategoryNavigator.openProductListByIds(ids + subIds);
        } else if (type == 4 || subType == 4) {
            // Only the first space-separated word is used: "cold medicine" gives "cold". A leading
            // space makes the first part empty, so the sub keywords are tried instead; if both are
            // empty nothing opens.
            String[] keywordParts = keywords.split(" ");
            String[] subKeywordParts = subKeywords.split(" ");
            if (keywordParts.length != 0 && !TextUtils.isEmpty(keywordParts[0])) {
                CategoryNavigator.openProductListByKeyword(keywordParts[0]);
            } else if (subKeywordParts.length != 0 && !TextUtils.isEmpty(subKeywordParts[0])) {
                CategoryNavigator.openProductListByKeyword(subKeywordParts[0]);
            }
        } else {
            openHome();
        }
    }


    /**
     * 通用网页处理
     *
     * @param url   地址
     * @param title 标题
     */
    public static void routeWeb(String url, String title) {
        // A null or empty url does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equalsIgnoreCase("http://m.mall.example")
                || url.equalsIgnoreCase("http://m.mall.example/")) {
            openHome();
            return;
        }
        if (url.equalsIgnoreCase("http://m.mall.example/cart/index")) {
            openMainTab(3);
            return;
        }
        if (url.equalsIgnoreCase("http://m.mall.example/mine/index")) {
            openMainTab(4);
            return;
        }

        if (url.contains("work.weixin.qq.com")) {
            MyNavigator.openWeChatService();
            return;
        }

        // The whole URL, scheme included, is passed as the mini-program argument.
        if (url.contains("miniapp://")) {
            MyNavigator.openWeChatMiniProgram(url);
            return;
        }
        if (url.contains("consult")) {
            ProductNavigator.openNewQuickInquiry();
            return;
        }
        // Only after every routeUrl pattern misses does the URL open as a plain web page.
        if (routeUrl(url)) {
            // 已经处理了
            return;
        }

        if (!url.contains("http")) {
            url = "http://" + url;
        }
        // A null title is replaced with "" so the web page always receives a string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_WEB");
        builder.addParam("KEY_TITLE", title);
        builder.addParam("KEY_URL", url);
        builder.build().call();
    }

    /**
     * 跳转到首页Tab
     */
    public static void openHome() {
        openMainTab(0);
    }

    /**
     * 跳转到主框架的某一个Tab
     *
     * @param index 对应Tab的下标
     */
    public static void openMainTab(int index) {
        // The tab index is sent as the single unkeyed parameter.
        CC.Builder builder = CC.obtainBuilder("APP");
        builder.setActionName("NAVIGATE_MAIN");
        builder.setParamWithNoKey(index);
        builder.build().call();
    }

    /**
     * 打开登录页
     */
    public static void openLogin() {
        openLoginThen(null);
    }

    /**
     * action and the coupon dialog run only when response.isSuccess() is true. Otherwise nothing happens
     * after the login page.
     */
    public static void openLoginThen(Runnable action) {
        CC.Builder builder = CC.obtainBuilder("LOGIN");
        builder.setActionName("NAVIGATE_LOGIN");
        // The result is delivered on the main thread; a failed or cancelled login skips both the
        // action and the coupon dialog.
        builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC request, CCResult response) {
                if (response.isSuccess()) {
                    new LoginCallbackRunnable(action).run();
                }
            }
        });
    }

    /**
     * 打开登录页，登录成功后执行 action，否则把登录结果回传给原调用
     */
    public static void openLoginForRequest(CC request, Runnable action) {
        // On success the action runs. Otherwise the login response is passed on through CC.sendCCResult
        // using request.getCallId().
        CC.Builder builder = CC.obtainBuilder("LOGIN");
        builder.setActionName("NAVIGATE_LOGIN");
        // A failure here is passed back to the original request through its call id, so its
        // waiting caller gets the login result instead of no reply.
        builder.build().callAsync(new IComponentCallback() {
            @Override
            public void onResult(CC loginRequest, CCResult response) {
                if (response.isSuccess()) {
                    new LoginCallbackRunnable(action).run();
                } else {
                    CC.sendCCResult(request.getCallId(), response);
                }
            }
        });
    }

    /**
     * 跳转到俱乐部Tab
     */
    public static void openClubTab() {
        // Index 2 is the club tab, also reached by the "/club/index" URL route.
        openMainTab(2);
    }

    /**
     * 打开支付订单
     */
    public static void openPayOrder(PayOrderInfo data, IComponentCallback rb) {
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_PAY_ORDER");
        builder.setParamWithNoKey(data);
        // The caller's callback receives the pay-order result on the main thread.
        builder.build().callAsyncCallbackOnMainThread(rb);
    }

    /**
     * 打开网页
     *
     * @param url   地址
     * @param title 标题
     * @param share 是否可分享
     */
    public static void openWebPage(String url, String title, boolean share) {
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_WEB");
        builder.addParam("KEY_TITLE", title);
        builder.addParam("KEY_URL", url);
        builder.addParam("KEY_SHARE", share);
        builder.build().call();
    }

    /**
     * 获取字符串 最后一个 某字符后的字符串
     *
     * @param s 原文
     * @param s1 节点
     * @return 结果
     */
    private static String substringAfterLast(String s, String s1) {
        // When the separator is absent, lastIndexOf returns -1 and the whole string comes back.
        // The offset of 1 skips exactly one character, which suits the one-character separators
        // used in this class.
        int ix = s.lastIndexOf(s1);
        return s.substring(ix + 1);
    }

    /**
     * 登录后的回调
     */
    public static class LoginCallbackRunnable implements Runnable {
        private Runnable action;

        /**
         * A null action is accepted; run() then only shows the coupon dialog.
         */
        public LoginCallbackRunnable(Runnable action) {
            this.action = action;
        }

        @Override
        public void run() {
            if (action != null) {
                action.run();
            }
            // The coupon dialog is shown after the action on every successful login, whether or
            // not an action was given.
            CouponManager.getInstance().showCouponDialog();
        }
    }
    
}
