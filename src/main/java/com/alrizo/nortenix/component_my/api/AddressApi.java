/*
 * Builds HTTP requests for the signed-in member's delivery addresses: adding, updating, deleting
 * and listing them. The member id is read once from the UserSessionManager singleton when the
 * object is built and is attached to all four requests, either as a parameter or in the path. An
 * instance keeps that id even if the session later changes. Each method returns an unsent
 * FormRequest or GetRequest, and the caller sends it and reads the reply.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;
import com.nortenix.framelibrary.util.UserSessionManager;

public class AddressApi {
    private final String memberId;

    public AddressApi(){
        memberId = UserSessionManager.getInstance().getMemberId();
    }

    /**
     * 添加收货地址
     * @param address 地址
     * @param defaulted 是否默认收获地址
     */
    public FormRequest addAddress(String consignee, String mobile, String id, String area, String address, boolean defaulted) {
        FormRequest request = EasyHttp.post("member/subscriber_address/add")
                .addParam("name", consignee)
                .addParam("mobile", mobile)
                .addParam("areaId", id)
                .addParam("areaName", area)
                .addParam("address", address)
                .addParam("defaulted", defaulted)
                .addParam("memberId", memberId);
        return request;
    }

    public FormRequest updateAddress(String id, String consignee, String mobile, String areaId, String areaName, String address, boolean defaulted) {
        FormRequest request = EasyHttp.post("member/subscriber_address/update")
                .addParam("id", id)
                .addParam("name", consignee)
                .addParam("mobile", mobile)
                .addParam("areaId", areaId)
                .addParam("areaName", areaName)
                .addParam("address", address)
                .addParam("defaulted", defaulted)
                .addParam("memberId", memberId);
        return request;
    }

    /**
     * Unlike add and update, this request sends the address under the key addressId rather than
     * id.
     */
    public FormRequest deleteAddress(String id) {
        FormRequest request = EasyHttp.post("member/subscriber_address/delete")
                .addParam("memberId", memberId)
                .addParam("addressId", id);
        return request;
    }

    public GetRequest listAddresses() {
        // The member id goes into the path rather than a query parameter. If it is null, Java
        // string concatenation puts the text null into the URL.
        GetRequest request = EasyHttp.get("member/subscriber_address/all/" + memberId);
        return request;
    }

}
