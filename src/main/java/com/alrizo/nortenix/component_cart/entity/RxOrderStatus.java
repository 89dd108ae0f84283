/*
 * Lists the prescription order states, each with a step number for ordering and the display text
 * that matches what the server sends.
 */
package com.alrizo.nortenix.component_cart.entity;

/**
 * 处方单状态：服务端以 rpMsg 文字返回，getStatus() 为推进顺序，数字越大越靠后
 */
public enum RxOrderStatus {
    WAITING_ORDER(1, "待开方"),   // 待创建
    CREATING_ORDER(2, "开方中"),  // 创建中
    CREATED_ORDER(3, "已开方"),   // 待提交订单
    REFUSE_ORDER(4, "已拒绝");    // 拒单

    /**
     * Runs from 1 to 4 in declaration order, so it equals ordinal() + 1.
     */
    private final int status;
    private final String statusName;

    RxOrderStatus(int status, String statusName) {
        this.status = status;
        this.statusName = statusName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }
}
