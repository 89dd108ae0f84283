// Stand-in for the shop's backend HTTP API (the real server can't be had): placing an order:
// the pretreatment that prices the chosen cart lines (or one product bought at once) with the
// member's coupons (allowance, common, postage), the shipping fee and a trade-in offer; submitting,
// which makes the order (the "orders" table the My area lists), uses the coupons and empties those
// cart lines; the pickup branches; and the epidemic registration an order may need. Tables: the
// cart's "carts", "products", "goodsDetails", "seckills", "combinations", "coupons" (typeCode 1
// discount, 2 full reduce, 3 allowance, 4 postage; strategyType 1 all, 2 categories, 3 goods) and
// "memberCoupons"; the My area's "addresses" and "orders"; this file's "deliveryBranches",
// "tradeIns" (trade-in offers: goods at a lower price above an order amount), "orderGoodsRules"
// (per goods: Rx common name and diseases, epidemic registration; decoction is the goodsDetails'
// isDecoction and decoctionFee, as the product page has it) and "epidemics";
// the section "orderSettings" (freight, free shipping amount); and the area tree ("areas") of the
// city pickers.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class OrderSubmitRoutes {

    /** Order states of the My area's "orders" table: unpaid, paid. */
    static final int CREATE = 2, PAID = 4;

    private OrderSubmitRoutes() {
    }

    static void register(BackendServer server) {
        // params memberId, cartItemIds (comma-separated) or goodsId + quantity, addressId,
        // deliveryBranchId, payment (online, offline), memberHealthyId, isDecoction, recipelId
        server.route("POST", "order/order/pretreatment", call -> pretreatment(call, false));

        // the pretreatment's params plus the chosen coupons (allowanceCouponId/
        // subscriberAllowanceCouponId, commonCouponId/…, postageCouponId/…), memo, buyerName,
        // buyerMobile, checkUrls, exchangeId, exchangeGoodsIds; answers {id, sn, amount}
        server.route("POST", "order/order/submit", call -> pretreatment(call, true));

        // the branches an order can be picked up at
        server.route("GET", "order/delivery_branch/findEnabledBranchs", call -> {
            call.memberId();
            List<JsonObject> branches = new ArrayList<>();
            for (JsonObject branch : call.store.table("deliveryBranches")) {
                if (Store.flag(branch, "status")) branches.add(branch.deepCopy());
            }
            return branches;
        });

        // the area tree (province, city, district) the city pickers choose from: the seed's "areas"
        server.route("GET", "system/area/tree", call -> call.store.table("areas"));

        // params orderId, memberId: the registration saved for the order, else one filled from
        // the order's consignee
        server.route("GET", "order/order_epidemic/init", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            JsonObject saved = call.store.find("epidemics", "orderId", Store.text(order, "id"));
            if (saved != null) return saved.deepCopy();
            JsonObject info = new JsonObject();
            info.addProperty("orderId", Store.text(order, "id"));
            info.addProperty("memberId", Store.text(order, "memberId"));
            info.addProperty("name", Store.text(order, "consignee"));
            info.addProperty("mobile", Store.text(order, "phone"));
            info.addProperty("areaId", Store.text(order, "areaId"));
            info.addProperty("areaName", Store.text(order, "areaName"));
            info.addProperty("address", Store.text(order, "address"));
            return info;
        });

        // params orderId, name, mobile, idcard, temperature, symptom, isSojourn, areaId, areaName,
        // address: saves (or replaces) the order's registration; the order no longer asks for it
        server.route("POST", "order/order_epidemic/save", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            String name = call.required("name");
            String mobile = call.required("mobile");
            String idcard = call.required("idcard");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError("paramError", "手机号码格式不正确");
            }
            if (!idcard.matches("\\d{17}[\\dXx]")) {
                throw new ApiError("paramError", "身份证号码格式不正确");
            }
            double temperature;
            try {
                temperature = Double.parseDouble(call.required("temperature"));
            } catch (NumberFormatException e) {
                throw new ApiError("paramError", "体温格式不正确");
            }
            if (temperature < 34 || temperature > 43) {
                throw new ApiError("paramError", "体温应在34~43℃之间");
            }
            JsonObject info = new JsonObject();
            info.addProperty("orderId", Store.text(order, "id"));
            info.addProperty("memberId", call.memberId());
            info.addProperty("name", name);
            info.addProperty("mobile", mobile);
            info.addProperty("idcard", idcard);
            info.addProperty("temperature", temperature);
            info.addProperty("symptom", call.required("symptom"));
            info.addProperty("isSojourn", Boolean.parseBoolean(call.param("isSojourn")));
            info.addProperty("areaId", call.param("areaId"));
            info.addProperty("areaName", call.required("areaName"));
            info.addProperty("address", call.required("address"));
            info.addProperty("createDate", Store.now());
            call.store.table("epidemics").remove(call.store.find("epidemics", "orderId", Store.text(order, "id")));
            call.store.table("epidemics").add(info);
            order.addProperty("isNeedEpidemic", false);
            return null;
        });
    }

    /** The pretreatment answer, or (submit) the order made from it. */
    private static Object pretreatment(ApiCall call, boolean submit) {
        Store store = call.store;
        String memberId = call.memberId();
        List<JsonObject> lines = orderLines(call, memberId);

        JsonObject info = new JsonObject();
        JsonArray goodsInfos = new JsonArray();
        JsonArray cartItemIds = new JsonArray();
        double goodsAmount = 0;
        int quantity = 0;
        boolean rx = false, decoction = false, epidemic = false, canSubmit = true;
        double decoctionFee = 0;
        for (JsonObject line : lines) {
            JsonObject goods = line.getAsJsonObject("goods");
            goodsInfos.add(goods);
            if (Store.text(goods, "cartItemId") != null) cartItemIds.add(Store.text(goods, "cartItemId"));
            goodsAmount += Store.number(goods, "price") * Store.number(goods, "quantity");
            quantity += (int) Store.number(goods, "quantity");
            rx |= Store.flag(line, "rx");
            canSubmit &= Store.flag(line, "available");
            JsonObject rule = store.find("orderGoodsRules", "goodsId", Store.text(goods, "goodsId"));
            if (rule != null) {
                epidemic |= Store.flag(rule, "epidemic");
            }
            // decoction as the product page offers it: the goods' detail
            JsonObject detail = ProductRoutes.detail(store, Store.text(goods, "goodsId"));
            if (Store.flag(detail, "isDecoction")) {
                decoction = true;
                decoctionFee = Math.max(decoctionFee, Store.number(detail, "decoctionFee"));
            }
        }
        goodsAmount = money(goodsAmount);

        // the delivery address: the one chosen, else the member's default
        JsonObject address = null;
        String addressId = call.param("addressId");
        if (addressId != null) {
            address = store.find("addresses", "id", addressId);
            if (address == null || !memberId.equals(Store.text(address, "memberId"))) {
                throw new ApiError("addressNotExist", "收货地址不存在");
            }
        } else {
            for (JsonObject row : store.table("addresses")) {
                if (memberId.equals(Store.text(row, "memberId")) && (address == null || Store.flag(row, "defaulted"))) {
                    address = row;
                }
            }
        }

        // the pickup branch: no freight, no postage coupon
        String branchId = call.param("deliveryBranchId");
        JsonObject branch = branchId == null ? null : store.find("deliveryBranches", "id", branchId);
        if (branchId != null && (branch == null || !Store.flag(branch, "status"))) {
            throw new ApiError("branchNotExist", "自提网点不存在或已停用");
        }
        JsonObject settings = store.section("orderSettings");
        double freight = branch != null || goodsAmount >= Store.number(settings, "freeShippingAmount")
                ? 0 : Store.number(settings, "freight");

        // the member's unused coupons that fit these goods, best first checked
        JsonArray allowance = new JsonArray(), common = new JsonArray(), postage = new JsonArray();
        for (JsonObject owned : store.table("memberCoupons")) {
            if (!memberId.equals(Store.text(owned, "memberId")) || Store.flag(owned, "used")) continue;
            JsonObject coupon = store.find("coupons", "id", Store.text(owned, "couponId"));
            if (coupon == null) continue;
            int typeCode = (int) Store.number(coupon, "typeCode");
            if (typeCode == 4 && branch != null) continue;
            double amount = couponAmount(store, coupon, lines, freight);
            if (amount <= 0) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("subscriberCouponId", Store.text(owned, "id"));
            bean.addProperty("couponId", Store.text(coupon, "id"));
            bean.addProperty("name", Store.text(coupon, "name"));
            bean.addProperty("amount", amount);
            bean.addProperty("checked", false);
            bean.addProperty("builtin", false);
            (typeCode == 3 ? allowance : typeCode == 4 ? postage : common).add(bean);
        }
        double allowanceAmount = checkBest(allowance, param(call, "subscriberAllowanceCouponId", submit));
        double couponAmount = checkBest(common, param(call, "subscriberCommonCouponId", submit));
        double postageAmount = checkBest(postage, param(call, "subscriberPostageCouponId", submit));

        // a prescription drug needs its prescription and the patient it is for
        JsonObject drugUser = null;
        String memberHealthyId = call.param("memberHealthyId");
        if (memberHealthyId != null) {
            drugUser = InquiryRoutes.ownDrugUser(call, memberHealthyId);
        } else if (rx) {
            for (JsonObject row : store.table("drugUsers")) {
                if (memberId.equals(Store.text(row, "memberId"))) {
                    drugUser = row;
                    break;
                }
            }
        }
        String recipelId = call.param("recipelId");
        JsonObject recipel = recipelId == null ? null : store.find("recipels", "id", recipelId);
        JsonObject consultation = recipelId == null ? null : store.find("consultations", "id", recipelId);
        if (recipelId != null && recipel == null && consultation == null) {
            throw new ApiError("recipelNotExist", "处方不存在");
        }
        boolean isDecoction = decoction && Boolean.parseBoolean(call.param("isDecoction"));
        // the decoction fee (per dose) is part of the goods amount the page adds up
        if (isDecoction) goodsAmount = money(goodsAmount + decoctionFee * Math.max(1, quantity));

        info.addProperty("type", rx ? 1 : 0);
        info.addProperty("isRecipel", recipel != null || consultation != null && Store.flag(consultation, "isPrescription"));
        if (recipel != null) info.add("recipel", InquiryRoutes.recipelView(recipel));
        if (consultation != null && consultation.has("prescription")) {
            info.add("recipelDrugs", InquiryRoutes.recipelDrugs(consultation));
        }
        if (drugUser != null) info.add("memberHealthyResult", InquiryRoutes.drugUserView(drugUser));
        if (rx) info.add("recipelInquiryResults", recipelInquiry(store, lines));
        info.addProperty("goodsIsDecoction", decoction);
        info.addProperty("decoctionFee", decoctionFee);
        info.addProperty("quantity", quantity);
        info.add("goodsInfos", goodsInfos);
        info.add("cartItemIds", cartItemIds);
        info.addProperty("goodsAmount", goodsAmount);
        info.addProperty("freightAmount", freight);
        info.addProperty("allowanceAmount", allowanceAmount);
        info.addProperty("couponAmount", couponAmount);
        info.addProperty("postageAmount", postageAmount);
        info.addProperty("allCouponAmount", money(allowanceAmount + couponAmount + postageAmount));
        info.add("allowanceCoupons", allowance);
        info.add("commonCoupons", common);
        info.add("postageCoupons", postage);
        if (address != null) {
            info.addProperty("addressId", Store.text(address, "id"));
            info.addProperty("name", Store.text(address, "name"));
            info.addProperty("mobile", Store.text(address, "mobile"));
            info.addProperty("areaId", Store.text(address, "areaId"));
            info.addProperty("areaName", Store.text(address, "areaName"));
            info.addProperty("address", Store.text(address, "address"));
        }
        JsonObject exchange = exchange(store, goodsAmount);
        if (exchange != null) info.add("exchange", exchange);
        double total = goodsAmount + freight - allowanceAmount - couponAmount - postageAmount;
        info.addProperty("totalAmount", money(Math.max(0, total)));
        info.addProperty("submit", canSubmit && !lines.isEmpty());
        if (!submit) return info;

        // ---- submit ----
        if (!canSubmit) {
            throw new ApiError("goodsNotAvailable", "部分商品已下架或库存不足");
        }
        if (address == null || call.param("addressId") == null) {
            throw new ApiError("addressNotExist", "请选择收货地址");
        }
        if (rx && recipel == null && (consultation == null || !Store.flag(consultation, "isPrescription"))) {
            throw new ApiError("recipelRequired", "处方药须先开具处方");
        }
        if (recipel != null && !InquiryRoutes.CREATED.equals(Store.text(recipel, "rpMsg"))) {
            throw new ApiError("recipelNotCreated", "处方尚未开具，请稍后提交");
        }
        double exchangeAmount = 0;
        JsonArray items = new JsonArray();
        for (JsonElement element : goodsInfos) {
            JsonObject goods = element.getAsJsonObject();
            items.add(orderItem(store, goods, Store.number(goods, "price"), (int) Store.number(goods, "quantity")));
        }
        Set<String> exchangeGoodsIds = GoodsRoutes.ids(call.param("exchangeGoodsIds"));
        if (!exchangeGoodsIds.isEmpty()) {
            if (exchange == null || !Store.text(exchange, "id").equals(call.param("exchangeId"))) {
                throw new ApiError("exchangeNotExist", "换购活动不可用");
            }
            if (exchangeGoodsIds.size() > Store.number(exchange, "limitOrderGoodsCount")) {
                throw new ApiError("exchangeOverLimit", "换购商品最多选择" + (int) Store.number(exchange, "limitOrderGoodsCount") + "件");
            }
            for (JsonElement element : exchange.getAsJsonArray("goodsInfos")) {
                JsonObject goods = element.getAsJsonObject();
                if (exchangeGoodsIds.remove(Store.text(goods, "id"))) {
                    exchangeAmount += Store.number(goods, "price");
                    items.add(orderItem(store, goods, Store.number(goods, "price"), 1));
                }
            }
            if (!exchangeGoodsIds.isEmpty()) {
                throw new ApiError("exchangeNotExist", "换购商品不存在");
            }
        }
        double amount = money(Math.max(0.01, total + exchangeAmount));
        boolean offline = "offline".equals(call.param("payment"));

        JsonObject order = new JsonObject();
        order.addProperty("id", store.nextId("orders"));
        order.addProperty("sn", new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT)
                .format(new java.util.Date()) + store.randomDigits(8));
        order.addProperty("memberId", memberId);
        order.addProperty("status", offline ? PAID : CREATE);
        order.addProperty("type", rx ? 1 : 0);
        order.addProperty("amount", amount);
        order.addProperty("goodsAmount", money(goodsAmount + exchangeAmount));
        order.addProperty("freightAmount", freight);
        order.addProperty("allCouponAmount", money(allowanceAmount + couponAmount + postageAmount));
        order.addProperty("minusAmount", 0);
        order.addProperty("consignee", Store.text(address, "name"));
        order.addProperty("phone", Store.text(address, "mobile"));
        order.addProperty("areaId", Store.text(address, "areaId"));
        order.addProperty("areaName", Store.text(address, "areaName"));
        order.addProperty("address", Store.text(address, "address"));
        order.addProperty("deliveryType", branch == null ? 1 : 2);
        if (branch != null) {
            order.addProperty("pickupCode", store.randomDigits(6));
            order.addProperty("deliveryBranchId", Store.text(branch, "id"));
            order.addProperty("deliveryBranchName", Store.text(branch, "name"));
        }
        order.addProperty("memo", call.param("memo"));
        order.addProperty("isDecoction", isDecoction);
        order.addProperty("isNeedEpidemic", epidemic);
        order.addProperty("memberHealthyId", drugUser == null ? null : Store.text(drugUser, "id"));
        order.addProperty("recipelId", recipelId);
        if (recipelId != null) InquiryRoutes.orderPrescription(order, recipel != null ? recipel : consultation);
        order.addProperty("checkUrls", call.param("checkUrls"));
        if (offline) {
            order.addProperty("paymentMethod", "cod");
            order.addProperty("paymentMethodName", "货到付款");
        }
        order.addProperty("createDate", Store.now());
        order.addProperty("expireDate", Store.format(System.currentTimeMillis() + 30 * 60000L));
        order.add("items", items);
        store.table("orders").add(order);

        for (String subscriberCouponId : new String[]{checkedId(allowance), checkedId(common), checkedId(postage)}) {
            JsonObject owned = store.find("memberCoupons", "id", subscriberCouponId);
            if (owned != null) owned.addProperty("used", true);
        }
        for (JsonObject line : lines) {
            if (line.has("cartLine")) {
                store.table("carts").remove(store.find("carts", "id", Store.text(line, "cartLine")));
            }
        }
        if (consultation != null) consultation.addProperty("isOrdered", true);

        JsonObject result = new JsonObject();
        result.addProperty("id", Store.text(order, "id"));
        result.addProperty("sn", Store.text(order, "sn"));
        result.addProperty("amount", amount);
        return result;
    }

    /** The lines to order: the member's chosen cart lines, or one product and a quantity. */
    private static List<JsonObject> orderLines(ApiCall call, String memberId) {
        List<JsonObject> lines = new ArrayList<>();
        Set<String> cartItemIds = GoodsRoutes.ids(call.param("cartItemIds"));
        if (!cartItemIds.isEmpty()) {
            for (String cartItemId : cartItemIds) {
                JsonObject cartLine = call.store.find("carts", "id", cartItemId);
                if (cartLine == null || !memberId.equals(Store.text(cartLine, "memberId"))) {
                    throw new ApiError("cartItemNotExist", "购物车商品不存在");
                }
                JsonObject line = Store.text(cartLine, "combinationId") != null
                        ? combinationLine(call.store, cartLine)
                        : goodsLine(call.store, Store.text(cartLine, "goodsId"), (int) Store.number(cartLine, "quantity"));
                line.getAsJsonObject("goods").addProperty("cartItemId", cartItemId);
                line.addProperty("cartLine", cartItemId);
                lines.add(line);
            }
            // the cart's order, not the order of the ids sent
            lines.sort(java.util.Comparator.comparing(l -> call.store.table("carts").indexOf(call.store.find("carts", "id", Store.text(l, "cartLine")))));
        } else if (call.param("goodsId") != null) {
            int quantity = call.intParam("quantity", 0);
            if (quantity < 1) {
                throw new ApiError("paramError", "数量不正确");
            }
            lines.add(goodsLine(call.store, call.param("goodsId"), quantity));
        } else {
            throw new ApiError("paramError", "请选择要结算的商品");
        }
        return lines;
    }

    private static JsonObject goodsLine(Store store, String goodsId, int quantity) {
        JsonObject product = store.find("products", "id", goodsId);
        if (product == null) {
            throw new ApiError("goodsNotExist", "商品不存在");
        }
        JsonObject detail = store.find("goodsDetails", "goodsId", goodsId);
        boolean onSale = ProductRoutes.onSale(store, product);
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsId", goodsId);
        goods.addProperty("name", Store.text(product, "fullname"));
        goods.addProperty("image", Store.text(product, "image"));
        goods.addProperty("sn", detail == null ? null : Store.text(detail, "sn"));
        goods.addProperty("categoryId", Store.text(product, "categoryId"));
        goods.addProperty("type", (int) Store.number(product, "type"));
        goods.addProperty("quantity", quantity);
        goods.addProperty("price", unitPrice(store, product, quantity));
        goods.addProperty("regionLimitedSale", false);
        JsonObject line = new JsonObject();
        line.add("goods", goods);
        line.addProperty("rx", Store.number(product, "type") == 1);
        line.addProperty("available", onSale && Store.number(product, "stock") >= quantity);
        return line;
    }

    private static JsonObject combinationLine(Store store, JsonObject cartLine) {
        JsonObject combination = store.find("combinations", "id", Store.text(cartLine, "combinationId"));
        if (combination == null) {
            throw new ApiError("combinationNotExist", "组合不存在");
        }
        int quantity = (int) Store.number(cartLine, "quantity");
        JsonObject goods = new JsonObject();
        goods.addProperty("combinationId", Store.text(combination, "id"));
        goods.addProperty("name", Store.text(combination, "name"));
        goods.addProperty("image", Store.text(combination, "image"));
        goods.addProperty("type", 2);
        goods.addProperty("quantity", quantity);
        goods.addProperty("price", Store.number(combination, "price"));
        JsonArray goodses = new JsonArray();
        boolean rx = false, available = Store.flag(combination, "status");
        for (JsonElement element : combination.getAsJsonArray("items")) {
            JsonObject part = element.getAsJsonObject();
            JsonObject product = store.find("products", "id", Store.text(part, "goodsId"));
            if (product == null) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("goodsId", Store.text(product, "id"));
            bean.addProperty("name", Store.text(product, "fullname"));
            bean.addProperty("image", Store.text(product, "image"));
            bean.addProperty("price", Store.number(product, "price"));
            bean.addProperty("quantity", (int) Store.number(part, "quantity"));
            goodses.add(bean);
            rx |= Store.number(product, "type") == 1;
            available &= Store.number(product, "stock") >= quantity * Store.number(part, "quantity");
        }
        goods.add("goodses", goodses);
        JsonObject line = new JsonObject();
        line.add("goods", goods);
        line.addProperty("rx", rx);
        line.addProperty("available", available);
        return line;
    }

    /** The unit price: a running sec-kill's, else the product's for the quantity. */
    private static double unitPrice(Store store, JsonObject product, int quantity) {
        JsonObject seckill = ProductRoutes.runningSeckill(store, Store.text(product, "id"));
        return seckill != null ? Store.number(seckill, "seckillPrice") : ProductRoutes.unitPrice(store, product, quantity);
    }

    /** What the coupon takes off these lines (0 when it does not apply or its threshold is not met). */
    private static double couponAmount(Store store, JsonObject coupon, List<JsonObject> lines, double freight) {
        int strategy = (int) Store.number(coupon, "strategyType");
        Set<String> ids = GoodsRoutes.ids(Store.text(coupon, "strategyIds"));
        if (strategy == 2) ids = GoodsRoutes.withSubcategories(store, ids);
        double applicable = 0;
        for (JsonObject line : lines) {
            JsonObject goods = line.getAsJsonObject("goods");
            boolean fits = strategy == 1
                    || strategy == 2 && ids.contains(Store.text(goods, "categoryId"))
                    || strategy == 3 && ids.contains(Store.text(goods, "goodsId"));
            if (fits) applicable += Store.number(goods, "price") * Store.number(goods, "quantity");
        }
        if (applicable <= 0 || applicable < Store.number(coupon, "fullReduceCondition")) return 0;
        switch ((int) Store.number(coupon, "typeCode")) {
            case 1:
                return money(applicable * (100 - Store.number(coupon, "discountPercent")) / 100);
            case 2:
                return Math.min(applicable, Store.number(coupon, "fullReduceReduceAmount"));
            case 3:
                return Math.min(applicable, Store.number(coupon, "allowanceAmount"));
            case 4:
                return Store.flag(coupon, "postagePinkage") ? freight : Math.min(freight, Store.number(coupon, "postageAmount"));
            default:
                return 0;
        }
    }

    /**
     * Checks the coupon the member chose (submit sends its subscriber id; an empty one chooses
     * none) or, without a choice, the largest; answers its amount.
     */
    private static double checkBest(JsonArray coupons, String[] chosen) {
        JsonObject best = null;
        for (JsonElement element : coupons) {
            JsonObject bean = element.getAsJsonObject();
            if (chosen != null ? bean.get("subscriberCouponId").getAsString().equals(chosen[0])
                    : best == null || Store.number(bean, "amount") > Store.number(best, "amount")) {
                best = bean;
            }
        }
        if (chosen != null && chosen[0] != null && best == null) {
            throw new ApiError("couponNotAvailable", "所选优惠券不可用");
        }
        if (best == null) return 0;
        best.addProperty("checked", true);
        return Store.number(best, "amount");
    }

    /** On submit the member's choice ({null} = none), else null (let the server choose). */
    private static String[] param(ApiCall call, String name, boolean submit) {
        return submit ? new String[]{call.param(name)} : null;
    }

    private static String checkedId(JsonArray coupons) {
        for (JsonElement element : coupons) {
            if (Store.flag(element.getAsJsonObject(), "checked")) {
                return Store.text(element.getAsJsonObject(), "subscriberCouponId");
            }
        }
        return null;
    }

    /** What the patient is asked for each prescription drug: its diseases to choose from. */
    private static JsonArray recipelInquiry(Store store, List<JsonObject> lines) {
        JsonArray results = new JsonArray();
        for (JsonObject line : lines) {
            if (!Store.flag(line, "rx")) continue;
            JsonObject goods = line.getAsJsonObject("goods");
            JsonObject rule = store.find("orderGoodsRules", "goodsId", Store.text(goods, "goodsId"));
            JsonObject detail = store.find("goodsDetails", "goodsId", Store.text(goods, "goodsId"));
            JsonObject result = new JsonObject();
            result.addProperty("goodsId", Store.text(goods, "goodsId"));
            result.addProperty("goodsName", Store.text(goods, "name"));
            result.addProperty("commonName", rule == null ? Store.text(goods, "name") : Store.text(rule, "commonName"));
            result.addProperty("specification", detail == null ? null : Store.text(detail, "specification"));
            result.addProperty("price", Store.number(goods, "price"));
            result.addProperty("quantity", (int) Store.number(goods, "quantity"));
            result.add("diseases", rule != null && rule.has("diseases") ? rule.get("diseases").deepCopy() : new JsonArray());
            results.add(result);
        }
        return results;
    }

    /** The trade-in offer the order amount reaches, its goods at the offer's price. */
    private static JsonObject exchange(Store store, double goodsAmount) {
        for (JsonObject offer : store.table("tradeIns")) {
            if (goodsAmount < Store.number(offer, "minAmount")) continue;
            JsonObject exchange = new JsonObject();
            exchange.addProperty("id", Store.text(offer, "id"));
            exchange.addProperty("name", Store.text(offer, "name"));
            exchange.addProperty("limitOrderGoodsCount", (int) Store.number(offer, "limitOrderGoodsCount"));
            JsonArray goodsInfos = new JsonArray();
            for (JsonElement element : offer.getAsJsonArray("goods")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject product = store.find("products", "id", Store.text(item, "goodsId"));
                if (product == null) continue;
                JsonObject goods = new JsonObject();
                goods.addProperty("id", Store.text(product, "id"));
                goods.addProperty("goodsId", Store.text(product, "id"));
                goods.addProperty("name", Store.text(product, "fullname"));
                goods.addProperty("image", Store.text(product, "image"));
                goods.addProperty("price", Store.number(item, "price"));
                goods.addProperty("originalPrice", Store.number(product, "price"));
                goods.addProperty("stock", Store.number(product, "stock"));
                goods.addProperty("status", Store.number(product, "stock") > 0);
                goods.addProperty("quantity", 1);
                goodsInfos.add(goods);
            }
            exchange.add("goodsInfos", goodsInfos);
            return exchange;
        }
        return null;
    }

    private static JsonObject orderItem(Store store, JsonObject goods, double price, int quantity) {
        JsonObject item = new JsonObject();
        item.addProperty("id", store.nextId("orders") + store.randomDigits(3));
        item.addProperty("goodsId", Store.text(goods, "goodsId"));
        item.addProperty("combinationId", Store.text(goods, "combinationId"));
        item.addProperty("name", Store.text(goods, "name"));
        item.addProperty("image", Store.text(goods, "image"));
        item.addProperty("price", price);
        item.addProperty("quantity", quantity);
        item.addProperty("type", Store.number(goods, "type") == 2 ? 2 : 0);
        return item;
    }

    private static JsonObject ownOrder(ApiCall call, String orderId) {
        JsonObject order = call.store.find("orders", "id", orderId);
        if (order == null || !call.memberId().equals(Store.text(order, "memberId"))) {
            throw new ApiError("orderNotExist", "订单不存在");
        }
        return order;
    }

    static double money(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
