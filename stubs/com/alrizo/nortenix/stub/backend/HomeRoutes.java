// Stand-in for the shop's backend HTTP API (the real server can't be had): the home component's
// own path, the one-to-one consultants (the seed's "staffers" table, only those in service).
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "system/staffer/all", call -> {
            List<JsonObject> staffers = new ArrayList<>();
            for (JsonObject staffer : call.store.table("staffers")) {
                if (Store.flag(staffer, "status")) staffers.add(staffer);
            }
            return staffers;
        });
    }
}
