// Stand-in for the shop's backend HTTP API (the real server can't be had): a failure a handler
// reports, answered in the envelope as status false with this responseCode and message.
package com.alrizo.nortenix.stub.backend;

public class ApiError extends RuntimeException {

    public final String responseCode;

    public ApiError(String responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }
}
