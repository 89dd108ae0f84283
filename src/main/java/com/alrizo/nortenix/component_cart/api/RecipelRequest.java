/*
 * Builds prescription-order requests. createRecipelOrder copies the drug user id, the check list
 * and each selected inquiry result into an UploadRxOrder, then posts it as JSON. Each result's
 * selected disease positions become one joined name string. queryRecipel returns an Observable
 * that parses the response as a RequestResult of Recipel. The member id is read once, in the
 * constructor.
 */
package com.alrizo.nortenix.component_cart.api;

import com.nortenix.baselibrary.util.ListUtil;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.entity.Recipel;
import com.alrizo.nortenix.component_cart.entity.RecipelInquiryResult;
import com.alrizo.nortenix.component_cart.entity.UploadRxOrder;

import java.util.ArrayList;
import java.util.List;
import app.http.EasyHttp;
import app.cache.request.JsonRequest;

/**
 * 用户处方相关请求类
 */
public class RecipelRequest {

    private String memberId;
    private com.google.gson.Gson gson;

    public RecipelRequest() {
        // 读取当前登录用户的id
        this.memberId = UserSessionManager.getInstance().getMemberId();
        // Json转换器
        this.gson = new com.google.gson.Gson();
    }

    /**
     * Returns an empty string for a null result or a null selection. Otherwise it collects the
     * disease at each selected position in the set's iteration order and joins them with
     * ListUtil.join. For example, positions {0, 2} of [a, b, c] give a and c.
     */
    private String buildDiseaseNames(RecipelInquiryResult recipel) {
        if (recipel == null) {
            return "";
        }
        if (recipel.selectPosSet == null) {
            return "";
        }
        final List<String> names = new ArrayList<>();
        for (int pos : recipel.selectPosSet) {
            names.add(recipel.diseases.get(pos));
        }
        return ListUtil.join(names);
    }

    /** 创建处方订单 */
    public JsonRequest createRecipelOrder(String drugUserInfoId, String checkList, List<RecipelInquiryResult> selectList) {
        final UploadRxOrder orderInfo = new UploadRxOrder();
        orderInfo.memberId = memberId;
        orderInfo.memberHealthyId = drugUserInfoId;
        orderInfo.checkUrls = checkList;
        orderInfo.recipelGoods = new ArrayList<>();
        for (RecipelInquiryResult item : selectList) {
            final UploadRxOrder.RecipelGoods goods = new UploadRxOrder.RecipelGoods();
            goods.goodsId = item.goodsId;
            // toString is called on quantity, so every selected item must carry a non-null
            // quantity.
            goods.quantity = item.quantity.toString();
            goods.diseases = buildDiseaseNames(item);
            orderInfo.recipelGoods.add(goods);
        }
        final String json = gson.toJson(orderInfo);
        final JsonRequest request = EasyHttp.postJson("order/shop_recipel/create");
        request.setBody(json);
        return request;
    }

    /** 获取处方 */
    public io.reactivex.Observable<RequestResult<Recipel>> queryRecipel(String id) {
        return EasyHttp.get("order/shop_recipel/query")
                .addParam("id", id)
                .executeAs(new com.google.gson.reflect.TypeToken<RequestResult<Recipel>>() {});
    }
}
