/*
 * Builds an unsent POST that submits the member's feedback text, with images attached when there
 * are any.
 */
package com.alrizo.nortenix.component_my.api;

import android.text.TextUtils;
import app.http.EasyHttp;
import app.cache.request.FormRequest;
import com.nortenix.framelibrary.util.UserSessionManager;

public class FeedbackApi {
    private final String memberId;

    public FeedbackApi(){
        memberId = UserSessionManager.getInstance().getMemberId();
    }


    public FormRequest commitFeedback(String content, String images) {
        FormRequest request = EasyHttp.post("member/feedback/commit")
                .addParam("memberId", memberId)
                .addParam("content", content);
        // TextUtils.isEmpty returns true for both null and empty text, so when no images are given
        // the imagesArrayList key is left out of the form entirely.
        if (!TextUtils.isEmpty(images))
            request.addParam("imagesArrayList", images);
        return request;
    }
}
