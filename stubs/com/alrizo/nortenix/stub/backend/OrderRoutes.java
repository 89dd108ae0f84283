// Stand-in for the shop's backend HTTP API (the real server can't be had): the "order" module:
// the cart badge count over the seed's "carts" table (rows memberId, goodsId, quantity).
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(BackendServer server) {
        // param memberId; the logged-in member's number of items in the cart
        server.route("POST", "order/cart/count", call -> {
            String memberId = call.memberId();
            int count = 0;
            for (JsonObject row : call.store.table("carts")) {
                if (memberId.equals(Store.text(row, "memberId"))) {
                    count += (int) Store.number(row, "quantity");
                }
            }
            return count;
        });
    }
}
