/*
 * Process-wide OkHttp interceptor that adds a shared set of headers to every request passing
 * through it. Callers store or remove headers through the singleton, and intercept copies the
 * current map onto each outgoing request. All reads and writes of the map lock on the instance.
 */
package com.nortenix.framelibrary.entity;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

import java.util.Map;

public class AppHeadersInterceptor implements Interceptor {
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile AppHeadersInterceptor INSTANCE = null;
	private final String AUTHORIZATION = "authorization";

	private ArrayMap<String, String> mHeaderMap;

	private AppHeadersInterceptor() {
		mHeaderMap = new ArrayMap<>();
	}

	public static AppHeadersInterceptor getInstance() {
		if (INSTANCE == null) {
			synchronized (AppHeadersInterceptor.class) {
				if (INSTANCE == null) {
					INSTANCE = new AppHeadersInterceptor();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * 添加统一的Authorization请求头
	 */
	public void addAuthorizationHeader(String authorization) {
		// An empty token is dropped by addHeader, so it does not clear an earlier one; call
		// removeAuthorizationHeader to clear it.
		addHeader(AUTHORIZATION, authorization);
	}


	public void removeAuthorizationHeader() {
		removeHeader(AUTHORIZATION);
	}

	/**
	 * 添加请求头
	 */
	public synchronized void addHeader(String key, String value) {
		// A null or empty key or value is ignored silently, and an existing key is overwritten
		// with the new value.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			mHeaderMap.put(key, value);
		}
	}

	public synchronized void removeHeader(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		mHeaderMap.remove(key);
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request.Builder builder = chain.request().newBuilder();
		// 处理header
		synchronized (this) {
			// Runs under the same lock as addHeader and removeHeader, so the loop never iterates
			// while another thread changes the map.
			if (mHeaderMap != null && mHeaderMap.size() > 0) {
				for (Map.Entry<String, String> entry : mHeaderMap.entrySet()) {
					builder.addHeader(entry.getKey(), entry.getValue());
				}
			}
		}

		return chain.proceed(builder.build());
	}

}
