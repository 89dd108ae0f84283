package com.alrizo.nortenix.component_category.api;

import app.cache.request.a_2;
import app.cache.request.b_2;

/**
 * <p>描述：搜索相关接口</p>
 */
public class SearchApi {


    public a_2 suggestGoods(String keyword) {
        // The keyword is sent as given, with no trimming or empty check here.
        b_2 request = b.c.a.c.a_2.b("elasticsearch/goods/suggest");
        request.f("keyword", keyword);
        return (a_2) request;
    }

    public a_2 fetchGoodsByBarcode(String barCode) {
        // The barcode is likewise sent unchanged.
        b_2 request = b.c.a.c.a_2.b("goods/goods/barcode");
        request.f("barcode", barCode);
        return (a_2) request;
    }
}
