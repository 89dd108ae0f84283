// Stand-in for the shop's backend HTTP API (the real server can't be had): the "system" module:
// the app-update check, answered from the seed's "appVersions" table.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonObject;

final class SystemRoutes {

    private SystemRoutes() {
    }

    static void register(BackendServer server) {
        // params device (1 = Android) and version (the installed version name): the newest
        // release of that device, forced when the installed version is older than its minVersion
        server.route("GET", "system/application/version", call -> {
            String device = String.valueOf(call.intParam("device", 1));
            JsonObject release = call.store.find("appVersions", "device", device);
            if (release == null) {
                throw new ApiError("versionNotFound", "暂无版本信息");
            }
            String installed = call.param("version");
            JsonObject info = new JsonObject();
            info.addProperty("version", Store.text(release, "version"));
            info.addProperty("url", Store.text(release, "url"));
            info.addProperty("content", Store.text(release, "content"));
            info.addProperty("isForce", compareVersions(installed, Store.text(release, "minVersion")) < 0);
            return info;
        });
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"); null counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
