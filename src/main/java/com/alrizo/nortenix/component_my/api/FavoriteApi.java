/*
 * Builds unsent requests for the member's favorites: clearing all of them by the member id in the
 * path, deleting one by its id, and reading them one page at a time. The member id is read once
 * from the session at construction.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.UserSessionManager;

public class FavoriteApi {
    private String memberId;

    public FavoriteApi(){
        memberId = UserSessionManager.getInstance().getMemberId();
    }

    public FormRequest deleteAllFavorites() {
        return EasyHttp.post("member/favorite/delete/" + memberId);
    }

    public FormRequest deleteFavorite(String favoriteId) {
        return EasyHttp.post("member/favorite/delete")
                .addParam("id", favoriteId);
    }

    public GetRequest listFavorites(int pageNumber) {
        // The page size is fixed by Constant.PAGE_SIZE, so the caller only changes pageNumber.
        return EasyHttp.get("member/favorite/page")
                .addParam("memberId", memberId)
                .addParam("pageNumber", pageNumber)
                .addParam("pageSize", Constant.PAGE_SIZE);
    }
}
