/*
 * Transport contract: the engine is handed a config, and each request method returns a Flowable
 * emitting the response body as a String, for raw-body POST, form POST, multipart upload and GET.
 */
package app.http;

import androidx.collection.ArrayMap;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import java.util.List;

public interface HttpEngine {
    void setConfig(HttpConfig config);

    HttpEngine withConfig(HttpConfig config);

    Flowable<String> postBody(String url, String body);

    Flowable<String> post(String url, ArrayMap<String, Object> params);

    Flowable<String> upload(String url, List<MultipartBody.Part> params);

    Flowable<String> get(String url, ArrayMap<String, Object> params);
}
