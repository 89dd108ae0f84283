/*
 * Sends the collected params through engine.get, where they follow the config's common query
 * parameters.
 */
package app.cache.request;

import app.http.HttpEngine;

import io.reactivex.Flowable;

/**
 * GET 请求，参数放在查询串中
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Flowable<String> request(HttpEngine engine) {
        return engine.get(url, params);
    }
}
