/*
 * Posts a raw JSON string through engine.postBody. Call setBody before executeAs or execute,
 * because request() reads body at that point.
 */
package app.cache.request;

import app.http.HttpEngine;

import io.reactivex.Flowable;

/**
 * POST 请求，请求体为 json 字符串
 */
public class JsonRequest extends BaseRequest<JsonRequest> {
    private String body;

    public JsonRequest(String url) {
        super(url);
    }

    /**
     * 设置 json 请求体
     */
    public JsonRequest setBody(String json) {
        this.body = json;
        return this;
    }

    @Override
    protected Flowable<String> request(HttpEngine engine) {
        return engine.postBody(url, body);
    }
}
