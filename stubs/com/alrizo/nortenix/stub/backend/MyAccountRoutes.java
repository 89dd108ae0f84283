// Stand-in for the shop's backend HTTP API (the real server can't be had): the member's account
// side of the "My" area: delivery addresses ("addresses": id, memberId, name, mobile, areaId,
// areaName, address, defaulted; one default a member), the wallet's records ("walletRecords":
// amount, balance after, expenditure 1 income / 2 expense) and withdrawals ("withdrawals"), topping
// up (only the payment parameters: the balance changes when the payment side says so, never here),
// bank cards ("bankCards") and the banks ("banks"), the member's coupons ("memberCoupons" joined
// with "coupons", split into unused / used / expired), favorites ("favorites") and footprints
// ("histories") as the member's products, prescriptions ("recipels"), the profile (avatar,
// nickname, login and pay password over "members") and feedback ("feedbacks").
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class MyAccountRoutes {

    private MyAccountRoutes() {
    }

    static void register(BackendServer server) {
        // ---- addresses ----

        // params name, mobile, areaId, areaName, address, defaulted, memberId
        server.route("POST", "member/subscriber_address/add", call -> {
            String memberId = call.memberId();
            JsonObject address = new JsonObject();
            address.addProperty("id", call.store.nextId("addresses"));
            address.addProperty("memberId", memberId);
            fillAddress(call, address);
            call.store.table("addresses").add(address);
            keepOneDefault(call.store, memberId, address);
            return null;
        });

        // params id and the fields of add
        server.route("POST", "member/subscriber_address/update", call -> {
            JsonObject address = ownRow(call, "addresses", call.required("id"), "收货地址不存在");
            fillAddress(call, address);
            keepOneDefault(call.store, call.memberId(), address);
            return null;
        });

        // params memberId, addressId
        server.route("POST", "member/subscriber_address/delete", call -> {
            JsonObject address = ownRow(call, "addresses", call.required("addressId"), "收货地址不存在");
            call.store.table("addresses").remove(address);
            keepOneDefault(call.store, call.memberId(), null);
            return null;
        });

        // member/subscriber_address/all/{member id}: the default first
        server.route("GET", "member/subscriber_address/all/{memberId}", call -> {
            List<JsonObject> rows = own(call, "addresses", "memberId");
            rows.sort((a, b) -> Boolean.compare(Store.flag(b, "defaulted"), Store.flag(a, "defaulted")));
            return rows;
        });

        // ---- wallet ----

        // params memberId, expenditure (1 income, 2 expense), pageNumber, pageSize; newest first
        server.route("GET", "member/wallet/find/InOut", call -> {
            int expenditure = call.intParam("expenditure", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : walletRecords(call, call.memberId())) {
                if ((int) Store.number(row, "expenditure") == expenditure) rows.add(row);
            }
            return BackendServer.page(rows, call);
        });

        // member/wallet/find/{member id}: every record, newest first
        server.route("GET", "member/wallet/find/{memberId}", call ->
                BackendServer.page(walletRecords(call, call.memberId()), call));

        // params amount, memberId, cardHolder, cardNumber, branchBank, bank, accessToken: the amount
        // leaves the balance at once as an expense record; the withdrawal waits for the shop
        server.route("POST", "member/withdrawal/save", call -> {
            JsonObject member = call.member();
            BigDecimal amount = amount(call.required("amount"));
            String holder = call.required("cardHolder");
            String cardNumber = call.required("cardNumber");
            BigDecimal balance = BigDecimal.valueOf(Store.number(member, "balance"));
            if (amount.compareTo(balance) > 0) {
                throw new ApiError("balanceNotEnough", "余额不足");
            }
            member.addProperty("balance", balance.subtract(amount).doubleValue());
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("id", call.store.nextId("withdrawals"));
            withdrawal.addProperty("memberId", Store.text(member, "id"));
            withdrawal.addProperty("amount", amount.doubleValue());
            withdrawal.addProperty("cardHolder", holder);
            withdrawal.addProperty("cardNumber", cardNumber);
            withdrawal.addProperty("bank", call.param("bank"));
            withdrawal.addProperty("branchBank", call.param("branchBank"));
            withdrawal.addProperty("status", "pending");
            withdrawal.addProperty("createDate", Store.now());
            call.store.table("withdrawals").add(withdrawal);
            JsonObject record = new JsonObject();
            record.addProperty("id", call.store.nextId("walletRecords"));
            record.addProperty("memberId", Store.text(member, "id"));
            record.addProperty("content", "提现");
            record.addProperty("createDate", Store.now());
            record.addProperty("amount", amount.negate().doubleValue());
            record.addProperty("transactionNumber", "W" + call.store.randomDigits(16));
            record.addProperty("balance", Store.number(member, "balance"));
            record.addProperty("expenditure", 2);
            record.addProperty("status", true);
            call.store.table("walletRecords").add(record);
            return null;
        });

        // param deviceTypeEnum: the payment plugins that device may use
        server.route("POST", "plugins/pay/get/pay/list", call -> {
            String device = call.required("deviceTypeEnum");
            List<String> plugins = new ArrayList<>();
            for (JsonObject row : call.store.table("paymentPlugins")) {
                if (Store.flag(row, "enabled") && device.equals(Store.text(row, "device"))) {
                    plugins.add(Store.text(row, "id"));
                }
            }
            return plugins;
        });

        // params paymentMethodEnum, paymentMethod, openid, amount, memberId: a charge waiting for
        // its payment; answers PayInfo {bizNo}
        server.route("GET", "order/payment/charge/params", call -> {
            String memberId = call.memberId();
            String method = call.required("paymentMethod");
            JsonObject plugin = call.store.find("paymentPlugins", "id", method);
            if (plugin == null || !Store.flag(plugin, "enabled")) {
                throw new ApiError("paymentPluginNotFound", "不支持的支付方式");
            }
            BigDecimal amount = amount(call.required("amount"));
            JsonObject charge = new JsonObject();
            charge.addProperty("id", call.store.nextId("charges"));
            charge.addProperty("memberId", memberId);
            charge.addProperty("amount", amount.doubleValue());
            charge.addProperty("paymentMethod", method);
            charge.addProperty("bizNo", "C" + call.store.randomDigits(16));
            charge.addProperty("paid", false);
            charge.addProperty("createDate", Store.now());
            call.store.table("charges").add(charge);
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("bizNo", Store.text(charge, "bizNo"));
            return payInfo;
        });

        // ---- bank cards ----

        // params holder, numbers, bank, branchBank, bindMobile, memberId, logo
        server.route("POST", "member/subscriber_card/add", call -> {
            String memberId = call.memberId();
            String numbers = call.required("numbers").replace(" ", "");
            if (!numbers.matches("\\d{12,19}")) {
                throw new ApiError("cardNumberError", "银行卡号格式不正确");
            }
            for (JsonObject card : own(call, "bankCards", "memberId")) {
                if (numbers.equals(Store.text(card, "numbers"))) {
                    throw new ApiError("cardExist", "该银行卡已绑定");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", call.store.nextId("bankCards"));
            card.addProperty("createDate", Store.now());
            card.addProperty("numbers", numbers);
            card.addProperty("holder", call.required("holder"));
            card.addProperty("bank", call.required("bank"));
            card.addProperty("logo", call.param("logo"));
            card.addProperty("branchBank", call.param("branchBank"));
            card.addProperty("memberId", memberId);
            card.addProperty("bindMobile", call.param("bindMobile"));
            call.store.table("bankCards").add(card);
            return null;
        });

        // param ids (comma-separated): each must be the member's own card
        server.route("POST", "member/subscriber_card/deletes", call -> {
            List<JsonObject> cards = new ArrayList<>();
            for (String id : call.required("ids").split(",")) {
                if (!id.trim().isEmpty()) cards.add(ownRow(call, "bankCards", id.trim(), "银行卡不存在"));
            }
            call.store.table("bankCards").removeAll(cards);
            return null;
        });

        // member/subscriber_card/all/{member id}
        server.route("GET", "member/subscriber_card/all/{memberId}", call -> own(call, "bankCards", "memberId"));

        server.route("GET", "system/bank/list", call -> copies(call.store.table("banks")));

        // ---- coupons ----

        // param memberId: the member's coupons as CouponData {noUseCoupon, useCoupon, upOfDateCoupon}
        server.route("GET", "member/coupon/find/all", call -> {
            String memberId = call.memberId();
            JsonArray unused = new JsonArray(), used = new JsonArray(), expired = new JsonArray();
            String now = Store.now();
            for (JsonObject owned : call.store.table("memberCoupons")) {
                if (!memberId.equals(Store.text(owned, "memberId"))) continue;
                JsonObject coupon = call.store.find("coupons", "id", Store.text(owned, "couponId"));
                if (coupon == null) continue;
                JsonObject row = memberCoupon(owned, coupon);
                if (Store.flag(owned, "used")) {
                    used.add(row);
                } else if (Store.text(row, "expireDate") != null && now.compareTo(Store.text(row, "expireDate")) > 0) {
                    expired.add(row);
                } else {
                    unused.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("noUseCoupon", unused);
            data.add("useCoupon", used);
            data.add("upOfDateCoupon", expired);
            return data;
        });

        // ---- favorites and footprints ----

        // params memberId, pageNumber, pageSize; newest first, as UserProduct
        server.route("GET", "member/favorite/page", call -> {
            String memberId = call.memberId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject favorite : call.store.table("favorites")) {
                if (memberId.equals(Store.text(favorite, "memberId"))) rows.add(0, userProduct(call.store, favorite));
            }
            return BackendServer.page(rows, call);
        });

        // param id (a favorite's)
        server.route("POST", "member/favorite/delete", call -> {
            call.store.table("favorites").remove(ownRow(call, "favorites", call.required("id"), "收藏不存在"));
            return null;
        });

        // member/favorite/delete/{member id}: all of them
        server.route("POST", "member/favorite/delete/{memberId}", call -> {
            deleteAll(call, "favorites");
            return null;
        });

        // param id (a footprint's)
        server.route("POST", "member/history/delete", call -> {
            call.store.table("histories").remove(ownRow(call, "histories", call.required("id"), "浏览记录不存在"));
            return null;
        });

        // member/history/delete/{member id}: all of them
        server.route("POST", "member/history/delete/{memberId}", call -> {
            deleteAll(call, "histories");
            return null;
        });

        // ---- prescriptions ----

        // params memberId, pageNumber, pageSize: the member's prescriptions as RxInfo, newest first
        server.route("GET", "order/shop_recipel/list", call -> {
            List<JsonObject> rows = own(call, "recipels", "memberId");
            rows.sort((a, b) -> String.valueOf(Store.text(b, "createDate")).compareTo(String.valueOf(Store.text(a, "createDate"))));
            return BackendServer.page(rows, call);
        });

        // param id
        server.route("GET", "order/shop_recipel/detail", call ->
                ownRow(call, "recipels", call.required("id"), "处方不存在").deepCopy());

        // ---- profile and passwords ----

        // params id, avatar
        server.route("POST", "member/member/update/avatar", call -> {
            JsonObject member = self(call, call.required("id"));
            member.addProperty("avatar", call.required("avatar"));
            return null;
        });

        // params id, nickname (at most 20 characters)
        server.route("POST", "member/member/updateName", call -> {
            JsonObject member = self(call, call.required("id"));
            String nickname = call.required("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 20) {
                throw new ApiError("paramError", "昵称长度为1-20个字符");
            }
            member.addProperty("nickname", nickname);
            return null;
        });

        // params accessToken (the login token), password (at least 6 characters)
        server.route("POST", "member/member/update/password", call -> {
            JsonObject member = byToken(call);
            String password = call.required("password");
            if (password.length() < 6) {
                throw new ApiError("paramError", "密码长度不能少于6位");
            }
            member.addProperty("password", password);
            return null;
        });

        // params memberId, paymentPassword, accessToken: whether it is the member's pay password
        server.route("POST", "member/member/check/pay/pwd/right", call -> {
            JsonObject member = byToken(call);
            if (Store.text(member, "paymentPassword") == null) {
                throw new ApiError("payPasswordNotSet", "尚未设置支付密码");
            }
            return call.required("paymentPassword").equals(Store.text(member, "paymentPassword"));
        });

        // ---- feedback ----

        // params memberId, content (at most 200 characters), imagesArrayList (comma-separated)
        server.route("POST", "member/feedback/commit", call -> {
            String memberId = call.memberId();
            String content = call.required("content");
            if (content.length() > 200) {
                throw new ApiError("paramError", "反馈内容不能超过200字");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", call.store.nextId("feedbacks"));
            feedback.addProperty("memberId", memberId);
            feedback.addProperty("content", content);
            JsonArray images = new JsonArray();
            String list = call.param("imagesArrayList");
            if (list != null) {
                for (String url : list.split(",")) {
                    if (!url.trim().isEmpty()) images.add(url.trim());
                }
            }
            feedback.add("images", images);
            feedback.addProperty("createDate", Store.now());
            call.store.table("feedbacks").add(feedback);
            return null;
        });
    }

    private static void fillAddress(ApiCall call, JsonObject address) {
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("mobileError", "手机号码格式不正确");
        }
        address.addProperty("name", call.required("name"));
        address.addProperty("mobile", mobile);
        address.addProperty("areaId", call.required("areaId"));
        address.addProperty("areaName", call.required("areaName"));
        address.addProperty("address", call.required("address"));
        address.addProperty("defaulted", Boolean.parseBoolean(call.param("defaulted")));
    }

    /** The changed address, if default, takes it from the others; a member with none gets the first. */
    private static void keepOneDefault(Store store, String memberId, JsonObject changed) {
        JsonObject first = null;
        boolean any = false;
        for (JsonObject row : store.table("addresses")) {
            if (!memberId.equals(Store.text(row, "memberId"))) continue;
            if (first == null) first = row;
            if (changed != null && row != changed && Store.flag(changed, "defaulted")) {
                row.addProperty("defaulted", false);
            }
            any |= Store.flag(row, "defaulted");
        }
        if (!any && first != null) {
            first.addProperty("defaulted", true);
        }
    }

    private static List<JsonObject> walletRecords(ApiCall call, String memberId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.store.table("walletRecords")) {
            if (memberId.equals(Store.text(row, "memberId"))) rows.add(0, row.deepCopy());
        }
        return rows;
    }

    /** A positive money amount with at most two decimals, else the server's failure. */
    private static BigDecimal amount(String text) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("amountError", "金额格式不正确");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new ApiError("amountError", "金额格式不正确");
        }
        return amount.setScale(2, RoundingMode.UNNECESSARY);
    }

    /** Copies of the logged-in member's rows of a table (a path {memberId} must be the member's). */
    private static List<JsonObject> own(ApiCall call, String table, String field) {
        String memberId = call.memberId();
        String pathId = call.pathVar("memberId");
        if (pathId != null && !pathId.equals(memberId)) {
            throw new ApiError("noPermission", "无权查看该会员信息");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.store.table(table)) {
            if (memberId.equals(Store.text(row, field))) rows.add(row.deepCopy());
        }
        return rows;
    }

    /** The row with this id, if it is the logged-in member's; else the server's "not found". */
    private static JsonObject ownRow(ApiCall call, String table, String id, String notFound) {
        JsonObject row = call.store.find(table, "id", id);
        if (row == null || !call.memberId().equals(Store.text(row, "memberId"))) {
            throw new ApiError("notExist", notFound);
        }
        return row;
    }

    private static void deleteAll(ApiCall call, String table) {
        String memberId = call.memberId();
        if (!memberId.equals(call.pathVar("memberId"))) {
            throw new ApiError("noPermission", "无权操作该会员信息");
        }
        call.store.table(table).removeIf(row -> memberId.equals(Store.text(row, "memberId")));
    }

    private static List<JsonObject> copies(List<JsonObject> rows) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject row : rows) copies.add(row.deepCopy());
        return copies;
    }

    /** The logged-in member, who must be the one named by id. */
    private static JsonObject self(ApiCall call, String id) {
        JsonObject member = call.member();
        if (!id.equals(Store.text(member, "id"))) {
            throw new ApiError("noPermission", "无权修改该会员信息");
        }
        return member;
    }

    /** The member of the login token sent as accessToken. */
    private static JsonObject byToken(ApiCall call) {
        String memberId = call.store.sessions.get(call.required("accessToken"));
        JsonObject member = memberId == null ? null : call.store.find("members", "id", memberId);
        if (member == null) {
            throw new ApiError(ApiCall.INVALID_AUTHORIZATION, "登录已失效，请重新登录");
        }
        return member;
    }

    /** A favorite or footprint as UserProduct: the product's name, picture, price now. */
    private static JsonObject userProduct(Store store, JsonObject row) {
        JsonObject item = row.deepCopy();
        JsonObject product = store.find("products", "id", Store.text(row, "goodsId"));
        if (product != null) {
            item.addProperty("goodsName", Store.text(product, "fullname"));
            item.addProperty("goodsImage", Store.text(product, "image"));
            item.addProperty("goodsPrice", Store.number(product, "price"));
            JsonObject detail = store.find("goodsDetails", "goodsId", Store.text(product, "id"));
            if (detail != null && Store.text(detail, "specification") != null) {
                item.addProperty("goodsSpecification", Store.text(detail, "specification"));
            }
        }
        return item;
    }

    /**
     * A claimed coupon as CouponData.Coupon: its dates are the coupon's fixed ones (effectiveType 1)
     * or "effective" days from when it was claimed.
     */
    private static JsonObject memberCoupon(JsonObject owned, JsonObject coupon) {
        JsonObject row = new JsonObject();
        for (String field : Arrays.asList("id", "memberId", "couponId", "createDate", "used", "orderId")) {
            if (owned.has(field)) row.add(field, owned.get(field).deepCopy());
        }
        String effectiveDate;
        String expireDate;
        if ((int) Store.number(coupon, "effectiveType") == 1) {
            effectiveDate = Store.text(coupon, "startDate");
            expireDate = Store.text(coupon, "endDate");
        } else {
            String claimed = Store.text(owned, "createDate");
            effectiveDate = claimed;
            expireDate = Store.text(owned, "expireDate");
            if (expireDate == null && claimed != null) {
                expireDate = plusDays(claimed, (int) Store.number(coupon, "effective"));
            }
        }
        row.addProperty("effectiveDate", effectiveDate);
        row.addProperty("expireDate", expireDate);
        row.addProperty("amount", Store.number(owned, "amount"));
        JsonObject info = new JsonObject();
        info.addProperty("couponId", Store.text(coupon, "id"));
        info.addProperty("couponName", Store.text(coupon, "name"));
        info.addProperty("couponIntro", Store.text(coupon, "intro"));
        info.addProperty("couponTypeCode", (int) Store.number(coupon, "typeCode"));
        info.addProperty("couponTypeName", Store.text(coupon, "typeName"));
        info.addProperty("couponIntegral", (int) Store.number(coupon, "integral"));
        // Only the fields of the coupon's own kind carry its scope (type 1 discount, others full-reduce).
        String scope = (int) Store.number(coupon, "typeCode") == 1 ? "discount" : "fullReduce";
        for (String field : new String[]{"discount", "fullReduce"}) {
            boolean own = field.equals(scope);
            info.addProperty(field + "Type", own ? (int) Store.number(coupon, "strategyType") : 0);
            info.addProperty(field + "Scope", own ? String.valueOf(Store.text(coupon, "strategyContent")) : "");
            info.addProperty(field + "Content", own ? String.valueOf(Store.text(coupon, "strategyContent")) : "");
            info.addProperty(field + "ContentIds", own ? String.valueOf(Store.text(coupon, "strategyIds")) : "");
        }
        info.addProperty("discountPercent", Store.number(coupon, "discountPercent") / 10);
        info.addProperty("fullReduceCondition", Store.text(coupon, "fullReduceCondition"));
        info.addProperty("fullReduceReduceAmount", Store.text(coupon, "fullReduceReduceAmount"));
        info.addProperty("randomMinAmount", Store.number(coupon, "randomMinAmount"));
        info.addProperty("randomMaxAmount", Store.number(coupon, "randomMaxAmount"));
        info.addProperty("postagePinkage", Store.flag(coupon, "postagePinkage"));
        info.addProperty("postageAmount", Store.text(coupon, "postageAmount"));
        info.addProperty("effective", (int) Store.number(coupon, "effective"));
        info.addProperty("startDate", effectiveDate);
        info.addProperty("endDate", expireDate);
        row.add("coupon", info);
        return row;
    }

    private static String plusDays(String date, int days) {
        try {
            synchronized (Store.DATE_FORMAT) {
                return Store.DATE_FORMAT.format(new java.util.Date(Store.DATE_FORMAT.parse(date).getTime() + days * 86_400_000L));
            }
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
