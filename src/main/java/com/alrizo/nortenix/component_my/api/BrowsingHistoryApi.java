/*
 * Builds unsent POST requests that clear the member's browsing history: either all of it, by the
 * member id in the path, or one entry, by its id.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import com.nortenix.framelibrary.util.UserSessionManager;

public class BrowsingHistoryApi {
    private String memberId;

    public BrowsingHistoryApi(){
        memberId = UserSessionManager.getInstance().getMemberId();
    }

    public FormRequest deleteAllHistory() {
        return EasyHttp.post("member/history/delete/" + memberId);
    }

    public FormRequest deleteHistory(String historyId) {
        return EasyHttp.post("member/history/delete")
                .addParam("id", historyId);
    }

}
