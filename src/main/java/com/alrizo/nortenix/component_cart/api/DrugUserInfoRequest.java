/*
 * Builds requests to read, save and remove the current member's drug-user records. The member id
 * is captured once in the constructor. An instance created before the session changes keeps
 * sending the earlier id, so create a new instance after login or logout.
 */
package com.alrizo.nortenix.component_cart.api;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import app.http.EasyHttp;
import app.cache.request.GetRequest;
import app.cache.request.FormRequest;

/**
 * 用药人信息请求类
 */
public class DrugUserInfoRequest {

    private String memberId;

    public DrugUserInfoRequest() {
        // 读取当前登录用户的id
        this.memberId = UserSessionManager.getInstance().getMemberId();
    }

    /** 获取用药人信息 */
    public GetRequest getMemberHealthy() {
        return EasyHttp.get("member/memberHealthy/searchByMemberId")
                .addParam("memberId", memberId);
    }

    /** 用药人信息增加或者修改 */
    public FormRequest saveOrUpdateMemberHealthy(DrugUserInfo drugUserInfo) {
        return EasyHttp.post("member/memberHealthy/saveOrUpdate")
                .addParam("id", drugUserInfo.id)
                .addParam("memberId", memberId)
                .addParam("isHistoryAllergic", drugUserInfo.isHistoryAllergic)
                .addParam("historyAllergic", drugUserInfo.historyAllergic)
                .addParam("patientTel", drugUserInfo.patientTel)
                .addParam("patientName", drugUserInfo.patientName)
                .addParam("patientAge", drugUserInfo.patientAge)
                .addParam("patientIdcard", drugUserInfo.patientIdcard)
                .addParam("patientGender", ResourceUtil.getString(R.string.male).equals(drugUserInfo.patientGender) || "1".equals(drugUserInfo.patientGender) ? "1" : "2")
                .addParam("liverUnusual", drugUserInfo.liverUnusual)
                .addParam("renalUnusual", drugUserInfo.renalUnusual)
                .addParam("lactationFlag", drugUserInfo.lactationFlag);
    }

    /** 移除用药人信息 */
    public FormRequest removeMemberHealthy(DrugUserInfo drugUserInfo) {
        // The record is identified by its id together with the member id cached at construction.
        return EasyHttp.post("member/memberHealthy/remove")
                .addParam("id", drugUserInfo.id)
                .addParam("memberId", memberId);
    }
}
