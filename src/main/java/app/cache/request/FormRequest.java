/*
 * Sends the collected params as a URL-encoded form body through engine.post.
 */
package app.cache.request;

import app.http.HttpEngine;

import io.reactivex.Flowable;

/**
 * POST 表单请求
 */
public class FormRequest extends BaseRequest<FormRequest> {

    public FormRequest(String url) {
        super(url);
    }

    @Override
    protected Flowable<String> request(HttpEngine engine) {
        return engine.post(url, params);
    }
}
