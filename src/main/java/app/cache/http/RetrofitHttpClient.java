/*
 * Sends HTTP requests with OkHttp and returns each response body as a lazy Flowable<String>.
 * setConfig builds the client from HttpConfig and must run before any request method, because
 * newRequest reads config and execute uses client. Each request method builds a body, and
 * newRequest resolves the url against baseUrl and adds the common query parameters and headers.
 * execute then turns the built request into a Flowable that calls the server on subscription,
 * fails on a non-2xx status and retries only connection failures.
 */
package app.cache.http;

import androidx.collection.ArrayMap;

import app.http.HttpConfig;
import app.http.HttpEngine;
import app.http.listener.ListenerHub;

import io.reactivex.Flowable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * EasyHttp 默认的 HttpEngine，基于 OkHttp。
 * url 相对 HttpConfig.baseUrl 解析；公共参数加在查询串中，公共请求头加在每个请求上。
 * 返回的 Flowable 在订阅时才发出请求，线程由调用方决定（见 JsonRx.ioToMainTransformer）。
 */
public class RetrofitHttpClient implements HttpEngine {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private HttpConfig config;
    private OkHttpClient client;

    @Override
    public void setConfig(HttpConfig config) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
        // 每个响应都通知 ListenerHub 中的监听者
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                ListenerHub.getInstance().notifyListeners(chain.request(), response);
                return response;
            }
        });
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Without ssl, the client keeps OkHttp's default platform trust.
        if (config.ssl != null) {
            builder.sslSocketFactory(config.ssl.sslSocketFactory, config.ssl.trustManager);
        }
        client = builder.build();
    }

    @Override
    public HttpEngine withConfig(HttpConfig config) {
        RetrofitHttpClient engine = new RetrofitHttpClient();
        engine.setConfig(config);
        return engine;
    }

    @Override
    public Flowable<String> postBody(String url, String body) {
        return execute(newRequest(url, null).post(RequestBody.create(JSON, body)));
    }

    @Override
    public Flowable<String> post(String url, ArrayMap<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // 值为 null 的参数不发送
            if (entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return execute(newRequest(url, null).post(form.build()));
    }

    /**
     * 以 PUT 发送 multipart 请求
     */
    @Override
    public Flowable<String> upload(String url, List<MultipartBody.Part> params) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (MultipartBody.Part part : params) {
            multipart.addPart(part);
        }
        return execute(newRequest(url, null).put(multipart.build()));
    }

    @Override
    public Flowable<String> get(String url, ArrayMap<String, Object> params) {
        return execute(newRequest(url, params).get());
    }

    /**
     * url 相对 baseUrl 解析，带上公共参数、query 参数与公共请求头
     */
    private Request.Builder newRequest(String url, ArrayMap<String, Object> query) {
        HttpUrl resolved = HttpUrl.get(config.baseUrl).resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = resolved.newBuilder();
        // Common parameters come before the request's own. addQueryParameter appends, so a key
        // present in both maps is sent twice.
        addQuery(urlBuilder, config.params);
        if (query != null) {
            addQuery(urlBuilder, query);
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        // addHeader appends rather than replaces, so a config header never overwrites another
        // header with the same name.
        for (Map.Entry<String, Object> header : config.headers.entrySet()) {
            builder.addHeader(header.getKey(), String.valueOf(header.getValue()));
        }
        return builder;
    }

    private static void addQuery(HttpUrl.Builder urlBuilder, ArrayMap<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * 订阅时执行请求，发出响应体；非 2xx 的响应作为 IOException 发出。
     * 连接失败（请求未到达服务器）时按 retryCount 重试。
     */
    private Flowable<String> execute(Request.Builder builder) {
        final Request request = builder.build();
        // fromCallable delays the call until subscription. retry subscribes again up to
        // config.retryCount times, but only on ConnectException, so HTTP error statuses and other
        // IOExceptions fail at once. Each retry makes a fresh Call from the same Request.
        return Flowable.fromCallable(() -> {
            // try-with-resources closes the response, including when the status check throws.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                return response.body().string();
            }
        }).retry(config.retryCount, throwable -> throwable instanceof ConnectException);
    }
}
