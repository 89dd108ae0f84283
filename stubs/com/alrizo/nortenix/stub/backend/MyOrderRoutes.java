// Stand-in for the shop's backend HTTP API (the real server can't be had): the member's side of
// orders and after-sales (the "My" area): the order counts, list, search and detail; cancel,
// delete, confirm receipt and buy again; paying an unpaid order from the wallet balance with the
// pay password, by cash on delivery, or by WeChat/Alipay (only the payment parameters: the order
// stays unpaid until the shop side changes it); tracking; after-sales reasons, apply, modify,
// detail, list, sending goods back, accepting re-shipped goods; the couriers and the seller's
// return address; and the wallet balance, pay password check/set and picture upload the pay sheet
// and the after-sales forms call. Tables of the seed: "orders" (one row per order, the fields the
// app's OrderInfo reads plus "shipments": [{deliveryCorpName, deliveryCorpCode, trackingNo,
// shippingDate, traces: [{time, context}] oldest first}]), "afterSales" (the fields of the app's
// AfterSalesItem plus "reshipment", a shipment as above), "deliveryCorps", "walletRecords"
// (written here: balance payments and their refunds); sections "afterSalesReasons",
// "sellerAddress". The shop's side (shipping an order, approving or re-shipping an after-sales
// request) is never invented here: a test puts it into the store itself.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MyOrderRoutes {

    static final int AUDIT = 1, CREATE = 2, PAYING = 3, PAID = 4, SHIPPING = 5, RECEIVED = 6,
            COMPLETE = 7, CANCELED = 8, CLOSED = 9;

    private MyOrderRoutes() {
    }

    static void register(BackendServer server) {
        // ---- orders ----

        // param memberId; the badges: unpaid, to ship, to receive
        server.route("GET", "order/order/statusStatistics", call -> {
            int unPaid = 0, unShipping = 0, unConfirm = 0;
            for (JsonObject order : orders(call)) {
                int status = (int) Store.number(order, "status");
                if (status == CREATE) unPaid++;
                if (status == PAID) unShipping++;
                if (status == SHIPPING) unConfirm++;
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("unPaidCount", unPaid);
            counts.addProperty("unShippingCount", unShipping);
            counts.addProperty("unConfirmCount", unConfirm);
            return counts;
        });

        // params pageNumber, pageSize, memberId, status (create, paid, shipping, complete; none =
        // all), keyword (order number or product name); newest first
        server.route("GET", "order/order/listForMember", call -> {
            List<Integer> statuses = statusesOf(call.param("status"));
            String keyword = call.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : orders(call)) {
                if (statuses != null && !statuses.contains((int) Store.number(order, "status"))) continue;
                if (keyword != null && !matches(order, keyword)) continue;
                found.add(orderView(call.store, order));
            }
            found.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.text(o, "createDate"))).reversed());
            return BackendServer.page(found, call);
        });

        // order/order/{id}: one of the member's own orders
        server.route("GET", "order/order/{id}", call -> orderView(call.store, ownOrder(call, call.pathVar("id"))));

        // params orderId, memberId: an unpaid or not yet shipped order is canceled; a balance
        // payment goes back to the wallet
        server.route("POST", "order/order/cancel", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            requireStatus(order, "当前订单状态不能取消", CREATE, PAID);
            if (Store.number(order, "status") == PAID && "balance".equals(Store.text(order, "paymentMethod"))) {
                JsonObject member = call.member();
                double balance = money(Store.number(member, "balance") + Store.number(order, "paidAmount"));
                member.addProperty("balance", balance);
                walletRecord(call.store, member, "订单退款 " + Store.text(order, "sn"), Store.number(order, "paidAmount"), 1);
            }
            order.addProperty("status", CANCELED);
            order.addProperty("updateDate", Store.now());
            return null;
        });

        // params id (the order's), memberId: only finished orders (completed, canceled, closed)
        server.route("POST", "order/order/delete", call -> {
            JsonObject order = ownOrder(call, call.required("id"));
            requireStatus(order, "当前订单状态不能删除", COMPLETE, CANCELED, CLOSED);
            call.store.table("orders").remove(order);
            return null;
        });

        // params orderId, memberId: a shipped order becomes received
        server.route("POST", "order/order/confirm", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            requireStatus(order, "当前订单状态不能确认收货", SHIPPING);
            order.addProperty("status", RECEIVED);
            order.addProperty("updateDate", Store.now());
            return null;
        });

        // params orderId, memberId: the order's products go into the cart again
        server.route("POST", "order/order/repurchase", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            for (JsonElement element : items(order)) {
                JsonObject item = element.getAsJsonObject();
                String goodsId = Store.text(item, "goodsId");
                if (call.store.find("products", "id", goodsId) != null) {
                    addToCart(call.store, call.memberId(), goodsId, (int) Store.number(item, "quantity"));
                }
            }
            return null;
        });

        // ---- paying ----

        // params orderId, memberId: cash on delivery, the order goes to shipping
        server.route("POST", "order/order/cod", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            requireStatus(order, "订单已支付或已取消", CREATE);
            order.addProperty("status", PAID);
            order.addProperty("paymentMethod", "cod");
            order.addProperty("paymentMethodName", "货到付款");
            order.addProperty("updateDate", Store.now());
            return null;
        });

        // params orderId, memberId, paymentPassword: pays from the wallet balance
        server.route("POST", "order/order/balance", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            JsonObject member = call.member();
            requireStatus(order, "订单已支付或已取消", CREATE);
            if (Store.text(member, "paymentPassword") == null) {
                throw new ApiError("paymentPasswordNotSet", "请先设置支付密码");
            }
            if (!Store.text(member, "paymentPassword").equals(call.param("paymentPassword"))) {
                throw new ApiError("paymentPasswordError", "支付密码错误");
            }
            double amount = Store.number(order, "amount");
            if (Store.number(member, "balance") < amount) {
                throw new ApiError("insufficientBalance", "余额不足");
            }
            member.addProperty("balance", money(Store.number(member, "balance") - amount));
            walletRecord(call.store, member, "订单支付 " + Store.text(order, "sn"), amount, 2);
            order.addProperty("status", PAID);
            order.addProperty("paidAmount", amount);
            order.addProperty("paymentMethod", "balance");
            order.addProperty("paymentMethodName", "余额支付");
            order.addProperty("paymentSn", "P" + call.store.randomDigits(16));
            order.addProperty("paymentDate", Store.now());
            order.addProperty("updateDate", Store.now());
            return null;
        });

        // params orderId, paymentMethod (weixinMobilePaymentPlugin, alipayMobilePaymentPlugin):
        // the parameters the payment SDK is started with; the order stays unpaid
        server.route("GET", "order/payment/order/params", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            String method = call.required("paymentMethod");
            if (!method.equals("weixinMobilePaymentPlugin") && !method.equals("alipayMobilePaymentPlugin")) {
                throw new ApiError("paymentPluginNotFound", "不支持的支付方式");
            }
            requireStatus(order, "订单已支付或已取消", CREATE);
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("bizNo", Store.text(order, "sn") + "-" + call.store.randomHex(8));
            return payInfo;
        });

        // member/wallet/balance/{member id}: only the logged-in member's own
        server.route("GET", "member/wallet/balance/{id}", call -> {
            JsonObject member = call.member();
            if (!call.pathVar("id").equals(Store.text(member, "id"))) {
                throw new ApiError("noPermission", "无权查看该会员信息");
            }
            return Store.number(member, "balance");
        });

        // param memberId: whether the member has a pay password
        server.route("GET", "member/member/check/pay/pwd", call -> Store.text(call.member(), "paymentPassword") != null);

        // params accessToken (the login token), password: sets the pay password (6 digits)
        server.route("POST", "member/member/update/paymentPassword", call -> {
            String memberId = call.store.sessions.get(call.required("accessToken"));
            JsonObject member = call.store.find("members", "id", memberId);
            if (member == null) {
                throw new ApiError(ApiCall.INVALID_AUTHORIZATION, "登录已失效，请重新登录");
            }
            String password = call.required("password");
            if (!password.matches("\\d{6}")) {
                throw new ApiError("paramError", "支付密码须为6位数字");
            }
            member.addProperty("paymentPassword", password);
            return null;
        });

        // ---- tracking ----

        // param orderId: one entry per package of the order (none before it is shipped)
        server.route("GET", "order/shipping/trackingByOrderId", call -> {
            JsonObject order = ownOrder(call, call.required("orderId"));
            List<JsonObject> packages = new ArrayList<>();
            if (order.has("shipments")) {
                for (JsonElement shipment : order.getAsJsonArray("shipments")) {
                    packages.add(tracking(shipment.getAsJsonObject(), order));
                }
            }
            return packages;
        });

        // param id (the after-sales request's): the goods the shop sent again
        server.route("POST", "order/after_sales/shipping/tracking", call -> {
            JsonObject afterSales = ownAfterSales(call, call.required("id"));
            if (!afterSales.has("reshipment") || afterSales.get("reshipment").isJsonNull()) {
                throw new ApiError("noLogistics", "暂无物流信息");
            }
            return tracking(afterSales.getAsJsonObject("reshipment"), null);
        });

        // ---- after-sales ----

        // the reasons of each kind: refund (1), exchange (2, "returns"), return and refund (3)
        server.route("GET", "order/after_sales/reason", call -> call.store.section("afterSalesReasons"));

        // params memberId, orderItemId, quantity, type, reason, images, remark
        server.route("POST", "order/after_sales/member/apply", call -> {
            JsonObject item = ownItem(call, call.required("orderItemId"));
            if (afterSalesOf(call.store, Store.text(item, "id")) != null) {
                throw new ApiError("afterSalesExist", "该商品已申请售后");
            }
            JsonObject afterSales = new JsonObject();
            afterSales.addProperty("id", call.store.nextId("afterSales"));
            afterSales.addProperty("sn", "AS" + call.store.randomDigits(14));
            afterSales.addProperty("memberId", call.memberId());
            afterSales.addProperty("orderId", Store.text(item, "orderId"));
            afterSales.addProperty("orderItemId", Store.text(item, "id"));
            afterSales.addProperty("createDate", Store.now());
            fillApplication(call, afterSales, item);
            call.store.table("afterSales").add(afterSales);
            return null;
        });

        // params id + the fields of apply: only while the shop has not reviewed it
        server.route("POST", "order/after_sales/member/updateApply", call -> {
            JsonObject afterSales = ownAfterSales(call, call.required("id"));
            if (Store.number(afterSales, "status") != 1) {
                throw new ApiError("statusError", "商家已处理，不能修改申请");
            }
            fillApplication(call, afterSales, ownItem(call, Store.text(afterSales, "orderItemId")));
            return null;
        });

        // params pageNumber, pageSize, memberId; newest first
        server.route("GET", "order/after_sales/listForMember", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : call.store.table("afterSales")) {
                if (call.memberId().equals(Store.text(row, "memberId"))) {
                    found.add(afterSalesView(call.store, row));
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.text(o, "createDate"))).reversed());
            return BackendServer.page(found, call);
        });

        // param id
        server.route("GET", "order/after_sales/detail", call -> afterSalesView(call.store, ownAfterSales(call, call.required("id"))));

        // where goods are sent back to
        server.route("GET", "order/after_sales/sellerAddress", call -> call.store.section("sellerAddress"));

        // the couriers
        server.route("POST", "order/delivery_corp/findAll", call -> call.store.table("deliveryCorps"));

        // params id, memberId, trackingNo, deliveryCorpName, deliveryCorpCode, contactPhone, remark,
        // deliveryImages, sameToOrder, consignee, phone, areaName, address: the goods of an
        // approved exchange or return are on their way back
        server.route("POST", "order/after_sales/member/sendBack", call -> {
            JsonObject afterSales = ownAfterSales(call, call.required("id"));
            int type = (int) Store.number(afterSales, "type");
            if ((type != 2 && type != 3) || Store.number(afterSales, "status") != 2) {
                throw new ApiError("statusError", "当前售后状态不能填写退货物流");
            }
            if (call.store.find("deliveryCorps", "code", call.required("deliveryCorpCode")) == null) {
                throw new ApiError("paramError", "物流公司不存在");
            }
            if (!call.required("contactPhone").matches("1\\d{10}")) {
                throw new ApiError("paramError", "联系电话格式不正确");
            }
            boolean sameToOrder = Boolean.parseBoolean(call.param("sameToOrder"));
            afterSales.addProperty("trackingNo", call.required("trackingNo"));
            afterSales.addProperty("deliveryCorpCode", call.param("deliveryCorpCode"));
            afterSales.addProperty("deliveryCorpName", call.param("deliveryCorpName"));
            afterSales.addProperty("contactPhone", call.param("contactPhone"));
            afterSales.addProperty("deliveryRemark", call.param("remark"));   // the application's remark stays
            afterSales.addProperty("deliveryImages", call.param("deliveryImages"));
            afterSales.addProperty("sameToOrder", sameToOrder);
            if (!sameToOrder) {
                afterSales.addProperty("consignee", call.required("consignee"));
                afterSales.addProperty("phone", call.required("phone"));
                afterSales.addProperty("areaName", call.required("areaName"));
                afterSales.addProperty("address", call.required("address"));
            }
            afterSales.addProperty("status", type == 2 ? 21 : 31);
            afterSales.addProperty("updateDate", Store.now());
            return null;
        });

        // param id: the member has the goods the shop sent again
        server.route("POST", "order/after_sales/member/accept", call -> {
            JsonObject afterSales = ownAfterSales(call, call.required("id"));
            if (Store.number(afterSales, "status") != 24) {
                throw new ApiError("statusError", "当前售后状态不能确认收货");
            }
            afterSales.addProperty("status", 25);
            afterSales.addProperty("updateDate", Store.now());
            return null;
        });

        // ---- shared by the forms ----

        // a multipart "file": kept; answers its address on this server (upload/{name} serves its bytes)
        server.route("PUT", "plugins/oss/upload", call -> {
            call.memberId();
            if (call.files.get("file") == null) {
                throw new ApiError("paramError", "参数file不能为空");
            }
            return call.baseUrl + "upload/" + call.store.keep(call.files.get("file"), ".jpg");
        });
    }

    // ---- orders ----

    private static List<JsonObject> orders(ApiCall call) {
        String memberId = call.memberId();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : call.store.table("orders")) {
            if (memberId.equals(Store.text(order, "memberId"))) orders.add(order);
        }
        return orders;
    }

    private static JsonObject ownOrder(ApiCall call, String orderId) {
        JsonObject order = call.store.find("orders", "id", orderId);
        if (order == null || !call.memberId().equals(Store.text(order, "memberId"))) {
            throw new ApiError("orderNotExist", "订单不存在");
        }
        return order;
    }

    /** The list tabs' statuses; null for all. */
    private static List<Integer> statusesOf(String status) {
        if (status == null) return null;
        switch (status) {
            case "create":
                return Arrays.asList(CREATE);
            case "paid":
                return Arrays.asList(PAID);
            case "shipping":
                return Arrays.asList(SHIPPING);
            case "complete":
                return Arrays.asList(RECEIVED, COMPLETE);
            default:
                throw new ApiError("paramError", "订单状态不正确");
        }
    }

    private static boolean matches(JsonObject order, String keyword) {
        String word = keyword.trim().toLowerCase(Locale.ROOT);
        if (String.valueOf(Store.text(order, "sn")).contains(word)) return true;
        for (JsonElement item : items(order)) {
            if (String.valueOf(Store.text(item.getAsJsonObject(), "name")).toLowerCase(Locale.ROOT).contains(word)) return true;
        }
        return false;
    }

    private static JsonArray items(JsonObject order) {
        return order.has("items") ? order.getAsJsonArray("items") : new JsonArray();
    }

    private static void requireStatus(JsonObject order, String message, int... allowed) {
        int status = (int) Store.number(order, "status");
        for (int s : allowed) {
            if (s == status) return;
        }
        throw new ApiError("orderStatusError", message);
    }

    /** The order as the app reads it: item count, each item's after-sales state, no shipments. */
    private static JsonObject orderView(Store store, JsonObject order) {
        JsonObject view = order.deepCopy();
        view.remove("shipments");
        int quantity = 0;
        int status = (int) Store.number(order, "status");
        for (JsonElement element : items(view)) {
            JsonObject item = element.getAsJsonObject();
            quantity += (int) Store.number(item, "quantity");
            JsonObject afterSales = afterSalesOf(store, Store.text(item, "id"));
            item.addProperty("afterSalesServiceStatus", afterSales == null ? 0 : (int) Store.number(afterSales, "status"));
            item.addProperty("canApplyAfterSales", afterSales == null && (status == RECEIVED || status == COMPLETE));
        }
        view.addProperty("quantity", quantity);
        return view;
    }

    static void addToCart(Store store, String memberId, String goodsId, int quantity) {
        for (JsonObject row : store.table("carts")) {
            if (memberId.equals(Store.text(row, "memberId")) && goodsId.equals(Store.text(row, "goodsId"))) {
                row.addProperty("quantity", (int) Store.number(row, "quantity") + quantity);
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("memberId", memberId);
        row.addProperty("goodsId", goodsId);
        row.addProperty("quantity", quantity);
        store.table("carts").add(row);
    }

    /** A wallet entry: expenditure 2 is money out, 1 money in. */
    private static void walletRecord(Store store, JsonObject member, String content, double amount, int expenditure) {
        JsonObject record = new JsonObject();
        record.addProperty("id", store.nextId("walletRecords"));
        record.addProperty("memberId", Store.text(member, "id"));
        record.addProperty("content", content);
        record.addProperty("createDate", Store.now());
        record.addProperty("amount", expenditure == 2 ? -amount : amount);
        record.addProperty("transactionNumber", "T" + store.randomDigits(16));
        record.addProperty("balance", Store.number(member, "balance"));
        record.addProperty("expenditure", expenditure);
        record.addProperty("status", true);
        store.table("walletRecords").add(record);
    }

    /** A package as the tracking page reads it: newest trace first. */
    private static JsonObject tracking(JsonObject shipment, JsonObject order) {
        JsonObject info = new JsonObject();
        info.addProperty("deliveryCorpName", Store.text(shipment, "deliveryCorpName"));
        info.addProperty("trackingName", Store.text(shipment, "deliveryCorpName"));
        info.addProperty("com", Store.text(shipment, "deliveryCorpCode"));
        info.addProperty("trackingNo", Store.text(shipment, "trackingNo"));
        info.addProperty("nu", Store.text(shipment, "trackingNo"));
        info.addProperty("shippingDate", Store.text(shipment, "shippingDate"));
        if (order != null) {
            info.addProperty("paymentDate", Store.text(order, "paymentDate"));
            info.addProperty("createDate", Store.text(order, "createDate"));
        }
        JsonArray data = new JsonArray();
        boolean signed = false;
        if (shipment.has("traces")) {
            for (JsonElement element : shipment.getAsJsonArray("traces")) {
                JsonObject trace = element.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("time", Store.text(trace, "time"));
                entry.addProperty("ftime", Store.text(trace, "time"));
                entry.addProperty("context", Store.text(trace, "context"));
                signed |= String.valueOf(Store.text(trace, "context")).contains("签收");
                data.add(entry);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) newestFirst.add(data.get(i));
        info.add("data", newestFirst);
        info.addProperty("ischeck", signed ? "1" : "0");
        info.addProperty("state", signed ? "3" : "0");
        info.addProperty("status", "200");
        info.addProperty("message", "ok");
        return info;
    }

    // ---- after-sales ----

    private static final String[] TYPE_NAMES = {null, "退款", "换货", "退货退款"};
    private static final String[] REASON_LISTS = {null, "refund", "returns", "returnsRefund"};

    /** One of the member's order items (with "orderId" added), of an order they received. */
    private static JsonObject ownItem(ApiCall call, String orderItemId) {
        for (JsonObject order : orders(call)) {
            for (JsonElement element : items(order)) {
                JsonObject item = element.getAsJsonObject();
                if (orderItemId.equals(Store.text(item, "id"))) {
                    int status = (int) Store.number(order, "status");
                    if (status != RECEIVED && status != COMPLETE) {
                        throw new ApiError("orderStatusError", "订单未确认收货，不能申请售后");
                    }
                    JsonObject copy = item.deepCopy();
                    copy.addProperty("orderId", Store.text(order, "id"));
                    return copy;
                }
            }
        }
        throw new ApiError("orderItemNotExist", "订单商品不存在");
    }

    private static JsonObject ownAfterSales(ApiCall call, String id) {
        JsonObject afterSales = call.store.find("afterSales", "id", id);
        if (afterSales == null || !call.memberId().equals(Store.text(afterSales, "memberId"))) {
            throw new ApiError("afterSalesNotExist", "售后单不存在");
        }
        return afterSales;
    }

    static JsonObject afterSalesOf(Store store, String orderItemId) {
        return store.find("afterSales", "orderItemId", orderItemId);
    }

    /** The fields apply and updateApply share, checked against the item and the reason lists. */
    private static void fillApplication(ApiCall call, JsonObject afterSales, JsonObject item) {
        int type = call.intParam("type", 0);
        if (type < 1 || type > 3) {
            throw new ApiError("paramError", "售后类型不正确");
        }
        int quantity = call.intParam("quantity", 0);
        if (quantity < 1 || quantity > Store.number(item, "quantity")) {
            throw new ApiError("paramError", "申请数量不正确");
        }
        String reason = call.required("reason");
        String reasonName = null;
        for (JsonElement element : call.store.section("afterSalesReasons").getAsJsonArray(REASON_LISTS[type])) {
            if (reason.equals(Store.text(element.getAsJsonObject(), "code"))) {
                reasonName = Store.text(element.getAsJsonObject(), "label");
            }
        }
        if (reasonName == null) {
            throw new ApiError("paramError", "售后原因不正确");
        }
        double price = money(Store.number(item, "price") * quantity);
        afterSales.addProperty("type", type);
        afterSales.addProperty("typeName", TYPE_NAMES[type]);
        afterSales.addProperty("status", 1);
        afterSales.addProperty("quantity", quantity);
        afterSales.addProperty("reason", Integer.parseInt(reason));
        afterSales.addProperty("reasonName", reasonName);
        afterSales.addProperty("price", price);
        afterSales.addProperty("amount", type == 2 ? 0 : price);
        afterSales.addProperty("images", call.required("images"));
        afterSales.addProperty("remark", call.param("remark"));
        afterSales.addProperty("updateDate", Store.now());
    }

    /** The request as the app reads it: with its order item, goods and member names. */
    private static JsonObject afterSalesView(Store store, JsonObject afterSales) {
        JsonObject view = afterSales.deepCopy();
        view.remove("reshipment");
        JsonObject order = store.find("orders", "id", Store.text(afterSales, "orderId"));
        if (order != null) {
            for (JsonElement element : orderView(store, order).getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if (Store.text(afterSales, "orderItemId").equals(Store.text(item, "id"))) {
                    view.add("orderItemResult", item);
                    view.addProperty("goodsName", Store.text(item, "name"));
                    view.addProperty("goodsImage", Store.text(item, "image"));
                }
            }
        }
        JsonObject member = store.find("members", "id", Store.text(afterSales, "memberId"));
        view.addProperty("memberName", member == null ? null : Store.text(member, "nickname"));
        view.addProperty("statusName", statusName((int) Store.number(afterSales, "status")));
        return view;
    }

    private static String statusName(int status) {
        switch (status) {
            case 1: return "商家审核中";
            case 2: return "商家处理中";
            case 3: return "售后申请不通过";
            case 11: return "退款成功";
            case 12: return "退款失败";
            case 21: case 31: return "商品已寄回，等待商家处理";
            case 22: case 32: return "商家已收货";
            case 23: case 33: return "商家拒绝收货";
            case 24: return "商家已重新发货";
            case 25: return "已签收";
            case 34: return "退款成功";
            case 35: return "退款失败";
            default: return "";
        }
    }

    static double money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
