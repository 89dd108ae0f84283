// Stand-in for the shop's backend HTTP API (the real server can't be had): the "member" module's
// WeChat sign-in and phone binding: sign-in by a WeChat openId bound to a member, binding a phone
// (checked by SMS code) to a WeChat account, and changing the bound phone in two steps (the old
// phone's code check gives a token, member/member/check/code; the new phone's code and that token
// change it), over the seed's "members" table.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

import java.util.Locale;

final class MemberBindRoutes {

    private MemberBindRoutes() {
    }

    static void register(BackendServer server) {
        // param openId; a WeChat account no member is bound to yet answers "unbindMobile"
        server.route("POST", "member/member/third/login", call -> {
            JsonObject member = call.store.find("members", "openid", call.required("openId"));
            if (member == null) {
                throw new ApiError("unbindMobile", "该微信尚未绑定手机号");
            }
            return MemberRoutes.login(call.store, member);
        });

        // params mobile, code, platform, openId, nickname, avatar, location: binds the WeChat
        // account to the member of that mobile (a new member when the mobile is new)
        server.route("POST", "member/member/bind/thirdPart/info", call -> {
            String mobile = call.required("mobile");
            String openId = call.required("openId");
            MemberRoutes.useSmsCode(call.store, mobile, call.required("code"));
            if (call.store.find("members", "openid", openId) != null) {
                throw new ApiError("thirdPartBound", "该微信已绑定其他手机号");
            }
            JsonObject member = call.store.find("members", "mobile", mobile);
            if (member == null) {
                member = call.store.section("newMember").deepCopy();
                member.addProperty("id", call.store.nextId("members"));
                member.addProperty("mobile", mobile);
                String nickname = call.param("nickname");
                member.addProperty("nickname", nickname != null ? nickname
                        : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
                member.addProperty("avatar", call.param("avatar"));
                member.addProperty("location", call.param("location"));
                member.addProperty("inviteCode", call.store.randomHex(6).toUpperCase(Locale.ROOT));
                member.addProperty("createDate", Store.now());
                call.store.table("members").add(member);
                MemberRoutes.grantNewMemberCoupons(call.store, Store.text(member, "id"));
            } else if (Store.text(member, "openid") != null) {
                throw new ApiError("mobileBound", "该手机号已绑定其他微信");
            }
            member.addProperty("openid", openId);
            return MemberRoutes.login(call.store, member);
        });

        // header and param authorization, params id, mobile (the new one), code (sent to it),
        // oldMobile, token (from checking the old mobile's code)
        server.route("POST", "member/member/update/bind", call -> {
            JsonObject member = call.member();
            String mobile = call.required("mobile");
            String oldMobile = call.required("oldMobile");
            if (!Store.text(member, "id").equals(call.param("id")) || !oldMobile.equals(Store.text(member, "mobile"))) {
                throw new ApiError("noPermission", "无权修改该会员信息");
            }
            if (!call.required("token").equals(call.store.smsCheckTokens.get(oldMobile))) {
                throw new ApiError("tokenError", "请先验证原手机号");
            }
            JsonObject other = call.store.find("members", "mobile", mobile);
            if (other != null) {
                throw new ApiError("mobileExist", "该手机号已被注册");
            }
            MemberRoutes.useSmsCode(call.store, mobile, call.required("code"));
            call.store.smsCheckTokens.remove(oldMobile);
            member.addProperty("mobile", mobile);
            return null;
        });
    }
}
