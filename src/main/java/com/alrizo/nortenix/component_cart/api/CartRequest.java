package com.alrizo.nortenix.component_cart.api;

import com.nortenix.framelibrary.util.UserSessionManager;

/**
 * 购物车请求类
 */
public class CartRequest {

    /** 获取购物车 */
    public b.c.a.c.f.a_2 getCart() {
        // The member id is read at call time, so each request uses the currently logged-in user.
        return b.c.a.c.a_2.b("order/cart/get")
                .f("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /** 更新购物车 */
    public b.c.a.c.f.d_2 updateCart(String params) {
        return b.c.a.c.a_2.h("order/cart/update")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("params ", params);
    }

    /** 从购物车删除项目 */
    public b.c.a.c.f.d_2 deleteCartItem(String cartItemId) {
        // Only the item id is sent, with no member id.
        return b.c.a.c.a_2.h("order/cart/delete")
                .f("cartItemId", cartItemId);
    }

    /** 添加我的收藏列表 */
    public b.c.a.c.f.d_2 addFavorites(String goodsIds) {
        return b.c.a.c.a_2.h("member/favorite/inserts")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("goodsIds", goodsIds);
    }
}
