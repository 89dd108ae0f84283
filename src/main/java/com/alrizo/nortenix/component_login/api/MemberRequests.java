/*
 * Builds POST form requests for the member API. Each method sets a path and its parameters on a
 * request from EasyHttp.post and returns it cast to FormRequest, leaving sending to the caller.
 * The session's user info is read once at construction, and only updatePhoneNumber uses it.
 */
package com.alrizo.nortenix.component_login.api;

import app.http.EasyHttp;
import app.cache.request.BaseRequest;
import app.cache.request.FormRequest;

import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

public class MemberRequests {

    private final UserInfo userInfo;

    public MemberRequests() {
        // This snapshot is kept for the object's life, so a login after construction is not seen
        // by updatePhoneNumber.
        userInfo = UserSessionManager.getInstance().getUserInfo();
    }

    /**
     * 更换手机号
     *
     * @param phoneNumber 新手机号码
     * @param code        验证码
     * @param token       验证token
     */
    public FormRequest updatePhoneNumber(String phoneNumber, String code, String token) {
        // The cast on return assumes EasyHttp.post yields a FormRequest; anything else throws
        // ClassCastException.
        BaseRequest request = EasyHttp.post("member/member/update/bind");
        // Identity comes from the stored session: the authorization, the member id, and the
        // current number, which is sent as oldMobile next to the new one.
        request.addParam("authorization", userInfo.authorization);
        request.addParam("id", userInfo.member.id);
        request.addParam("mobile", phoneNumber);
        request.addParam("code", code);
        request.addParam("oldMobile", userInfo.member.mobile);
        request.addParam("token", token);
        return (FormRequest) request;
    }

    /**
     * 绑定第三方账号手机号
     *
     * @param phoneNumber 手机号
     * @param code        验证码
     * @param info        用户信息
     */
    public FormRequest bindThirdPartAccount(String phoneNumber, String code, SocialUserInfo info) {
        BaseRequest request = EasyHttp.post("member/member/bind/thirdPart/info");
        request.addParam("mobile", phoneNumber);
        request.addParam("code", code);
        // The platform is always sent as 1, whatever the SocialUserInfo holds.
        request.addParam("platform", 1);
        // Maps the social profile's fields to the server's names: userId to openId, userName to
        // nickname, userIcon to avatar and userAddress to location.
        request.addParam("openId", info.userId);
        request.addParam("nickname", info.userName);
        request.addParam("avatar", info.userIcon);
        request.addParam("location", info.userAddress);
        return (FormRequest) request;
    }

    /**
     * 验证码登录
     *
     * @param phoneNumber  手机号码
     * @param code         验证码
     * @param locationType 位置类型
     */
    public FormRequest loginByCode(String phoneNumber, String code, String locationType) {
        BaseRequest request = EasyHttp.post("member/member/login/code");
        request.addParam("mobile", phoneNumber);
        request.addParam("code", code);
        // The caller's location type is sent under the key locationTypeEnum.
        request.addParam("locationTypeEnum", locationType);
        return (FormRequest) request;
    }

    /**
     * 账号密码登录
     *
     * @param phoneNumber 手机号
     * @param password    密码
     */
    public FormRequest loginByPassword(String phoneNumber, String password) {
        BaseRequest request = EasyHttp.post("member/member/login");
        request.addParam("mobile", phoneNumber);
        request.addParam("password", password);
        return (FormRequest) request;
    }

    /**
     * 第三方登录
     *
     * @param openId 第三方登录id
     */
    public FormRequest loginByThirdPart(String openId) {
        BaseRequest request = EasyHttp.post("member/member/third/login");
        // Only the third-party id is sent, with no code or password.
        request.addParam("openId", openId);
        return (FormRequest) request;
    }
}
