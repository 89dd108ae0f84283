// Stand-in for the shop's backend HTTP API (the real server can't be had): the "fixture" module,
// the page layouts the shop's staff set up (home page, popup, ...), kept in the seed's "fixtures"
// section under their names.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

final class FixtureRoutes {

    private FixtureRoutes() {
    }

    static void register(BackendServer server) {
        // fixture/fixture/current/app_index_v3 (home page and bottom bar), app_popup, ...
        server.route("GET", "fixture/fixture/current/{name}", call -> {
            JsonObject fixtures = call.store.section("fixtures");
            String name = call.pathVar("name");
            if (!fixtures.has(name)) {
                throw new ApiError("fixtureNotFound", "页面不存在");
            }
            return fixtures.get(name).deepCopy();
        });
    }
}
