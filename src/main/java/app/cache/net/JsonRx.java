/*
 * Holds one shared Gson that turns response text into typed objects, and a transformer that
 * subscribes upstream on the io scheduler and delivers results on the Android main thread.
 */
package app.cache.net;

import com.google.gson.Gson;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

/**
 * Json 解析与 Rx 线程切换
 */
public final class JsonRx {
    private static final Gson GSON = new Gson();

    private JsonRx() {
    }

    /**
     * 请求在 io 线程执行，结果在主线程回调
     */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将 json 字符串转为 type 类型的对象
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
