// Stand-in for the shop's backend HTTP API (the real server can't be had): the "plugins" module:
// SMS (a token, then the send, which makes the code a test reads with
// BackendServer.lastSmsCode) and the unread notification count over the seed's "messages" table.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

final class PluginsRoutes {

    private PluginsRoutes() {
    }

    static void register(BackendServer server) {
        // param mobile; answers the random string the send must bring back
        server.route("GET", "plugins/sms/token", call -> {
            String mobile = checkMobile(call.required("mobile"));
            String random = call.store.randomHex(16);
            call.store.smsRandoms.put(mobile, random);
            return random;
        });

        // params mobile, random, token, type; the random is good for one send
        server.route("POST", "plugins/sms/send", call -> {
            String mobile = checkMobile(call.required("mobile"));
            String random = call.param("random");
            if (random == null || call.param("token") == null || !random.equals(call.store.smsRandoms.get(mobile))) {
                throw new ApiError("smsTokenError", "短信验证失败，请重新获取验证码");
            }
            call.store.smsRandoms.remove(mobile);
            call.store.smsCodes.put(mobile, call.store.randomDigits(6));
            return null;
        });

        // plugins/notify/count/{member id}/{category}: the member's unread messages of the category
        server.route("GET", "plugins/notify/count/{memberId}/{category}", call -> {
            String memberId = call.memberId();
            if (!memberId.equals(call.pathVar("memberId"))) {
                throw new ApiError("noPermission", "无权查看该会员信息");
            }
            int count = 0;
            for (JsonObject message : call.store.table("messages")) {
                if (memberId.equals(Store.text(message, "memberId"))
                        && call.pathVar("category").equals(Store.text(message, "category"))
                        && !Store.flag(message, "read")) {
                    count++;
                }
            }
            return count;
        });
    }

    private static String checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("mobileError", "手机号码格式不正确");
        }
        return mobile;
    }
}
