/*
 * Builds unsent product requests for detail, browse history, favourites, poster images and
 * combination packages. Every method posts a form and adds the session's member id, which is read
 * on each call rather than cached. The request is returned for the caller to execute.
 */
package com.alrizo.nortenix.component_cart.api;

import com.nortenix.framelibrary.util.UserSessionManager;
import app.http.EasyHttp;
import app.cache.request.FormRequest;

/**
 * 商品相关请求类
 */
public class GoodsRequest {

    /** 获取商品详情 */
    public FormRequest getGoodsDetail(String goodsId) {
        return EasyHttp.post("goods/goods/detail")
                .addParam("goodsId", goodsId)
                .addParam("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /** 添加浏览记录 */
    public FormRequest insertBrowseHistory(String goodsId, String goodsName, String goodsImage, String goodsSpecification, float goodsPrice) {
        // Name, image, specification and price come from the caller rather than being looked up,
        // so the history entry holds whatever was passed. The price goes as a float, unchanged.
        return EasyHttp.post("member/history/insert")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("goodsId", goodsId)
                .addParam("goodsName", goodsName)
                .addParam("goodsImage", goodsImage)
                .addParam("goodsSpecification", goodsSpecification)
                .addParam("goodsPrice", goodsPrice);
    }

    /** 添加到收藏 */
    public FormRequest addFavorite(String goodsId) {
        return EasyHttp.post("member/favorite/insert")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("goodsId", goodsId);
    }

    /** 从收藏移除 */
    public FormRequest removeFavorite(String goodsId) {
        return EasyHttp.post("member/favorite/unfavorite")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("goodsId", goodsId);
    }

    /** 生成海报图片 */
    public FormRequest createPosterImage(String goodsId) {
        // source is fixed at 1 for every poster request built here.
        return EasyHttp.post("goods/goods/createPosterImage")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("goodsId", goodsId)
                .addParam("source", 1);
    }

    /** 获取组合详情 */
    public FormRequest getCombinationDetail(String combinationId) {
        return EasyHttp.post("goods/goods/combination/detail")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("combinationId", combinationId);
    }

    /** 添加组合到购物车*/
    public FormRequest addCombinationToCart(String combinationId, int quantity) {
        // quantity is passed through unchecked, so zero or negative values reach the server as
        // given.
        return EasyHttp.post("order/cart/add/combination")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("combinationId", combinationId)
                .addParam("quantity", quantity);
    }
}
