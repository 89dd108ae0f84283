// Stand-in for the shop's backend HTTP API (the real server can't be had): the "promotion" module:
// the flash sale (seckill) list, from the seed's "seckills" table joined with "products"; a flash
// sale runs from startsInMinutes to endsInMinutes after the store was seeded.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PromotionRoutes {

    private PromotionRoutes() {
    }

    static void register(BackendServer server) {
        // params pageNumber, pageSize, memberId; the flash sales running now, as SnapUpProduct
        server.route("GET", "promotion/seckill/list", call -> {
            long now = System.currentTimeMillis();
            List<JsonObject> running = new ArrayList<>();
            for (JsonObject seckill : call.store.table("seckills")) {
                long start = call.store.seededAt + (long) Store.number(seckill, "startsInMinutes") * 60000L;
                long end = call.store.seededAt + (long) Store.number(seckill, "endsInMinutes") * 60000L;
                JsonObject product = call.store.find("products", "id", Store.text(seckill, "goodsId"));
                if (product == null || now < start || now >= end) continue;
                int number = (int) Store.number(seckill, "number");
                int orders = (int) Store.number(seckill, "orders");
                long left = (end - now) / 1000;
                JsonObject item = new JsonObject();
                item.addProperty("goodsId", Store.text(product, "id"));
                item.addProperty("goodsFullname", Store.text(product, "fullname"));
                item.addProperty("goodsImage", Store.text(product, "image"));
                item.addProperty("goodsPrice", Store.number(product, "price"));
                item.addProperty("seckillMemberRankPrice", Store.number(seckill, "seckillPrice"));
                item.addProperty("number", number - orders);
                item.addProperty("seckillMemberRankNum", orders);
                item.addProperty("seckillPercent", number == 0 ? 100 : orders * 100 / number);
                item.addProperty("achieve", (int) Store.number(seckill, "achieve"));
                item.addProperty("startDate", Store.format(start));
                item.addProperty("endDate", Store.format(end));
                item.addProperty("seckillEndTime", left / 3600);
                item.addProperty("seckillEndMinute", left / 60 % 60);
                item.addProperty("seckillEndSecond", left % 60);
                running.add(item);
            }
            return BackendServer.page(running, call);
        });
    }
}
