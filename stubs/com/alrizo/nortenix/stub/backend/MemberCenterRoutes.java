// Stand-in for the shop's backend HTTP API (the real server can't be had): the member club: the
// coupon center (free coupons and coupons bought with points; claiming one is ProductRoutes'
// promotion/coupon/receive, which also takes a coupon's points price), the daily
// sign-in, the points gifts and exchanging points for one (with the member's exchange records),
// and the invitation page (invited members, commission income). Points are the members'
// "integrate" field; coupons are the "coupons" table, a member's claimed coupons "memberCoupons",
// gifts "gifts", exchange records "giftExchanges", commission income "promotionIncomes".
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class MemberCenterRoutes {

    private MemberCenterRoutes() {
    }

    static void register(BackendServer server) {
        // params pageNumber, pageSize, memberId, couponReceiveType ("receive": free, "integral":
        // bought with points, none: all); answers CouponInfo rows with what the member holds
        server.route("GET", "promotion/coupon/center", call -> {
            String receiveType = call.param("couponReceiveType");
            String memberId = call.param("memberId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : call.store.table("coupons")) {
                if (receiveType != null && !receiveType.equals(receiveType(coupon))) continue;
                rows.add(couponInfo(call.store, coupon, memberId));
            }
            return BackendServer.page(rows, call);
        });

        // param memberId; the day's points once a day (signOnce), and signAWeek more on every
        // seventh day in a row; answers MemberSignInfo
        server.route("POST", "member/member/signed", call -> {
            JsonObject member = call.member();
            JsonObject rule = call.store.section("signRule");
            String today = LocalDate.now().toString();
            String last = Store.text(member, "signedDate");
            if (today.equals(last)) {
                throw new ApiError("signed", "今天已经签到过了");
            }
            int day = LocalDate.now().minusDays(1).toString().equals(last) ? (int) Store.number(member, "signedDays") + 1 : 1;
            int signOnce = (int) Store.number(rule, "signOnce");
            int signAWeek = (int) Store.number(rule, "signAWeek");
            int original = (int) Store.number(member, "integrate");
            int signed = original + signOnce + (day % 7 == 0 ? signAWeek : 0);
            member.addProperty("integrate", signed);
            member.addProperty("signedDate", today);
            member.addProperty("signedDays", day);
            JsonObject info = new JsonObject();
            info.addProperty("originalIntegrate", original);
            info.addProperty("day", day);
            info.addProperty("signOnce", signOnce);
            info.addProperty("signAWeek", signAWeek);
            info.addProperty("signedIntegrate", signed);
            info.addProperty("isSigned", true);
            return info;
        });

        // params pageNumber, pageSize; the gifts on offer (status true), as IntegralProduct
        server.route("GET", "promotion/gift/front/page", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject gift : call.store.table("gifts")) {
                if (Store.flag(gift, "status")) rows.add(gift.deepCopy());
            }
            return BackendServer.page(rows, call);
        });

        server.route("GET", "promotion/gift/find/{id}", call -> gift(call.store, call.pathVar("id")).deepCopy());

        // params memberId, num, giftId, name, image, price, integrate, consignee, phone, areaName,
        // address; the gift's own points price is deducted (not enough points fails), its stock
        // goes down, an exchange record waiting for delivery is added
        server.route("POST", "member/exchange/insert", call -> {
            JsonObject member = call.member();
            JsonObject gift = gift(call.store, call.required("giftId"));
            int num = Math.max(1, call.intParam("num", 1));
            String consignee = call.required("consignee");
            String phone = call.required("phone");
            String address = call.required("address");
            if (!Store.flag(gift, "status") || Store.number(gift, "stock") < num) {
                throw new ApiError("giftStockNotEnough", "礼品库存不足");
            }
            int cost = (int) Store.number(gift, "integrate") * num;
            if (cost > Store.number(member, "integrate")) {
                throw new ApiError("integralNotEnough", "积分不足");
            }
            member.addProperty("integrate", (int) Store.number(member, "integrate") - cost);
            gift.addProperty("stock", (int) Store.number(gift, "stock") - num);
            gift.addProperty("sales", (int) Store.number(gift, "sales") + num);
            JsonObject row = new JsonObject();
            row.addProperty("id", call.store.nextId("giftExchanges"));
            row.addProperty("sn", "E" + System.currentTimeMillis() + call.store.randomDigits(3));
            row.addProperty("memberId", Store.text(member, "id"));
            row.addProperty("nickname", Store.text(member, "nickname"));
            row.addProperty("mobile", Store.text(member, "mobile"));
            row.addProperty("giftId", Store.text(gift, "id"));
            row.addProperty("name", Store.text(gift, "name"));
            row.addProperty("image", Store.text(gift, "image"));
            row.addProperty("price", Store.number(gift, "price"));
            row.addProperty("integrate", cost);
            row.addProperty("num", num);
            row.addProperty("consignee", consignee);
            row.addProperty("phone", phone);
            row.addProperty("areaName", call.param("areaName"));
            row.addProperty("address", address);
            row.addProperty("status", 0);
            row.addProperty("statusMessage", "待发货");
            row.addProperty("createDate", Store.now());
            row.addProperty("updateDate", Store.now());
            call.store.table("giftExchanges").add(0, row);
            return null;
        });

        // params memberId, pageNumber, pageSize; the member's exchange records, newest first
        server.route("GET", "member/exchange/my", call -> {
            String memberId = call.memberId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.store.table("giftExchanges")) {
                if (memberId.equals(Store.text(row, "memberId"))) rows.add(row.deepCopy());
            }
            return BackendServer.page(rows, call);
        });

        // params memberId, inviteCode; answers SharePromotionInfo: the invitation link, the members
        // invited (parentId), the commission income settled (amount) and expected (estimate)
        server.route("GET", "member/club/initData", call -> {
            JsonObject member = call.member();
            String memberId = Store.text(member, "id");
            JsonArray subordinates = new JsonArray();
            for (JsonObject row : call.store.table("members")) {
                if (memberId.equals(Store.text(row, "parentId"))) subordinates.add(MemberRoutes.memberView(row));
            }
            JsonArray wallets = new JsonArray();
            double amount = 0;
            double estimate = 0;
            for (JsonObject row : call.store.table("promotionIncomes")) {
                if (!memberId.equals(Store.text(row, "memberId"))) continue;
                if (Store.flag(row, "status")) {
                    amount += Store.number(row, "amount");
                    wallets.add(row.deepCopy());
                } else {
                    estimate += Store.number(row, "amount");
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("inviteCode", Store.text(member, "inviteCode"));
            info.addProperty("url", "/register?inviteCode=" + Store.text(member, "inviteCode"));
            info.addProperty("amount", amount);
            info.addProperty("count", subordinates.size());
            info.addProperty("estimate", estimate);
            info.add("wallets", wallets);
            info.add("subordinates", subordinates);
            return info;
        });
    }

    private static JsonObject gift(Store store, String id) {
        JsonObject gift = store.find("gifts", "id", id);
        if (gift == null) {
            throw new ApiError("giftNotExist", "礼品不存在");
        }
        return gift;
    }

    /** "integral" for a coupon bought with points, else "receive" (free). */
    private static String receiveType(JsonObject coupon) {
        return Store.number(coupon, "integral") > 0 ? "integral" : "receive";
    }

    private static int perMember(JsonObject coupon) {
        return Math.max(1, (int) Store.number(coupon, "perMember"));
    }

    private static int claimed(Store store, String memberId, String couponId) {
        int count = 0;
        for (JsonObject row : store.table("memberCoupons")) {
            if (memberId.equals(Store.text(row, "memberId")) && couponId.equals(Store.text(row, "couponId"))) count++;
        }
        return count;
    }

    /**
     * The coupon as CouponInfo: type 1 discount, 2 full reduction, 3 random amount, 4 postage;
     * its scope (strategyType 1 all, 2 categories, 3 goods, 4 brand) as discount or full-reduce
     * type, ids and content; goods-scoped coupons list their goods.
     */
    private static JsonObject couponInfo(Store store, JsonObject coupon, String memberId) {
        int typeCode = (int) Store.number(coupon, "typeCode");
        int held = memberId == null ? 0 : claimed(store, memberId, Store.text(coupon, "id"));
        String scope = typeCode == 1 ? "discount" : "fullReduce";
        JsonObject info = new JsonObject();
        info.addProperty("couponId", Store.text(coupon, "id"));
        info.addProperty("couponName", Store.text(coupon, "name"));
        info.addProperty("couponIntro", Store.text(coupon, "intro"));
        info.addProperty("couponTypeCode", typeCode);
        info.addProperty("couponTypeName", Store.text(coupon, "typeName"));
        info.addProperty("couponEffectiveType", (int) Store.number(coupon, "effectiveType"));
        info.addProperty("effective", (int) Store.number(coupon, "effective"));
        info.addProperty("startDate", Store.text(coupon, "startDate"));
        info.addProperty("endDate", Store.text(coupon, "endDate"));
        for (String field : new String[]{"discount", "fullReduce"}) {
            boolean own = field.equals(scope);
            info.addProperty(field + "Type", own ? (int) Store.number(coupon, "strategyType") : 0);
            info.addProperty(field + "ContentIds", own ? String.valueOf(Store.text(coupon, "strategyIds")) : "");
            info.addProperty(field + "Content", own ? String.valueOf(Store.text(coupon, "strategyContent")) : "");
        }
        info.addProperty("discountPercent", Store.number(coupon, "discountPercent") / 10);   // 95 is 9.5折
        info.addProperty("fullReduceCondition", Store.number(coupon, "fullReduceCondition"));
        info.addProperty("fullReduceReduceAmount", Store.number(coupon, "fullReduceReduceAmount"));
        info.addProperty("randomMinAmount", Store.number(coupon, "randomMinAmount"));
        info.addProperty("randomMaxAmount", Store.number(coupon, "randomMaxAmount"));
        info.addProperty("postagePinkage", Store.flag(coupon, "postagePinkage"));
        info.addProperty("postageAmount", Store.number(coupon, "postageAmount"));
        info.addProperty("couponQuantity", (int) Store.number(coupon, "quantity"));
        info.addProperty("couponReceiveType", receiveType(coupon));
        info.addProperty("couponIntegral", (int) Store.number(coupon, "integral"));
        info.addProperty("memberNum", held);
        info.addProperty("memberRemainReceiveNum", Math.max(0, perMember(coupon) - held));
        info.addProperty("memberPossess", held > 0);
        JsonArray goods = new JsonArray();
        if (Store.number(coupon, "strategyType") == 3) {
            for (String goodsId : GoodsRoutes.ids(Store.text(coupon, "strategyIds"))) {
                JsonObject product = store.find("products", "id", goodsId);
                if (product == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("goodsId", goodsId);
                item.addProperty("goodsName", Store.text(product, "fullname"));
                item.addProperty("image", Store.text(product, "image"));
                item.addProperty("price", Store.number(product, "price"));
                goods.add(item);
            }
        }
        info.add("goodsResultList", goods);
        return info;
    }
}
