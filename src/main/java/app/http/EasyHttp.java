/*
 * Keeps one lazily created instance and one static configuration. The static request factories
 * post, get, put and postJson each call checkInit first, so none of them builds a request until
 * init or initWithEngine has stored a config. The config is set through the instance but held
 * statically, so the static factories see it. The engine starts as a RetrofitHttpClient and can be
 * replaced at init; whichever engine is current then receives the config.
 */
package app.http;

import app.cache.http.RetrofitHttpClient;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;
import app.cache.request.JsonRequest;
import app.cache.request.MultipartRequest;

public final class EasyHttp {
    private HttpEngine engine = new RetrofitHttpClient();

    private EasyHttp() {
        new HttpConfig.Builder();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static EasyHttp instance = null;
    private static HttpConfig config;

    private static void checkInit() {
        if (config == null) {
            throw new RuntimeException("EasyHttp must be init!!!");
        }
    }

    public HttpConfig getConfig() {
        return config;
    }

    public HttpEngine getEngine() {
        return engine;
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    public static FormRequest post(String url) {
        checkInit();
        return new FormRequest(url);
    }

    public static GetRequest get(String url) {
        checkInit();
        return new GetRequest(url);
    }

    public static MultipartRequest put(String url) {
        checkInit();
        return new MultipartRequest(url);
    }

    public static JsonRequest postJson(String url) {
        checkInit();
        return new JsonRequest(url);
    }

    public void init(HttpConfig config) {
        initWithEngine(null, config);
    }

    public void initWithEngine(HttpEngine engine, HttpConfig config) {
        // A null engine keeps the current one, which is how init(config) ends up with the default
        // RetrofitHttpClient.
        if (engine != null) {
            this.engine = engine;
        }
        // A null config is stored as given, so checkInit keeps throwing afterwards.
        EasyHttp.config = config;
        this.engine.setConfig(config);
    }
}
