/*
 * Covers the member's after-sales flow: applying or reapplying for an order item, accepting a
 * result, sending goods back, and reading the detail, the paged list, the reasons, the carriers
 * and the seller's return address. The member id is read from the session once at construction.
 * Only sendBack, apply, updateApply and the list query send it; the other calls carry a record id
 * or nothing. Every read except the reason list returns an Observable, and its RequestResult type
 * token sets how the payload is parsed.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_my.entity.AfterSalesItem;
import com.alrizo.nortenix.component_my.entity.LogisticsCompany;
import com.alrizo.nortenix.component_my.entity.SellerAddress;

import java.util.List;

/**
 * Builds after-sales requests. Methods returning FormRequest or GetRequest leave sending to the
 * caller. The rest call executeAs with an anonymous TypeToken subclass and return its result.
 */
public class AfterSalesApi {
    private final String memberId;

    public AfterSalesApi(){
        memberId = UserSessionManager.getInstance().getMemberId();
    }

    /**
     *    参数：id
     */
    public FormRequest acceptAfterSales(String id) {
        // Only the after-sales record id is sent, with no member id, unlike the other write calls
        // here.
        return EasyHttp.post("order/after_sales/member/accept")
                .addParam("id", id);
    }

    /**
     * 根据入参保存“退货物流
     *    参数：id、trackingNo（运单号）、deliveryCorpName、deliveryCorpCode、contactPhone、remark、deliveryImages
     *
     */
    public FormRequest sendBackAfterSales(String id,
                                          String trackingNo,
                                          String deliveryCorpName,
                                          String deliveryCorpCode,
                                          String contactPhone,
                                          String remark,
                                          String deliveryImages,
                                          boolean sendAddressToOrder,
                                          String consignee, String mobile, String areaName, String address,
                                          String operatorUsername, String operatorNickname) {
        // The parameters fall into three groups: the return shipment (tracking number, carrier
        // name and code, contact phone, remark, images), the sender's address, and the operator's
        // names. The boolean is sent under the key sameToOrder. The consignee, phone, area and
        // address fields are added whatever its value. The mobile argument goes out under the key
        // phone.
        return EasyHttp.post("order/after_sales/member/sendBack")
                .addParam("id", id)
                .addParam("memberId", memberId)
                .addParam("trackingNo", trackingNo)
                .addParam("deliveryCorpName", deliveryCorpName)
                .addParam("deliveryCorpCode", deliveryCorpCode)
                .addParam("contactPhone", contactPhone)
                .addParam("remark", remark)
                .addParam("deliveryImages", deliveryImages)
                .addParam("sameToOrder", sendAddressToOrder) // 本次寄件的地址信息与订单的收件信息一致
                .addParam("consignee", consignee)
                .addParam("phone", mobile)
                .addParam("areaName", areaName)
                .addParam("address", address)
                .addParam("operatorUsername", operatorUsername)
                .addParam("operatorNickname", operatorNickname);

    }

    /**
     * 修改申请
     *    参数：id、orderItemId、quantity、type、reason、remark、images
     *
     */
    public Observable<RequestResult> updateAfterSalesApply(String id,
                                                    String orderItemId,
                                                    int quantity,
                                                    int type,
                                                    String reason,
                                                    String images,
                                                    String remark) {
        // Sends the same fields as applyAfterSales plus the id of the existing application. Both
        // methods take images as one string rather than a list. The raw RequestResult token means
        // the reply is parsed without a typed data field.
        return EasyHttp.post("order/after_sales/member/updateApply")
                .addParam("id", id)
                .addParam("memberId", memberId)
                .addParam("orderItemId", orderItemId)
                .addParam("quantity", quantity)
                .addParam("type", type)
                .addParam("reason", reason)
                .addParam("images", images)
                .addParam("remark", remark)
                .executeAs(new TypeToken<RequestResult>() {});
    }

    /**
     * 申请
     *    参数：orderItemId、quantity、type、reason、remark、images
     *
     */
    public Observable<RequestResult> applyAfterSales(String orderItemId,
                                              int quantity,
                                              int type,
                                              String reason,
                                              String images,
                                              String remark) {
        // Opens a new application for one order item. Quantity and type are sent as plain ints,
        // with no range check at this layer.
        return EasyHttp.post("order/after_sales/member/apply")
                .addParam("memberId", memberId)
                .addParam("orderItemId", orderItemId)
                .addParam("quantity", quantity)
                .addParam("type", type)
                .addParam("reason", reason)
                .addParam("images", images)
                .addParam("remark", remark)
                .executeAs(new TypeToken<RequestResult>() {});
    }


    public Observable<RequestResult<AfterSalesItem>> getAfterSalesDetail(String id) {
        return EasyHttp.get("order/after_sales/detail")
                .addParam("id", id)
                .executeAs(new TypeToken<RequestResult<AfterSalesItem>>() {});
    }

    public Observable<RequestResult<List<AfterSalesItem>>> listAfterSales(int pageNumber) {
        // pageNumber is passed through unchanged. The page size comes from Constant.PAGE_SIZE,
        // which the other paged lists in this package also use, so the caller only advances the
        // page number.
        return EasyHttp.get("order/after_sales/listForMember")
                .addParam("pageNumber", pageNumber)
                .addParam("pageSize", Constant.PAGE_SIZE)
                .addParam("memberId", memberId)
                .executeAs(new TypeToken<RequestResult<List<AfterSalesItem>>>() {});
    }

    public GetRequest getAfterSalesReasons() {
        // This read is returned unsent, unlike its neighbours, so the caller chooses how to
        // execute it and parse the reason list.
        return EasyHttp.get("order/after_sales/reason");
    }

    public Observable<RequestResult<List<LogisticsCompany>>> listDeliveryCorps() {
        // A POST with no parameters. The whole carrier list comes back in a single result, with no
        // paging.
        return EasyHttp.post("order/delivery_corp/findAll")
                .executeAs(new TypeToken<RequestResult<List<LogisticsCompany>>>() {});
    }

    public Observable<RequestResult<SellerAddress>> getSellerAddress() {
        // No parameter is sent, so the request itself names no order or record.
        return EasyHttp.get("order/after_sales/sellerAddress")
                .executeAs(new TypeToken<RequestResult<SellerAddress>>() {});
    }
}
