/*
 * Holds one decoded server response: a status flag, message, response code, payload of type T and
 * paging counts. @Keep keeps the class from being removed or renamed by code shrinking.
 */
package com.nortenix.framelibrary.entity.request;

import androidx.annotation.Keep;

/**
 * Http请求结果实体,泛型T为数据类型
 */
@Keep
public class RequestResult<T> {

    private final String SUCCESS = "success";

    /**
     * http 请求状态
     */
    private boolean status;
    /**
     * 请求成功或失败时的文字提示
     */
    private String message;

    /**
     * 错误码
     */
    private String responseCode;

    /**
     * http 请求得到的 data
     */
    private T data;

    /**
     * 分页
     */
    private int pager;
    /**
     * 总数
     */
    private int totals;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Success needs both a true status and a response code of exactly success. For example,
        // status true with code failed, or status true with a null code, counts as failure.
        return status && responseCode != null && responseCode.equals(SUCCESS);
    }

    public String getResponseCode() {
        return responseCode;
    }

    public boolean isStatus() {
        return status;
    }

    public int getPager() {
        return pager;
    }

    public int getTotal() {
        return totals;
    }

    @Override
    public String toString() {
        // pager and totals are left out of the string.
        return "RequestResult{" +
                "SUCCESS='" + SUCCESS + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", data=" + data +
                '}';
    }
}
