/*
 * Unchecked exception pairing a server response code with a message; error handlers toast the
 * message and forward the code.
 */
package com.nortenix.framelibrary.entity.request;

/**
 * 请求结果码异常
 */
public class ResponseException extends RuntimeException {

    /**
     * 错误码
     */
    private String responseCode;

    public ResponseException(String responseCode, String msge) {
        super(msge);
        this.responseCode = responseCode;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
