/*
 * Returns a GET request for the current app popup path, leaving execution and parsing to the
 * caller.
 */
package com.alrizo.nortenix.component_home.api;

import app.http.EasyHttp;
import app.cache.request.GetRequest;

/**
 * <strong>app 弹出窗</strong>
 */
public class AppPopupProvider {

    /**
     * app 弹出窗
     */
    public GetRequest getAppPopup() {
        return EasyHttp.get("fixture/fixture/current/app_popup");
    }
}
