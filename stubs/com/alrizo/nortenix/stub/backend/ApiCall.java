// Stand-in for the shop's backend HTTP API (the real server can't be had): one request as a
// handler sees it: its parameters (query string, form body or the top level of a JSON body),
// the variables of its path pattern, the login token of the "authorization" header, and the store.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class ApiCall {

    public static final String INVALID_AUTHORIZATION = "invalidAuthorization";

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> pathVars;
    /** The JSON body, or null when the body was not JSON. */
    public final JsonElement json;
    public final String authorization;
    public final Store store;

    ApiCall(String method, String path, Map<String, String> params, Map<String, String> pathVars,
            JsonElement json, String authorization, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.pathVars = pathVars;
        this.json = json;
        this.authorization = authorization;
        this.store = store;
    }

    /** A parameter; missing, empty and "null" all give null. */
    public String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() || value.equals("null") ? null : value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A parameter that must be given, else the server's "missing parameter" failure. */
    public String required(String name) {
        String value = param(name);
        if (value == null) {
            throw new ApiError("paramError", "参数" + name + "不能为空");
        }
        return value;
    }

    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /** The logged-in member's id, from the token header; no valid token fails as the server does. */
    public String memberId() {
        String memberId = authorization == null ? null : store.sessions.get(authorization);
        if (memberId == null || store.find("members", "id", memberId) == null) {
            throw new ApiError(INVALID_AUTHORIZATION, "登录已失效，请重新登录");
        }
        return memberId;
    }

    /** The logged-in member's row (see {@link #memberId()}). */
    public JsonObject member() {
        return store.find("members", "id", memberId());
    }
}
