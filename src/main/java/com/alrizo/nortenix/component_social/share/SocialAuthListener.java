/*
 * Adapts the platform callbacks into three abstract hooks. A completed call becomes a
 * SocialUserInfo built from the platform database plus a location string from the response map.
 * Errors become a message, and a cancel becomes onCancelled.
 */
package com.alrizo.nortenix.component_social.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.nortenix.framelibrary.entity.SocialUserInfo;

import java.util.HashMap;

/**
 * 微信登录 回调
 */
public abstract class SocialAuthListener implements PlatformActionListener {

    /**
     * 成功回调
     *
     * @param platform platform
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // String.valueOf turns a missing key into the text "null", which then appears in the
        // joined location.
        String country = String.valueOf(hashMap.get("country"));
        String province = String.valueOf(hashMap.get("province"));
        String city = String.valueOf(hashMap.get("city"));
        PlatformDb platformDb = platform.getDb();
        // Country, province and city are joined with no separator.
        onUserInfo(new SocialUserInfo(platformDb.getUserId(), platformDb.getUserIcon(), platformDb.getUserName(), platformDb.getUserGender(), country + province + city));
    }

    /**
     * 用户信息
     *
     * @param authUserInfo 回调用户信息
     */
    public abstract void onUserInfo(SocialUserInfo authUserInfo);

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only the throwable's message is passed on, and it can be null.
        onFailed(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        onCancelled();
    }

    /**
     * 取消操作
     */
    public abstract void onCancelled();

    /**
     * 失败信息回调
     *
     * @param reason 失败信息
     */
    public abstract void onFailed(String reason);
}
