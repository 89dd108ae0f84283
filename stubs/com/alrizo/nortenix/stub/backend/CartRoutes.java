// Stand-in for the shop's backend HTTP API (the real server can't be had): the cart of the "order"
// module: each member's cart (the seed's "carts" table: rows id, memberId, goodsId or combinationId,
// quantity) listed as CartInfo with prices and stock read from "products", "goodsDetails",
// "seckills" and "combinations", and the calls that add, change and delete its lines.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class CartRoutes {

    /** Largest quantity of one cart line (the app's quantity picker stops there too). */
    static final int MAX_QUANTITY = 9999;

    private CartRoutes() {
    }

    static void register(BackendServer server) {
        // param memberId; the logged-in member's cart as CartInfo {id, count, items}
        server.route("GET", "order/cart/get", call -> cart(call.store, call.memberId()));

        // params memberId, goodsId (the chosen spec), quantity: adds to the goods' line or makes one
        server.route("POST", "order/cart/add/goods", call -> {
            String memberId = call.memberId();
            JsonObject product = ProductRoutes.product(call.store, call.required("goodsId"));
            int quantity = quantity(call);
            if (!ProductRoutes.onSale(call.store, product)) {
                throw new ApiError("goodsNotOnSale", "商品已下架");
            }
            JsonObject line = line(call.store, memberId, "goodsId", Store.text(product, "id"));
            int total = quantity + (line == null ? 0 : (int) Store.number(line, "quantity"));
            int stock = (int) Store.number(product, "stock");
            if (total > stock) {
                throw new ApiError("lackOfStock", "库存不足，仅剩" + stock + "件");
            }
            return addLine(call.store, memberId, line, "goodsId", Store.text(product, "id"), total);
        });

        // params memberId, combinationId, quantity; a limited combination takes at most limitCount
        server.route("POST", "order/cart/add/combination", call -> {
            String memberId = call.memberId();
            JsonObject combination = ProductRoutes.combination(call.store, call.required("combinationId"));
            int quantity = quantity(call);
            if (!Store.flag(combination, "status")) {
                throw new ApiError("goodsNotOnSale", "组合已下架");
            }
            JsonObject line = line(call.store, memberId, "combinationId", Store.text(combination, "id"));
            int total = quantity + (line == null ? 0 : (int) Store.number(line, "quantity"));
            if (Store.flag(combination, "limit") && total > Store.number(combination, "limitCount")) {
                throw new ApiError("overLimit", "该组合限购" + (int) Store.number(combination, "limitCount") + "件");
            }
            return addLine(call.store, memberId, line, "combinationId", Store.text(combination, "id"), total);
        });

        // params memberId, "params " (sic, trailing space): "{cartItemId}-update-{quantity}", several
        // comma-separated; all are checked before any is changed
        server.route("POST", "order/cart/update", call -> {
            String memberId = call.memberId();
            String params = call.param("params ");
            if (params == null) {
                params = call.required("params");
            }
            List<JsonObject> lines = new java.util.ArrayList<>();
            List<Integer> quantities = new java.util.ArrayList<>();
            for (String command : params.split(",")) {
                String[] parts = command.trim().split("-update-");
                int quantity;
                try {
                    quantity = parts.length == 2 ? Integer.parseInt(parts[1].trim()) : -1;
                } catch (NumberFormatException e) {
                    quantity = -1;
                }
                if (quantity < 1 || quantity > MAX_QUANTITY) {
                    throw new ApiError("paramError", "数量不正确");
                }
                JsonObject line = ownLine(call.store, memberId, parts[0].trim());
                int stock = stock(call.store, line);
                if (quantity > stock) {
                    throw new ApiError("lackOfStock", "库存不足，仅剩" + stock + "件");
                }
                lines.add(line);
                quantities.add(quantity);
            }
            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).addProperty("quantity", quantities.get(i));
            }
            return null;
        });

        // param cartItemId (comma-separated); only lines of the logged-in member's cart
        server.route("POST", "order/cart/delete", call -> {
            String memberId = call.memberId();
            List<JsonObject> lines = new java.util.ArrayList<>();
            for (String id : GoodsRoutes.ids(call.required("cartItemId"))) {
                lines.add(ownLine(call.store, memberId, id));
            }
            call.store.table("carts").removeAll(lines);
            return null;
        });
    }

    /** The member's cart as the app's CartInfo: one item a line, in the order they were added. */
    static JsonObject cart(Store store, String memberId) {
        JsonArray items = new JsonArray();
        int count = 0;
        for (JsonObject line : store.table("carts")) {
            if (!memberId.equals(Store.text(line, "memberId"))) continue;
            JsonObject item = Store.text(line, "combinationId") != null
                    ? combinationItem(store, line) : goodsItem(store, line);
            if (item == null) continue;
            items.add(item);
            count += (int) Store.number(line, "quantity");
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("id", memberId);
        cart.addProperty("count", count);
        cart.add("items", items);
        return cart;
    }

    private static JsonObject goodsItem(Store store, JsonObject line) {
        JsonObject product = store.find("products", "id", Store.text(line, "goodsId"));
        if (product == null) return null;
        JsonObject detail = ProductRoutes.detail(store, Store.text(product, "id"));
        int quantity = (int) Store.number(line, "quantity");
        JsonObject seckill = ProductRoutes.runningSeckill(store, Store.text(product, "id"));
        JsonObject item = new JsonObject();
        item.addProperty("cartItemId", Store.text(line, "id"));
        item.addProperty("goodsId", Store.text(product, "id"));
        item.addProperty("spid", Store.text(product, "id"));
        item.addProperty("name", Store.text(product, "fullname"));
        item.addProperty("sn", Store.text(detail, "sn"));
        item.addProperty("image", Store.text(product, "image"));
        item.addProperty("specification", Store.text(detail, "specification"));
        item.addProperty("categoryId", Store.text(product, "categoryId"));
        item.addProperty("quantity", quantity);
        item.addProperty("stock", (int) Store.number(product, "stock"));
        item.addProperty("status", ProductRoutes.onSale(store, product));
        item.addProperty("prescribe", Store.number(product, "type") == 1);
        item.addProperty("goodsPrice", Store.number(product, "price"));
        if (seckill != null) {
            item.addProperty("type", 3);
            item.addProperty("seckillId", Store.text(seckill, "goodsId"));
            item.addProperty("price", Store.number(seckill, "seckillPrice"));
        } else {
            item.addProperty("type", 1);
            item.addProperty("price", ProductRoutes.unitPrice(store, product, quantity));
        }
        return item;
    }

    private static JsonObject combinationItem(Store store, JsonObject line) {
        JsonObject combination = store.find("combinations", "id", Store.text(line, "combinationId"));
        if (combination == null) return null;
        JsonArray goodses = new JsonArray();
        for (JsonElement element : combination.getAsJsonArray("items")) {
            JsonObject part = element.getAsJsonObject();
            JsonObject product = store.find("products", "id", Store.text(part, "goodsId"));
            if (product == null) continue;
            JsonObject goods = new JsonObject();
            goods.addProperty("goodsId", Store.text(product, "id"));
            goods.addProperty("spid", Store.text(product, "id"));
            goods.addProperty("name", Store.text(product, "fullname"));
            goods.addProperty("sn", Store.text(ProductRoutes.detail(store, Store.text(product, "id")), "sn"));
            goods.addProperty("image", Store.text(product, "image"));
            goods.addProperty("price", Store.number(product, "price"));
            goods.addProperty("quantity", (int) Store.number(part, "quantity"));
            goodses.add(goods);
        }
        JsonObject item = new JsonObject();
        item.addProperty("cartItemId", Store.text(line, "id"));
        item.addProperty("combinationId", Store.text(combination, "id"));
        item.addProperty("type", 2);
        item.addProperty("name", Store.text(combination, "name"));
        item.addProperty("image", Store.text(combination, "image"));
        item.addProperty("quantity", (int) Store.number(line, "quantity"));
        item.addProperty("stock", stock(store, line));
        item.addProperty("status", Store.flag(combination, "status"));
        item.addProperty("price", Store.number(combination, "price"));
        item.addProperty("goodsPrice", Store.number(combination, "price"));
        item.add("goodses", goodses);
        return item;
    }

    /** How many of a line can be had: the goods' stock, or the fewest sets its parts' stock makes. */
    private static int stock(Store store, JsonObject line) {
        if (Store.text(line, "combinationId") == null) {
            JsonObject product = store.find("products", "id", Store.text(line, "goodsId"));
            return product == null ? 0 : (int) Store.number(product, "stock");
        }
        JsonObject combination = store.find("combinations", "id", Store.text(line, "combinationId"));
        int sets = combination != null && Store.flag(combination, "limit")
                ? (int) Store.number(combination, "limitCount") : MAX_QUANTITY;
        if (combination == null) return 0;
        for (JsonElement element : combination.getAsJsonArray("items")) {
            JsonObject part = element.getAsJsonObject();
            JsonObject product = store.find("products", "id", Store.text(part, "goodsId"));
            int each = Math.max(1, (int) Store.number(part, "quantity"));
            sets = Math.min(sets, product == null ? 0 : (int) Store.number(product, "stock") / each);
        }
        return sets;
    }

    private static int quantity(ApiCall call) {
        int quantity = call.intParam("quantity", 0);
        if (quantity < 1 || quantity > MAX_QUANTITY) {
            throw new ApiError("paramError", "数量不正确");
        }
        return quantity;
    }

    private static JsonObject line(Store store, String memberId, String field, String id) {
        for (JsonObject line : store.table("carts")) {
            if (memberId.equals(Store.text(line, "memberId")) && id.equals(Store.text(line, field))) {
                return line;
            }
        }
        return null;
    }

    private static JsonObject ownLine(Store store, String memberId, String cartItemId) {
        JsonObject line = store.find("carts", "id", cartItemId);
        if (line == null || !memberId.equals(Store.text(line, "memberId"))) {
            throw new ApiError("cartItemNotExist", "购物车商品不存在");
        }
        return line;
    }

    private static Object addLine(Store store, String memberId, JsonObject line, String field, String id, int total) {
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", store.nextId("carts"));
            line.addProperty("memberId", memberId);
            line.addProperty(field, id);
            store.table("carts").add(line);
        }
        line.addProperty("quantity", total);
        return null;
    }
}
