// Stand-in for the shop's backend HTTP API (the real server can't be had): the "goods" module:
// the product list (search, category and tag filters, sorting, pages) and the recommended
// products, over the seed's "products" and "categories" tables.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class GoodsRoutes {

    private GoodsRoutes() {
    }

    static void register(BackendServer server) {
        // params pageNumber, pageSize, orderProperty, orderDirection (asc, desc in any case, or random),
        // keyword, categoryId, goodsIds, categoryIds, partwordIds, diseaseIds (lists comma-separated)
        server.route("POST", "goods/goods/list", call -> {
            Set<String> categories = new HashSet<>();
            categories.addAll(ids(call.param("categoryId")));
            categories.addAll(ids(call.param("categoryIds")));
            categories = withSubcategories(call.store, categories);
            Set<String> goodsIds = ids(call.param("goodsIds"));
            Set<String> partwordIds = ids(call.param("partwordIds"));
            Set<String> diseaseIds = ids(call.param("diseaseIds"));
            String keyword = call.param("keyword");

            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : call.store.table("products")) {
                if (keyword != null && !String.valueOf(Store.text(product, "fullname")).toLowerCase(Locale.ROOT)
                        .contains(keyword.toLowerCase(Locale.ROOT))) continue;
                if (!categories.isEmpty() && !categories.contains(Store.text(product, "categoryId"))) continue;
                if (!goodsIds.isEmpty() && !goodsIds.contains(Store.text(product, "id"))) continue;
                if (!partwordIds.isEmpty() && !meets(product, "partwordIds", partwordIds)) continue;
                if (!diseaseIds.isEmpty() && !meets(product, "diseaseIds", diseaseIds)) continue;
                found.add(product.deepCopy());
            }
            sort(found, call.param("orderProperty"), call.param("orderDirection"));
            return BackendServer.page(found, call);
        });

        // param memberId; the products marked "recommend"
        server.route("GET", "goods/goodsRecommend/index", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : call.store.table("products")) {
                if (Store.flag(product, "recommend")) {
                    found.add(product.deepCopy());
                }
            }
            return found;
        });
    }

    static Set<String> ids(String commaSeparated) {
        Set<String> ids = new HashSet<>();
        if (commaSeparated != null) {
            for (String id : commaSeparated.split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The categories and every category below them. */
    static Set<String> withSubcategories(Store store, Set<String> categories) {
        Set<String> all = new HashSet<>(categories);
        boolean grew = !all.isEmpty();
        while (grew) {
            grew = false;
            for (JsonObject category : store.table("categories")) {
                if (all.contains(Store.text(category, "parentId")) && all.add(Store.text(category, "id"))) {
                    grew = true;
                }
            }
        }
        return all;
    }

    /** Whether the product's id list field holds one of the ids. */
    private static boolean meets(JsonObject product, String field, Set<String> ids) {
        if (!product.has(field) || !product.get(field).isJsonArray()) return false;
        for (JsonElement id : product.getAsJsonArray(field)) {
            if (ids.contains(id.getAsString())) return true;
        }
        return false;
    }

    private static void sort(List<JsonObject> products, String property, String direction) {
        if ("random".equals(direction)) {
            Collections.shuffle(products);
            return;
        }
        if (property == null) return;
        Comparator<JsonObject> order = Comparator.comparing(p -> p.has(property) && p.get(property).isJsonPrimitive()
                        && p.get(property).getAsJsonPrimitive().isNumber() ? p.get(property).getAsDouble() : 0d);
        products.sort("desc".equalsIgnoreCase(direction) ? order.reversed() : order);
    }
}
