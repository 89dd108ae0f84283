/*
 * Collects client settings through Builder. Builder starts from defaults of 10 for each timeout,
 * one retry and logging on. build() rejects an empty base URL and makes sure the URL ends in a
 * slash. toBuilder seeds a new Builder from an existing config so a variant can be built from it.
 * That seeding copies the timeouts, retry count, logging flag, SSL config, params, headers and
 * base URL.
 */
package app.http;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import app.cache.net.SslHelper;

import okhttp3.Interceptor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * HttpClient 配置类 使用建造者模式
 */
public class HttpConfig {
    /**
     * Private, so instances come only from Builder.build; the maps and list are stored by
     * reference, so an addParam, addHeader or addInterceptor on the same Builder after build also
     * changes the built config.
     */
    private HttpConfig(int readTimeout,
                       int writeTimeout,
                       int connectTimeout,
                       int retryCount,
                       boolean logEnabled,
                       SslHelper.SslConfig ssl,
                       ArrayMap<String, Object> params,
                       ArrayMap<String, Object> headers,
                       List<Interceptor> list,
                       String baseUrl) {
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.connectTimeout = connectTimeout;
        this.retryCount = retryCount;
        this.logEnabled = logEnabled;
        this.ssl = ssl;
        this.params = params;
        this.headers = headers;
        this.interceptors = list;
        this.baseUrl = baseUrl;
    }

    /**
     * 读取超时时间
     */
    public int readTimeout;
    /**
     * 写入超时时间
     */
    public int writeTimeout;
    /**
     * 连接超时时间
     */
    public int connectTimeout;
    /**
     * 重试次数
     */
    public int retryCount;
    /**
     * 网络日志是否开启
     */
    public boolean logEnabled;
    /**
     * 证书配置
     */
    public SslHelper.SslConfig ssl;
    /**
     * 公共请求参数
     */
    public ArrayMap<String, Object> params;
    /**
     * 公共请求头
     */
    public ArrayMap<String, Object> headers;
    /**
     * 拦截器列表
     */
    public List<Interceptor> interceptors;
    /**
     * 接口基准Url
     */
    public String baseUrl;

    /**
     * Each setter returns this so calls chain; the values are read only when build() runs.
     */
    public static class Builder {
        /**
         * 读取超时时间
         */
        private int readTimeout = 10;
        /**
         * 写入超时时间
         */
        private int writeTimeout = 10;
        /**
         * 连接超时时间
         */
        private int connectTimeout = 10;
        /**
         * 重试次数
         */
        private int retryCount = 1;
        /**
         * 网络日志是否开启
         */
        private boolean logEnabled = true;
        /**
         * 证书配置
         */
        private SslHelper.SslConfig ssl;
        /**
         * 公共请求参数
         */
        private ArrayMap<String, Object> params = new ArrayMap<>();
        /**
         * 公共请求头
         */
        private ArrayMap<String, Object> headers = new ArrayMap<>();

        /**
         * Interceptors are kept in the order they are added.
         */
        private List<Interceptor> interceptors = new ArrayList<>();

        private String baseUrl = null;

        /**
         * 添加拦截器
         */
        public Builder addInterceptor(Interceptor interceptor) {
            // A null interceptor is dropped silently, so addInterceptor(null) leaves the list
            // unchanged.
            if (interceptor != null) {
                this.interceptors.add(interceptor);
            }
            return this;
        }

        /**
         * 设置接口基准Url
         */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 构造HttpConfig
         */
        public HttpConfig build() {
            // TextUtils.isEmpty is true for both null and "", so either one throws here.
            if (TextUtils.isEmpty(baseUrl)) {
                throw new RuntimeException("BaseUrl must not be empty!!!");
            }
            // Appends a slash only when the last character is not one: "a/b" has its last slash at
            // 1 against length-1 of 2, so it becomes "a/b/"; "a/b/" matches and stays; a URL with
            // no slash gives -1 and also gets one.
            if (baseUrl.lastIndexOf("/") != baseUrl.length() - 1) {
                baseUrl += "/";
            }
            return new HttpConfig(readTimeout,
                    writeTimeout,
                    connectTimeout,
                    retryCount,
                    logEnabled,
                    ssl,
                    params,
                    headers,
                    interceptors,
                    baseUrl);
        }

        /**
         * 添加一个参数
         */
        public Builder addParam(String key, Object value) {
            // ArrayMap.put replaces the value of a key already present, so the last call for a
            // duplicate key wins.
            this.params.put(key, value);
            return this;
        }

        /**
         * 添加一个请求头
         */
        public Builder addHeader(String key, Object value) {
            this.headers.put(key, value);
            return this;
        }

        /**
         * 设置证书
         */
        public Builder certificates(InputStream... certificates) {
            // Each call replaces any earlier SSL config instead of merging certificates.
            ssl = SslHelper.createSslConfig(null, null, certificates);
            return this;
        }

        /**
         * 超时、重试次数与日志开关恢复为默认值；参数、请求头、拦截器与 baseUrl 不变
         */
        public Builder applyDefaults() {
            this.readTimeout = 10;
            this.writeTimeout = 10;
            this.connectTimeout = 10;
            this.retryCount = 1;
            this.logEnabled = true;
            return this;
        }

        /**
         * Params and headers are copied into this builder's own new maps, so later changes here do
         * not alter the source config's maps.
         */
        public Builder(HttpConfig config) {
            this.readTimeout = config.readTimeout;
            this.writeTimeout = config.writeTimeout;
            this.connectTimeout = config.connectTimeout;
            this.retryCount = config.retryCount;
            this.logEnabled = config.logEnabled;
            this.ssl = config.ssl;
            // The cast picks the SimpleArrayMap overload of putAll.
            this.params.putAll((SimpleArrayMap<String, Object>) config.params);
            this.headers.putAll((SimpleArrayMap<String, Object>) config.headers);
            this.baseUrl = config.baseUrl;
        }

        public Builder() {
        }
    }

    public Builder toBuilder() {
        return new Builder(this);
    }
}
