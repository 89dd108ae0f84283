// Stand-in for the shop's backend HTTP API (the real server can't be had): the find-drug paths of
// the "goods" and "elasticsearch" modules: the category tree (seed "categories"), body parts and
// their symptoms ("bodyParts"), departments with their groups and diseases ("departments"), the
// search suggestions over "products", and the product a barcode names ("barcodes").
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class CategoryRoutes {

    /** How many suggestions one keyword gives at most. */
    private static final int SUGGESTIONS = 10;

    private CategoryRoutes() {
    }

    static void register(BackendServer server) {
        // param status (true: only categories not switched off); the tree as CategoryInfo, each
        // level's "childrens" the categories below it
        server.route("GET", "goods/goods/category/tree", call -> {
            boolean enabledOnly = "true".equals(call.param("status"));
            return children(call.store, "categories", null, "childrens", enabledOnly, "", 0);
        });

        // body parts as BodyPart, each with its symptoms in "childPartwordResultList"
        server.route("GET", "goods/medicinal_query/parts", call ->
                children(call.store, "bodyParts", null, "childPartwordResultList", false, "", 0));

        // departments as Department: department, its groups, their diseases, each in "childrens"
        server.route("GET", "goods/medicinal_query/departments", call ->
                children(call.store, "departments", null, "childrens", false, "", 0));

        // param keyword; the products whose name holds it, as ElasticSearchInfo (name is the
        // product's common name, its full name before the specification)
        server.route("GET", "elasticsearch/goods/suggest", call -> {
            String keyword = call.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            if (keyword == null || keyword.trim().isEmpty()) return found;
            String wanted = keyword.trim().toLowerCase(Locale.ROOT);
            for (JsonObject product : call.store.table("products")) {
                String fullname = String.valueOf(Store.text(product, "fullname"));
                if (!fullname.toLowerCase(Locale.ROOT).contains(wanted)) continue;
                JsonObject info = new JsonObject();
                info.addProperty("id", Store.text(product, "id"));
                info.addProperty("sn", product.has("sn") ? Store.text(product, "sn") : Store.text(product, "id"));
                info.addProperty("name", fullname.split(" ")[0]);
                info.addProperty("fullname", fullname);
                found.add(info);
                if (found.size() == SUGGESTIONS) break;
            }
            return found;
        });

        // param barcode; the id of the product it is printed on, or null for an unknown code
        server.route("GET", "goods/goods/barcode", call -> {
            JsonObject row = call.store.find("barcodes", "barcode", call.required("barcode").trim());
            return row == null ? null : Store.text(row, "goodsId");
        });
    }

    /**
     * The rows of the table under parentId (null: the top), sorted by "sort" where given, each a
     * copy carrying its own children under childKey, with the tree path and grade CategoryInfo reads.
     */
    private static JsonArray children(Store store, String table, String parentId, String childKey,
                                      boolean enabledOnly, String treePath, int grade) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            String parent = Store.text(row, "parentId");
            if (parentId == null ? parent != null : !parentId.equals(parent)) continue;
            if (enabledOnly && row.has("status") && !Store.flag(row, "status")) continue;
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(row -> Store.number(row, "sort")));
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject node = row.deepCopy();
            String id = Store.text(row, "id");
            if (!node.has("status")) node.addProperty("status", true);
            node.addProperty("treePath", treePath + ",");
            node.addProperty("grade", grade);
            node.add(childKey, children(store, table, id, childKey, enabledOnly, treePath + "," + id, grade + 1));
            result.add(node);
        }
        return result;
    }
}
