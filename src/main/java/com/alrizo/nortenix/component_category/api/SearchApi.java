/*
 * Builds unsent EasyHttp GET requests for search: keyword suggestions for goods and a lookup of
 * goods by barcode. Each passes its argument as a single query parameter.
 */
package com.alrizo.nortenix.component_category.api;

import app.cache.request.GetRequest;
import app.cache.request.BaseRequest;
import app.http.EasyHttp;

/**
 * <p>描述：搜索相关接口</p>
 */
public class SearchApi {


    public GetRequest suggestGoods(String keyword) {
        BaseRequest request = EasyHttp.get("elasticsearch/goods/suggest");
        // The keyword is passed to addParam exactly as received.
        request.addParam("keyword", keyword);
        return (GetRequest) request;
    }

    public GetRequest fetchGoodsByBarcode(String barCode) {
        BaseRequest request = EasyHttp.get("goods/goods/barcode");
        request.addParam("barcode", barCode);
        return (GetRequest) request;
    }
}
