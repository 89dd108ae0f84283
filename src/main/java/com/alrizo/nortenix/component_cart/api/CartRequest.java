/*
 * Builds unsent cart and favourites HTTP requests with EasyHttp. Each method only sets the path
 * and parameters and returns the request for the caller to execute. Member-scoped calls read the
 * member id from the session each time they build a request. deleteCartItem sends only the item
 * id.
 */
package com.alrizo.nortenix.component_cart.api;

import com.nortenix.framelibrary.util.UserSessionManager;
import app.http.EasyHttp;
import app.cache.request.GetRequest;
import app.cache.request.FormRequest;

/**
 * 购物车请求类
 */
public class CartRequest {

    /** 获取购物车 */
    public GetRequest getCart() {
        return EasyHttp.get("order/cart/get")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /** 更新购物车 */
    public FormRequest updateCart(String params) {
        return EasyHttp.post("order/cart/update")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("params", params);
    }

    /** 从购物车删除项目 */
    public FormRequest deleteCartItem(String cartItemId) {
        return EasyHttp.post("order/cart/delete")
                .addParam("cartItemId", cartItemId);
    }

    /** 添加我的收藏列表 */
    public FormRequest addFavorites(String goodsIds) {
        // Several goods ids travel as one goodsIds string, joined in whatever format the caller
        // gives.
        return EasyHttp.post("member/favorite/inserts")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("goodsIds", goodsIds);
    }
}
