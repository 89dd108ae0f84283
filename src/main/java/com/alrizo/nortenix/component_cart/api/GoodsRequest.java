package com.alrizo.nortenix.component_cart.api;

import com.nortenix.framelibrary.util.UserSessionManager;

/**
 * 商品相关请求类
 */
public class GoodsRequest {

    /** 获取商品详情 */
    public b.c.a.c.f.d_2 getGoodsDetail(String goodsId) {
        // Each method reads the member id at call time, so requests follow the currently logged-in
        // user.
        return b.c.a.c.a_2.h("goods/goods/detail")
                .f("goodsId", goodsId)
                .f("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /** 添加浏览记录 */
    public b.c.a.c.f.d_2 insertBrowseHistory(String goodsId, String goodsName, String goodsImage, String goodsSpecification, float goodsPrice) {
        // The price is sent as a float, so it keeps float precision rather than an exact decimal
        // value.
        return b.c.a.c.a_2.h("member/history/insert")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("goodsId", goodsId)
                .f("goodsName", goodsName)
                .f("goodsImage", goodsImage)
                .f("goodsSpecification", goodsSpecification)
                .f("goodsPrice", goodsPrice);
    }

    /** 添加到收藏 */
    public b.c.a.c.f.d_2 addFavorite(String goodsId) {
        return b.c.a.c.a_2.h("member/favorite/insert")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("goodsId", goodsId);
    }

    /** 从收藏移除 */
    public b.c.a.c.f.d_2 removeFavorite(String goodsId) {
        return b.c.a.c.a_2.h("member/favorite/unfavorite")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("goodsId", goodsId);
    }

    /** 生成海报图片 */
    public b.c.a.c.f.d_2 createPosterImage(String goodsId) {
        // The source value is fixed for every call.
        return b.c.a.c.a_2.h("goods/goods/createPosterImage")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("goodsId", goodsId)
                .f("source", 1);
    }

    /** 获取组合详情 */
    public b.c.a.c.f.d_2 getCombinationDetail(String combinationId) {
        return b.c.a.c.a_2.h("goods/goods/combination/detail")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("combinationId", combinationId);
    }

    /** 添加组合到购物车*/
    public b.c.a.c.f.d_2 addCombinationToCart(String combinationId, int quantity) {
        // The quantity is passed through unchecked; zero or negative values reach the request as
        // they are.
        return b.c.a.c.a_2.h("order/cart/add/combination")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("combinationId", combinationId)
                .f("quantity", quantity);
    }
}
