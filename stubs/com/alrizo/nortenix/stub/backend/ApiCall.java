// Stand-in for the shop's backend HTTP API (the real server can't be had): one request as a
// handler sees it: its parameters (query string, form body, the top level of a JSON body or the
// fields of a multipart body), its file parts, the variables of its path pattern, the login token
// of the "authorization" header, the store and this server's base URL.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class ApiCall {

    public static final String INVALID_AUTHORIZATION = "invalidAuthorization";

    public final String method;
    public final String path;
    public final Map<String, String> params;
    /** The file parts of a multipart body, by part name. */
    public final Map<String, byte[]> files;
    public final Map<String, String> pathVars;
    /** The JSON body, or null when the body was not JSON. */
    public final JsonElement json;
    public final String authorization;
    public final Store store;
    /** This server's base URL ("http://127.0.0.1:port/"), for addresses it serves itself. */
    public final String baseUrl;

    ApiCall(String method, String path, Map<String, String> params, Map<String, byte[]> files,
            Map<String, String> pathVars, JsonElement json, String authorization, Store store, String baseUrl) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
        this.pathVars = pathVars;
        this.json = json;
        this.authorization = authorization;
        this.store = store;
        this.baseUrl = baseUrl;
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
