// Stand-in for the shop's backend HTTP API (the real server can't be had): the message center's
// paths. Notifications are the seed's "messages" table (category SystemNotification or
// TransactionNotification, memberId null for one sent to everyone, "read" flipped by
// plugins/notify/read/{id}); promotion subjects are the "subjects" table.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(BackendServer server) {
        // param memberId; the newest system notification, transaction message and promotion
        server.route("GET", "promotion/subject/recent/news", call -> {
            String memberId = call.param("memberId");
            JsonObject news = new JsonObject();
            List<JsonObject> system = notifications(call.store, "SystemNotification", memberId);
            List<JsonObject> trade = memberId == null ? new ArrayList<>() : notifications(call.store, "TransactionNotification", memberId);
            List<JsonObject> coupons = subjects(call.store, 2);
            news.add("systemNews", system.isEmpty() ? null : asSystemMessage(system.get(0)));
            news.add("tradeNews", trade.isEmpty() ? null : asSystemMessage(trade.get(0)));
            news.add("couponNews", coupons.isEmpty() ? null : coupons.get(0));
            return news;
        });

        // params pageNumber, pageSize, type; the promotion subjects of the type, newest first
        server.route("GET", "promotion/subject/list", call ->
                BackendServer.page(subjects(call.store, call.intParam("type", 2)), call));

        // params pageNumber, pageSize; system notifications for everyone and, when logged in, for the member
        server.route("GET", "plugins/notify/page", call -> {
            String memberId = call.authorization == null ? null : call.store.sessions.get(call.authorization);
            return BackendServer.page(asSystemMessages(notifications(call.store, "SystemNotification", memberId)), call);
        });

        // params memberId, pageNumber, pageSize, type; the logged-in member's own notifications of the type
        server.route("GET", "plugins/notify/find/member", call -> {
            String memberId = call.memberId();
            if (!memberId.equals(call.param("memberId"))) {
                throw new ApiError("noPermission", "无权查看该会员信息");
            }
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject message : notifications(call.store, call.required("type"), memberId)) {
                if (memberId.equals(Store.text(message, "memberId"))) own.add(message);
            }
            return BackendServer.page(asSystemMessages(own), call);
        });

        // plugins/notify/read/{id}: marks the member's notification read
        server.route("GET", "plugins/notify/read/{id}", call -> {
            String memberId = call.memberId();
            JsonObject message = call.store.find("messages", "id", call.pathVar("id"));
            String owner = message == null ? null : Store.text(message, "memberId");
            if (message == null || (owner != null && !owner.equals(memberId))) {
                throw new ApiError("notFound", "消息不存在");
            }
            message.addProperty("read", true);
            return null;
        });
    }

    /** Notifications of the category for everyone and for the member (may be null), newest first. */
    private static List<JsonObject> notifications(Store store, String category, String memberId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : store.table("messages")) {
            String owner = Store.text(message, "memberId");
            if (category.equals(Store.text(message, "category")) && (owner == null || owner.equals(memberId))) {
                rows.add(message);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> Store.text(m, "createDate")).reversed());
        return rows;
    }

    private static List<JsonObject> subjects(Store store, int type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject subject : store.table("subjects")) {
            if ((int) Store.number(subject, "type") == type && Store.flag(subject, "status")) rows.add(subject);
        }
        rows.sort(Comparator.comparing((JsonObject s) -> Store.text(s, "createDate")).reversed());
        return rows;
    }

    private static List<JsonObject> asSystemMessages(List<JsonObject> messages) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : messages) rows.add(asSystemMessage(message));
        return rows;
    }

    /** A row as the app's SystemMessage. */
    private static JsonObject asSystemMessage(JsonObject message) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(Store.text(message, "id")));
        row.addProperty("memberId", Store.text(message, "memberId"));
        row.addProperty("type", Store.text(message, "category"));
        row.addProperty("title", Store.text(message, "title"));
        row.addProperty("message", Store.text(message, "content"));
        row.addProperty("extre", Store.text(message, "extre"));
        row.addProperty("isRead", Store.flag(message, "read"));
        row.addProperty("createDate", Store.text(message, "createDate"));
        return row;
    }
}
