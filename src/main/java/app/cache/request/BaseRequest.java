/*
 * Base for request builders. A subclass supplies request(), which chooses the HttpEngine method,
 * while this class collects parameters. It turns the engine's Flowable into an Observable, either
 * of parsed objects or of raw text handed to a Callback.
 */
package app.cache.request;

import androidx.collection.ArrayMap;

import app.cache.net.JsonRx;
import app.http.EasyHttp;
import app.http.HttpEngine;
import app.http.callback.Callback;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 请求基类：url 相对 HttpConfig.baseUrl，参数，执行。R 为具体的请求类型，便于链式调用
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    /**
     * Handed straight to the engine. ArrayMap keeps one value per key, and RetrofitHttpClient
     * skips keys whose value is null.
     */
    protected final ArrayMap<String, Object> params = new ArrayMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    /**
     * 添加一个参数，同名参数覆盖之前的值
     */
    @SuppressWarnings("unchecked")
    public R addParam(String key, Object value) {
        params.put(key, value);
        return (R) this;
    }

    /**
     * 用 engine 发出请求，得到响应体
     */
    protected abstract Flowable<String> request(HttpEngine engine);

    private Observable<String> body() {
        // The engine is looked up when executeAs or execute is called, not at subscription.
        return request(EasyHttp.getInstance().getEngine()).toObservable();
    }

    /**
     * 请求结果解析为 type 的类型；订阅时才发出请求，线程由调用方切换
     */
    public <T> Observable<T> executeAs(final TypeToken<T> type) {
        return body().map(json -> JsonRx.<T>fromJson(json, type.getType()));
    }

    /**
     * 在 io 线程请求，在主线程把响应体交给 callback
     */
    public Disposable execute(final Callback callback) {
        // onStart runs on the calling thread before the request is subscribed.
        callback.onStart();
        return body().compose(JsonRx.<String>ioToMainTransformer())
                .subscribe(callback::onNext, callback::onFail, callback::onComplete);
    }
}
