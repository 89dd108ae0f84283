/*
 * Builds requests that change or check the signed-in member's avatar, nickname, login password and
 * payment password. Instead of a bare member id, the class holds the whole UserInfo from the
 * session. Some calls take member.id from it; others take the authorization value and send it as
 * accessToken. The avatar update is started through executeAs and returns an Observable, while the
 * other methods return unsent requests. The UserInfo is captured at construction, so a new
 * instance is needed to see a changed session.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.UserSessionManager;

public class MemberProfileApi {
    /**
     * Every method reads this field through member or authorization. If the session held no user,
     * the NullPointerException surfaces on the first call, not at construction.
     */
    private final UserInfo userInfo;

    public MemberProfileApi() {
        userInfo = UserSessionManager.getInstance().getUserInfo();
    }

    /**
     * 更新用户头像
     * @param avatar 图片地址
     */
    public Observable<RequestResult> updateAvatar(String avatar) {
        return EasyHttp.post("member/member/update/avatar")
                .addParam("id", userInfo.member.id)
                .addParam("avatar", avatar)
                .executeAs(new TypeToken<RequestResult>() {});
    }

    /**
     * 更新登录密码
     * @param password 密码
     */
    public FormRequest updatePassword(String password) {
        // Identifies the member by token rather than by id. The payment-password update below
        // follows the same pattern.
        return EasyHttp.post("member/member/update/password")
                .addParam("accessToken", userInfo.authorization)
                .addParam("password", password);
    }

    /**
     * 更新用户昵称
     * @param nickname 用户昵称
     */
    public FormRequest updateName(String nickname) {
        return  EasyHttp.post("member/member/updateName")
                .addParam("id", userInfo.member.id)
                .addParam("nickname", nickname);
    }

    /**
     * 更新用户支付密码
     * @param password 支付密码
     */
    public FormRequest updatePaymentPassword(String password) {
        return EasyHttp.post("member/member/update/paymentPassword")
                .addParam("accessToken", userInfo.authorization)
                .addParam("password", password);
    }

    /**
     * 判断支付密码是否正确
     * @param paymentPassword 支付密码
     */
    public FormRequest checkPaymentPassword(String paymentPassword) {
        // This is the only call that sends both the member id and the access token.
        return EasyHttp.post("member/member/check/pay/pwd/right")
                .addParam("memberId", userInfo.member.id)
                .addParam("paymentPassword", paymentPassword)
                .addParam("accessToken", userInfo.authorization);
    }

    /**
     * 判断用户是否设置了支付密码
     */
    public GetRequest getPaymentPasswordStatus() {
        return EasyHttp.get("member/member/check/pay/pwd")
                .addParam("memberId", userInfo.member.id);
    }

}
