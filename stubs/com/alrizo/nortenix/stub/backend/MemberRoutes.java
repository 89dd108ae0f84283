// Stand-in for the shop's backend HTTP API (the real server can't be had): the "member" module:
// login by password and by SMS code (which signs a new mobile up from the seed's "newMember"
// template, with the new-member coupons), the SMS code check, token refresh and member info, over
// the seed's "members" table.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

import java.util.Locale;

final class MemberRoutes {

    private MemberRoutes() {
    }

    static void register(BackendServer server) {
        // params mobile, password; answers UserInfo {authorization, member, openid}
        server.route("POST", "member/member/login", call -> {
            JsonObject member = call.store.find("members", "mobile", call.required("mobile"));
            if (member == null) {
                throw new ApiError("memberNotExist", "该手机号尚未注册");
            }
            if (!call.required("password").equals(Store.text(member, "password"))) {
                throw new ApiError("passwordError", "密码错误");
            }
            return login(call.store, member);
        });

        // params mobile, code, locationTypeEnum; a mobile not yet known becomes a new member
        server.route("POST", "member/member/login/code", call -> {
            String mobile = call.required("mobile");
            useSmsCode(call.store, mobile, call.required("code"));
            JsonObject member = call.store.find("members", "mobile", mobile);
            if (member == null) {
                member = call.store.section("newMember").deepCopy();
                member.addProperty("id", call.store.nextId("members"));
                member.addProperty("mobile", mobile);
                member.addProperty("nickname", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
                member.addProperty("inviteCode", call.store.randomHex(6).toUpperCase(Locale.ROOT));
                member.addProperty("createDate", Store.now());
                call.store.table("members").add(member);
                grantNewMemberCoupons(call.store, Store.text(member, "id"));
            }
            return login(call.store, member);
        });

        // params mobile, code; a right code answers a token the later step (e.g. binding a new
        // mobile) sends back
        server.route("GET", "member/member/check/code", call -> {
            String mobile = call.required("mobile");
            useSmsCode(call.store, mobile, call.required("code"));
            String token = call.store.randomHex(32);
            call.store.smsCheckTokens.put(mobile, token);
            return token;
        });

        // header authorization; answers a new token (the old one stays valid)
        server.route("POST", "member/member/refresh", call -> call.store.openSession(call.memberId()));

        // member/member/info/{member id}: only the logged-in member's own
        server.route("GET", "member/member/info/{id}", call -> {
            JsonObject member = call.member();
            if (!call.pathVar("id").equals(Store.text(member, "id"))) {
                throw new ApiError("noPermission", "无权查看该会员信息");
            }
            return ownView(member);
        });
    }

    static JsonObject login(Store store, JsonObject member) {
        if (member.has("status") && !Store.flag(member, "status")) {
            throw new ApiError("memberDisabled", "账号已被冻结");
        }
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("authorization", store.openSession(Store.text(member, "id")));
        userInfo.add("member", ownView(member));
        userInfo.addProperty("openid", Store.text(member, "openid"));
        return userInfo;
    }

    /** The member as the app sees it: no passwords. */
    static JsonObject memberView(JsonObject member) {
        JsonObject view = member.deepCopy();
        view.remove("password");
        view.remove("paymentPassword");
        view.remove("openid");
        return view;
    }

    /** The member's own answer: the new-member gift's flag (isGrantCoupon) is answered true once, then false. */
    private static JsonObject ownView(JsonObject member) {
        JsonObject view = memberView(member);
        member.addProperty("isGrantCoupon", false);
        return view;
    }

    /** A new member gets one of each new-member coupon ("newMember" in "coupons"). */
    static void grantNewMemberCoupons(Store store, String memberId) {
        for (JsonObject coupon : store.table("coupons")) {
            if (Store.flag(coupon, "newMember")) ProductRoutes.giveCoupon(store, memberId, coupon);
        }
    }

    /** Checks the code last sent to the mobile and uses it up; a wrong one fails. */
    static void useSmsCode(Store store, String mobile, String code) {
        if (!code.equals(store.smsCodes.get(mobile))) {
            throw new ApiError("codeError", "验证码错误或已失效");
        }
        store.smsCodes.remove(mobile);
    }
}
