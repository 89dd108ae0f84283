/*
 * Collects multipart parts in the order added and passes only that list to engine.upload.
 * RetrofitHttpClient sends it as a PUT form-data body.
 */
package app.cache.request;

import app.http.HttpEngine;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.List;

/**
 * multipart 上传请求（PUT）
 */
public class MultipartRequest extends BaseRequest<MultipartRequest> {
    private final List<MultipartBody.Part> parts = new ArrayList<>();

    public MultipartRequest(String url) {
        super(url);
    }

    public MultipartRequest addPart(MultipartBody.Part part) {
        parts.add(part);
        return this;
    }

    @Override
    protected Flowable<String> request(HttpEngine engine) {
        return engine.upload(url, parts);
    }
}
