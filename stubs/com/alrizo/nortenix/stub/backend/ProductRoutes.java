// Stand-in for the shop's backend HTTP API (the real server can't be had): the product page: the
// goods detail (the seed's "products" with their "goodsDetails": specs, packages, parameters,
// images; the running flash sale; the combinations holding it; the coupons covering it), the
// combination detail, the share poster, and the member's side of it: favorites ("favorites"),
// browsing history ("histories"), kept per member, and which coupons the member claimed
// ("memberCoupons", claimed through MemberCenterRoutes).
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register(BackendServer server) {
        // params goodsId, memberId; answers ProductInfo (favorite, claimed coupons and cart count of
        // the logged-in member, if any)
        server.route("POST", "goods/goods/detail", call -> {
            JsonObject product = product(call.store, call.required("goodsId"));
            return productInfo(call.store, product, loggedIn(call));
        });

        // params memberId, combinationId; answers CombinationDetail
        server.route("POST", "goods/goods/combination/detail", call ->
                combinationDetail(call.store, combination(call.store, call.required("combinationId"))));

        // params memberId, goodsId, source; makes the poster (the product's share link as a QR code),
        // keeps it with the uploads and answers its address on this server
        server.route("POST", "goods/goods/createPosterImage", call -> {
            JsonObject product = product(call.store, call.required("goodsId"));
            return call.baseUrl + "upload/" + call.store.keepQrCode("http://m.shop.example/goods/detail/" + Store.text(product, "id"));
        });

        // params memberId, goodsId; adding a favorite twice keeps one
        server.route("POST", "member/favorite/insert", call -> {
            favorite(call.store, call.memberId(), product(call.store, call.required("goodsId")));
            return null;
        });

        // params memberId, goodsIds (comma-separated); every id must be a product
        server.route("POST", "member/favorite/inserts", call -> {
            String memberId = call.memberId();
            List<JsonObject> products = new ArrayList<>();
            for (String goodsId : GoodsRoutes.ids(call.required("goodsIds"))) {
                products.add(product(call.store, goodsId));
            }
            for (JsonObject product : products) {
                favorite(call.store, memberId, product);
            }
            return null;
        });

        // params memberId, goodsId
        server.route("POST", "member/favorite/unfavorite", call -> {
            String memberId = call.memberId();
            String goodsId = Store.text(product(call.store, call.required("goodsId")), "id");
            if (!call.store.table("favorites").removeIf(row -> memberId.equals(Store.text(row, "memberId"))
                    && goodsId.equals(Store.text(row, "goodsId")))) {
                throw new ApiError("favoriteNotExist", "该商品未收藏");
            }
            return null;
        });

        // params memberId, goodsId, goodsName, goodsImage, goodsSpecification, goodsPrice; one row a
        // goods, the latest view first
        server.route("POST", "member/history/insert", call -> {
            String memberId = call.memberId();
            String goodsId = Store.text(product(call.store, call.required("goodsId")), "id");
            List<JsonObject> histories = call.store.table("histories");
            histories.removeIf(row -> memberId.equals(Store.text(row, "memberId")) && goodsId.equals(Store.text(row, "goodsId")));
            JsonObject row = new JsonObject();
            row.addProperty("id", call.store.nextId("histories"));
            row.addProperty("memberId", memberId);
            row.addProperty("goodsId", goodsId);
            row.addProperty("goodsName", call.param("goodsName"));
            row.addProperty("goodsImage", call.param("goodsImage"));
            row.addProperty("goodsSpecification", call.param("goodsSpecification"));
            row.addProperty("goodsPrice", Double.parseDouble(call.params.getOrDefault("goodsPrice", "0")));
            row.addProperty("createDate", Store.now());
            histories.add(0, row);
            return null;
        });

        // params memberId, pageNumber, pageSize; the member's history as UserProduct, latest first
        server.route("GET", "member/history/page", call -> {
            String memberId = call.memberId();
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject row : call.store.table("histories")) {
                if (memberId.equals(Store.text(row, "memberId"))) own.add(row.deepCopy());
            }
            return BackendServer.page(own, call);
        });

        // params memberId, couponId, source; a member gets each coupon up to its perMember times
        // while any are left
        server.route("POST", "promotion/coupon/receive", call -> {
            String memberId = call.memberId();
            JsonObject coupon = call.store.find("coupons", "id", call.required("couponId"));
            if (coupon == null) {
                throw new ApiError("couponNotExist", "优惠券不存在");
            }
            if (claimed(call.store, memberId, Store.text(coupon, "id")) >= Math.max(1, (int) Store.number(coupon, "perMember"))) {
                throw new ApiError("couponReceived", "您已领取过该优惠券");
            }
            if (Store.number(coupon, "quantity") < 1) {
                throw new ApiError("couponEmpty", "优惠券已领完");
            }
            // a coupon with a points price ("integral", the member club's) costs the member that many
            JsonObject member = call.member();
            int cost = (int) Store.number(coupon, "integral");
            if (cost > Store.number(member, "integrate")) {
                throw new ApiError("integralNotEnough", "积分不足");
            }
            member.addProperty("integrate", (int) Store.number(member, "integrate") - cost);
            coupon.addProperty("quantity", (int) Store.number(coupon, "quantity") - 1);
            giveCoupon(call.store, memberId, coupon).addProperty("source", call.param("source"));
            return null;
        });
    }

    /** Gives the member one of the coupon: a new "memberCoupons" row, answered. */
    static JsonObject giveCoupon(Store store, String memberId, JsonObject coupon) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId("memberCoupons"));
        row.addProperty("memberId", memberId);
        row.addProperty("couponId", Store.text(coupon, "id"));
        row.addProperty("used", false);
        row.addProperty("createDate", Store.now());
        store.table("memberCoupons").add(row);
        return row;
    }

    /** The product row, or the server's "no such goods" failure. */
    static JsonObject product(Store store, String goodsId) {
        JsonObject product = store.find("products", "id", goodsId);
        if (product == null) {
            throw new ApiError("goodsNotExist", "商品不存在");
        }
        return product;
    }

    static JsonObject combination(Store store, String combinationId) {
        JsonObject combination = store.find("combinations", "id", combinationId);
        if (combination == null) {
            throw new ApiError("combinationNotExist", "组合不存在");
        }
        return combination;
    }

    /** The goods' row of "goodsDetails", or an empty one. */
    static JsonObject detail(Store store, String goodsId) {
        JsonObject detail = store.find("goodsDetails", "goodsId", goodsId);
        return detail == null ? new JsonObject() : detail;
    }

    /** On sale unless its detail says status false. */
    static boolean onSale(Store store, JsonObject product) {
        JsonObject detail = detail(store, Store.text(product, "id"));
        return !detail.has("status") || Store.flag(detail, "status");
    }

    /** The unit price for a quantity: the largest package tier not above it, else the price. */
    static double unitPrice(Store store, JsonObject product, int quantity) {
        double price = Store.number(product, "price");
        JsonObject detail = detail(store, Store.text(product, "id"));
        if (detail.has("packages")) {
            int best = 0;
            for (JsonElement element : detail.getAsJsonArray("packages")) {
                JsonObject tier = element.getAsJsonObject();
                int tierQuantity = (int) Store.number(tier, "quantity");
                if (tierQuantity <= quantity && tierQuantity > best) {
                    best = tierQuantity;
                    price = Store.number(tier, "price");
                }
            }
        }
        return price;
    }

    /** The seckills row running now for the goods, or null. */
    static JsonObject runningSeckill(Store store, String goodsId) {
        long now = System.currentTimeMillis();
        for (JsonObject seckill : store.table("seckills")) {
            long start = store.seededAt + (long) Store.number(seckill, "startsInMinutes") * 60000L;
            long end = store.seededAt + (long) Store.number(seckill, "endsInMinutes") * 60000L;
            if (goodsId.equals(Store.text(seckill, "goodsId")) && now >= start && now < end) {
                return seckill;
            }
        }
        return null;
    }

    /** The logged-in member's id when the call carries a valid token, else null. */
    private static String loggedIn(ApiCall call) {
        return call.authorization == null ? null : call.store.sessions.get(call.authorization);
    }

    private static JsonObject productInfo(Store store, JsonObject product, String memberId) {
        String goodsId = Store.text(product, "id");
        JsonObject detail = detail(store, goodsId);
        JsonObject info = new JsonObject();
        info.addProperty("id", goodsId);
        info.addProperty("fullname", Store.text(product, "fullname"));
        info.addProperty("image", Store.text(product, "image"));
        info.addProperty("categoryId", Store.text(product, "categoryId"));
        info.addProperty("price", Store.number(product, "price"));
        info.addProperty("marketPrice", Store.number(product, "marketPrice"));
        info.addProperty("sales", (int) Store.number(product, "sales"));
        info.addProperty("stock", (int) Store.number(product, "stock"));
        info.addProperty("status", onSale(store, product));
        info.addProperty("rx", Store.number(product, "type") == 1);
        info.addProperty("tag", (int) Store.number(detail, "tag"));
        info.addProperty("integrate", (int) Store.number(detail, "integrate"));
        for (String field : new String[]{"sn", "specification", "manufacturer", "content", "cure", "postageContent", "video"}) {
            info.addProperty(field, Store.text(detail, field));
        }
        info.addProperty("isFreeShipping", Store.flag(detail, "isFreeShipping"));
        info.addProperty("isDecoction", Store.flag(detail, "isDecoction"));
        info.addProperty("decoctionFee", Store.number(detail, "decoctionFee"));
        info.add("parameterValues", detail.has("parameters") ? detail.get("parameters").deepCopy() : new JsonArray());
        info.add("promotions", detail.has("promotions") ? detail.get("promotions").deepCopy() : new JsonArray());

        JsonArray images = new JsonArray();
        if (detail.has("images")) {
            int sort = 0;
            for (JsonElement url : detail.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("id", goodsId + "-" + sort);
                image.addProperty("goodsId", goodsId);
                image.addProperty("sort", sort++);
                for (String size : new String[]{"source", "large", "medium", "small", "thumbnail", "mini"}) {
                    image.add(size, url);
                }
                images.add(image);
            }
        }
        info.add("goodsImages", images);

        // the specs: this goods and the others of its specGroup, each with its package tiers
        JsonArray relations = new JsonArray();
        String group = Store.text(detail, "specGroup");
        for (JsonObject other : store.table("products")) {
            String otherId = Store.text(other, "id");
            if (!otherId.equals(goodsId) && (group == null || !group.equals(Store.text(detail(store, otherId), "specGroup")))) continue;
            relations.add(relation(store, other));
        }
        info.add("relationResults", relations);

        // the page reads seckill always: type 0 and false when no flash sale runs
        JsonObject seckill = runningSeckill(store, goodsId);
        JsonObject bean = new JsonObject();
        bean.addProperty("type", 0);
        bean.addProperty("seckill", false);
        if (seckill != null) {
            long left = Math.max(0, store.seededAt + (long) Store.number(seckill, "endsInMinutes") * 60000L - System.currentTimeMillis());
            bean.addProperty("type", 1);
            bean.addProperty("seckill", true);
            bean.addProperty("seckillPrice", Store.number(seckill, "seckillPrice"));
            bean.addProperty("seckillCount", (int) (Store.number(seckill, "number") - Store.number(seckill, "orders")));
            bean.addProperty("seckillEndTime", left / 3600000);
            bean.addProperty("seckillEndMinute", left / 60000 % 60);
            bean.addProperty("seckillEndSecond", left / 1000 % 60);
            bean.addProperty("millisecond", left);
        }
        info.add("seckill", bean);

        JsonArray combinations = new JsonArray();
        for (JsonObject combination : store.table("combinations")) {
            if (!Store.flag(combination, "status") || !holds(combination, goodsId)) continue;
            JsonObject result = new JsonObject();
            result.addProperty("id", Store.text(combination, "id"));
            result.addProperty("name", Store.text(combination, "name"));
            result.addProperty("image", Store.text(combination, "image"));
            result.addProperty("remark", Store.text(combination, "remark"));
            result.addProperty("price", Store.number(combination, "price"));
            double original = originalPrice(store, combination);
            result.addProperty("originalPrice", original);
            result.addProperty("sparePrice", Math.round((original - Store.number(combination, "price")) * 100) / 100.0);
            JsonArray items = new JsonArray();
            for (JsonObject part : parts(store, combination)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(part, "goodsId"));
                item.addProperty("fullname", Store.text(part, "fullname"));
                item.addProperty("image", Store.text(part, "image"));
                item.addProperty("price", Store.number(part, "price"));
                item.addProperty("quantity", (int) Store.number(part, "quantity"));
                items.add(item);
            }
            result.add("goodsDetailCombinationItemResults", items);
            combinations.add(result);
        }
        info.add("goodsDetailCombinationResults", combinations);

        JsonArray discounts = new JsonArray();
        JsonArray receivable = new JsonArray();
        for (JsonObject coupon : store.table("coupons")) {
            if (!covers(store, coupon, product)) continue;
            boolean got = memberId != null && claimed(store, memberId, Store.text(coupon, "id")) > 0;
            discounts.add(discount(coupon, got));
            JsonObject offer = new JsonObject();
            offer.addProperty("couponId", Store.text(coupon, "id"));
            offer.addProperty("couponName", Store.text(coupon, "name"));
            offer.addProperty("couponTypeCode", (int) Store.number(coupon, "typeCode"));
            offer.addProperty("couponTypeName", Store.text(coupon, "typeName"));
            offer.addProperty("couponQuantity", (int) Store.number(coupon, "quantity"));
            offer.addProperty("memberPossess", got);
            receivable.add(offer);
        }
        info.add("discounts", discounts);
        info.add("receiveTypeCouponResults", receivable);

        boolean favorite = false;
        int cartCount = 0;
        if (memberId != null) {
            for (JsonObject row : store.table("favorites")) {
                favorite |= memberId.equals(Store.text(row, "memberId")) && goodsId.equals(Store.text(row, "goodsId"));
            }
            cartCount = CartRoutes.cart(store, memberId).get("count").getAsInt();
            JsonObject member = store.find("members", "id", memberId);
            info.addProperty("memberIntegrate", member == null ? 0 : (int) Store.number(member, "integrate"));
        }
        info.addProperty("favorite", favorite);
        info.addProperty("memberCartCount", cartCount);
        return info;
    }

    private static JsonObject relation(Store store, JsonObject product) {
        String goodsId = Store.text(product, "id");
        JsonObject detail = detail(store, goodsId);
        JsonObject seckill = runningSeckill(store, goodsId);
        JsonObject relation = new JsonObject();
        relation.addProperty("id", goodsId);
        relation.addProperty("fullname", Store.text(product, "fullname"));
        relation.addProperty("image", Store.text(product, "image"));
        // a running flash sale's price, as the page and the cart have it
        relation.addProperty("price", seckill != null ? Store.number(seckill, "seckillPrice") : Store.number(product, "price"));
        relation.addProperty("sn", Store.text(detail, "sn"));
        relation.addProperty("specification", Store.text(detail, "specification"));
        relation.addProperty("stock", (int) Store.number(product, "stock"));
        relation.addProperty("status", onSale(store, product));
        relation.addProperty("seckill", seckill != null);
        JsonArray tiers = new JsonArray();
        if (detail.has("packages")) {
            int index = 0;
            for (JsonElement element : detail.getAsJsonArray("packages")) {
                JsonObject tier = element.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.addProperty("id", goodsId + "-p" + index++);
                bean.addProperty("goodsId", goodsId);
                bean.addProperty("quantity", (int) Store.number(tier, "quantity"));
                bean.addProperty("price", Store.number(tier, "price"));
                bean.addProperty("name", (int) Store.number(tier, "quantity") + "件装");
                tiers.add(bean);
            }
        }
        relation.add("goodsMemberRankTreatmentResults", tiers);
        return relation;
    }

    private static JsonObject discount(JsonObject coupon, boolean got) {
        JsonObject bean = new JsonObject();
        bean.addProperty("couponId", Store.text(coupon, "id"));
        bean.addProperty("couponName", Store.text(coupon, "name"));
        bean.addProperty("couponTypeCode", (int) Store.number(coupon, "typeCode"));
        bean.addProperty("couponTypeName", Store.text(coupon, "typeName"));
        bean.addProperty("couponStrategyType", (int) Store.number(coupon, "strategyType"));
        bean.addProperty("couponStrategyIds", Store.text(coupon, "strategyIds"));
        bean.addProperty("couponStrategyContent", Store.text(coupon, "strategyContent"));
        bean.addProperty("couponEffectiveType", (int) Store.number(coupon, "effectiveType"));
        bean.addProperty("effective", (int) Store.number(coupon, "effective"));
        bean.addProperty("startDate", Store.text(coupon, "startDate"));
        bean.addProperty("endDate", Store.text(coupon, "endDate"));
        bean.addProperty("discountPercent", Store.number(coupon, "discountPercent"));
        bean.addProperty("fullReduceCondition", Store.number(coupon, "fullReduceCondition"));
        bean.addProperty("fullReduceReduceAmount", Store.number(coupon, "fullReduceReduceAmount"));
        bean.addProperty("postagePinkage", Store.flag(coupon, "postagePinkage"));
        bean.addProperty("postageAmount", Store.number(coupon, "postageAmount"));
        bean.addProperty("randomMinAmount", Store.number(coupon, "randomMinAmount"));
        bean.addProperty("randomMaxAmount", Store.number(coupon, "randomMaxAmount"));
        bean.addProperty("couponIntro", Store.text(coupon, "intro"));
        bean.addProperty("isGet", got);
        return bean;
    }

    /** Whether the coupon can be used on the goods: all goods, its category (or a parent), it, its brand. */
    private static boolean covers(Store store, JsonObject coupon, JsonObject product) {
        Set<String> ids = GoodsRoutes.ids(Store.text(coupon, "strategyIds"));
        switch ((int) Store.number(coupon, "strategyType")) {
            case 1:
                return true;
            case 2:
                return GoodsRoutes.withSubcategories(store, ids).contains(Store.text(product, "categoryId"));
            case 3:
                return ids.contains(Store.text(product, "id"));
            case 4:
                return ids.contains(Store.text(detail(store, Store.text(product, "id")), "manufacturer"));
            default:
                return false;
        }
    }

    private static int claimed(Store store, String memberId, String couponId) {
        int count = 0;
        for (JsonObject row : store.table("memberCoupons")) {
            if (memberId.equals(Store.text(row, "memberId")) && couponId.equals(Store.text(row, "couponId"))) count++;
        }
        return count;
    }

    private static void favorite(Store store, String memberId, JsonObject product) {
        String goodsId = Store.text(product, "id");
        for (JsonObject row : store.table("favorites")) {
            if (memberId.equals(Store.text(row, "memberId")) && goodsId.equals(Store.text(row, "goodsId"))) return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId("favorites"));
        row.addProperty("memberId", memberId);
        row.addProperty("goodsId", goodsId);
        row.addProperty("createDate", Store.now());
        store.table("favorites").add(row);
    }

    private static boolean holds(JsonObject combination, String goodsId) {
        for (JsonElement element : combination.getAsJsonArray("items")) {
            if (goodsId.equals(Store.text(element.getAsJsonObject(), "goodsId"))) return true;
        }
        return false;
    }

    /** The combination's parts joined with their products: goodsId, quantity and the product's fields. */
    private static List<JsonObject> parts(Store store, JsonObject combination) {
        List<JsonObject> parts = new ArrayList<>();
        for (JsonElement element : combination.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = store.find("products", "id", Store.text(item, "goodsId"));
            if (product == null) continue;
            JsonObject part = product.deepCopy();
            part.addProperty("goodsId", Store.text(product, "id"));
            part.addProperty("quantity", (int) Store.number(item, "quantity"));
            parts.add(part);
        }
        return parts;
    }

    private static double originalPrice(Store store, JsonObject combination) {
        double sum = 0;
        for (JsonObject part : parts(store, combination)) {
            sum += Store.number(part, "price") * Store.number(part, "quantity");
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static JsonObject combinationDetail(Store store, JsonObject combination) {
        JsonObject detail = new JsonObject();
        String id = Store.text(combination, "id");
        detail.addProperty("id", id);
        detail.addProperty("name", Store.text(combination, "name"));
        detail.addProperty("image", Store.text(combination, "image"));
        detail.addProperty("remark", Store.text(combination, "remark"));
        detail.addProperty("status", Store.flag(combination, "status"));
        detail.addProperty("limit", Store.flag(combination, "limit"));
        detail.addProperty("limitCount", (int) Store.number(combination, "limitCount"));
        double price = Store.number(combination, "price");
        double original = originalPrice(store, combination);
        detail.addProperty("price", price);
        detail.addProperty("originalPrice", original);
        detail.addProperty("sparePrice", Math.round((original - price) * 100) / 100.0);
        JsonArray items = new JsonArray();
        for (JsonObject part : parts(store, combination)) {
            String goodsId = Store.text(part, "goodsId");
            JsonObject goodsDetail = detail(store, goodsId);
            JsonObject item = new JsonObject();
            item.addProperty("id", id + "-" + goodsId);
            item.addProperty("goodsId", goodsId);
            item.addProperty("fullname", Store.text(part, "fullname"));
            item.addProperty("image", Store.text(part, "image"));
            item.addProperty("price", Store.number(part, "price"));
            item.addProperty("quantity", (int) Store.number(part, "quantity"));
            item.addProperty("unit", "件");
            for (String field : new String[]{"sn", "specification", "manufacturer", "content"}) {
                item.addProperty(field, Store.text(goodsDetail, field));
            }
            JsonObject info = productInfo(store, store.find("products", "id", goodsId), null);
            item.add("goodsImages", info.get("goodsImages"));
            item.add("goodsParameterValues", info.get("parameterValues"));
            items.add(item);
        }
        detail.add("items", items);
        return detail;
    }
}
