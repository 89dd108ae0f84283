package com.alrizo.nortenix.component_login.b;

import app.http.a_2;
import app.cache.request.b_2;
import app.cache.request.d_2;

import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

/**
 * Builds requests for the member endpoints; each method adds its parameters and returns the
 * request object.
 */
public class MemberRequests {

    /**
     * A snapshot taken at construction time; create a new instance after login or logout, or
     * requests will carry the old session's values.
     */
    private final UserInfo userInfo;

    public MemberRequests() {
        userInfo = UserSessionManager.getInstance().getUserInfo();
    }

    /**
     * 更换手机号
     *
     * @param phoneNumber 新手机号码
     * @param code        验证码
     * @param token       验证token
     */
    public d_2 updatePhoneNumber(String phoneNumber, String code, String token) {
        // Needs a logged-in snapshot, because the authorization, member id and current mobile are
        // all read from it; oldMobile is the number being replaced.
        b_2 request = a_2.h("member/member/update/bind");
        request.f("authorization", userInfo.authorization);
        request.f("id", userInfo.member.id);
        request.f("mobile", phoneNumber);
        request.f("code", code);
        request.f("oldMobile", userInfo.member.mobile);
        request.f("token", token);
        return (d_2) request;
    }

    /**
     * 绑定第三方账号手机号
     *
     * @param phoneNumber 手机号
     * @param code        验证码
     * @param info        用户信息
     */
    public d_2 bindThirdPartAccount(String phoneNumber, String code, SocialUserInfo info) {
        // Does not use the stored session; all identity fields come from the third-party profile
        // passed in.
        b_2 request = a_2.h("member/member/bind/thirdPart/info");
        request.f("mobile", phoneNumber);
        request.f("code", code);
        request.f("platform", 1);
        request.f("openId", info.userId);
        request.f("nickname", info.userName);
        request.f("avatar", info.userIcon);
        request.f("location", info.userAddress);
        return (d_2) request;
    }

    /**
     * 验证码登录
     *
     * @param phoneNumber  手机号码
     * @param code         验证码
     * @param locationType 位置类型
     */
    public d_2 loginByCode(String phoneNumber, String code, String locationType) {
        // locationType is sent under the key locationTypeEnum.
        b_2 request = a_2.h("member/member/login/code");
        request.f("mobile", phoneNumber);
        request.f("code", code);
        request.f("locationTypeEnum", locationType);
        return (d_2) request;
    }

    /**
     * 账号密码登录
     *
     * @param phoneNumber 手机号
     * @param password    密码
     */
    public d_2 loginByPassword(String phoneNumber, String password) {
        b_2 request = a_2.h("member/member/login");
        request.f("mobile", phoneNumber);
        request.f("password", password);
        return (d_2) request;
    }

    /**
     * 第三方登录
     *
     * @param openId 第三方登录id
     */
    public d_2 loginByThirdPart(String openId) {
        b_2 request = a_2.h("member/member/third/login");
        request.f("openId", openId);
        return (d_2) request;
    }
}
