package com.alrizo.nortenix.component_cart.api;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;

/**
 * 用药人信息请求类
 */
public class DrugUserInfoRequest {

    /**
     * Captured once at construction. An instance created before a login change keeps the earlier
     * member id.
     */
    private String memberId;

    public DrugUserInfoRequest() {
        // 读取当前登录用户的id
        this.memberId = UserSessionManager.getInstance().getMemberId();
    }

    /** 获取用药人信息 */
    public b.c.a.c.f.a_2 getMemberHealthy() {
        return b.c.a.c.a_2.b("member/memberHealthy/searchByMemberId")
                .f("memberId", memberId);
    }

    /** 用药人信息增加或者修改 */
    public b.c.a.c.f.d_2 saveOrUpdateMemberHealthy(DrugUserInfo drugUserInfo) {
        // Field values are sent as they are, without validation or null checks.
        return b.c.a.c.a_2.h("member/memberHealthy/saveOrUpdate")
                .f("id", drugUserInfo.id)
                .f("memberId", memberId)
                .f("isHistoryAllergic", drugUserInfo.isHistoryAllergic)
                .f("historyAllergic", drugUserInfo.historyAllergic)
                .f("patientTel", drugUserInfo.patientTel)
                .f("patientName ", drugUserInfo.patientName)
                .f("patientAge", drugUserInfo.patientAge)
                .f("patientIdcard", drugUserInfo.patientIdcard)
                .f("patientGender", ResourceUtil.getString(R.string.male).equals(drugUserInfo.patientGender) ? "1" : "2")
                .f("liverUnusual", drugUserInfo.liverUnusual)
                .f("renalUnusual", drugUserInfo.renalUnusual)
                .f("lactationFlag", drugUserInfo.lactationFlag);
    }

    /** 移除用药人信息 */
    public b.c.a.c.f.d_2 removeMemberHealthy(DrugUserInfo drugUserInfo) {
        // The record is identified by both its id and the member id captured at construction.
        return b.c.a.c.a_2.h("member/memberHealthy/remove")
                .f("id", drugUserInfo.id)
                .f("memberId", memberId);
    }
}
