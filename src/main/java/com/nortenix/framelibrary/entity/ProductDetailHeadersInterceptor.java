/*
 * Singleton OkHttp interceptor that adds headers to product detail requests naming where the user
 * came from. A screen calls one of the fromX methods before product detail loads; each replaces
 * the stored map with a referrer value, and for define pages an id as well. intercept copies that
 * map onto any request whose URL contains the detail path and leaves other requests unchanged. The
 * map stays until the next call, so the last source set applies to every later detail request.
 */
package com.nortenix.framelibrary.entity;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

import java.util.Map;

public class ProductDetailHeadersInterceptor implements Interceptor {
	/**
	 * Referrer values sent in the Xreferer header.
	 */
	public static final String DEFINE_PAGE = "definepage";
	public static final String SEARCH = "search";
	public static final String SHOP_CART = "shopcart";
	public static final String HOME_PAGE = "homepage";
	public static final String GOODS_LIST = "goodslist";
	public static final String OTHER = "other";
	private static volatile ProductDetailHeadersInterceptor INSTANCE = null;
	private final String X_REFERER = "Xreferer";
	private final String X_REFERER_ID = "Xreferer-Id";

	private ArrayMap<String, String> mHeaderMap;

	private ProductDetailHeadersInterceptor() {
		mHeaderMap = new ArrayMap<>();
	}

	public static ProductDetailHeadersInterceptor getInstance() {
		if (INSTANCE == null) {
			synchronized (ProductDetailHeadersInterceptor.class) {
				if (INSTANCE == null) {
					INSTANCE = new ProductDetailHeadersInterceptor();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * 添加请求头
	 */
	public synchronized void addHeader(String key, String value) {
		// A null or empty key or value is ignored. Any fromX call clears the entries added here.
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

	/**
	 * Clears first so that headers from an earlier source never carry over; only this source also
	 * sets an id header.
	 */
	public synchronized void fromDefinePage(String definePageId) {
		mHeaderMap.clear();
		mHeaderMap.put(X_REFERER, DEFINE_PAGE);
		mHeaderMap.put(X_REFERER_ID, definePageId);
	}

	public synchronized void fromSearch() {
		mHeaderMap.clear();
		mHeaderMap.put(X_REFERER, SEARCH);
	}

	public synchronized void fromShopCart() {
		mHeaderMap.clear();
		mHeaderMap.put(X_REFERER, SHOP_CART);
	}

	public synchronized void fromGoodsList() {
		mHeaderMap.clear();
		mHeaderMap.put(X_REFERER, GOODS_LIST);
	}

	public synchronized void fromeOther() {
		mHeaderMap.clear();
		mHeaderMap.put(X_REFERER, OTHER);
	}

	public synchronized void fromHomePage() {
		mHeaderMap.clear();
		mHeaderMap.put(X_REFERER, HOME_PAGE);
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request originalRequest = chain.request();
		Request.Builder builder = originalRequest.newBuilder();
		// 商品详情添加特殊的RequestHeader
		if (originalRequest.url().toString().contains("goods/goods/detail")) {
			// The match is a substring of the full URL, so the query string counts too. Iteration
			// is locked against the fromX methods.
			synchronized (this) {
				for (Map.Entry<String, String> entry : mHeaderMap.entrySet()) {
					// addHeader appends, so a header of the same name already on the request is
					// kept alongside this one.
					builder.addHeader(entry.getKey(), entry.getValue());
				}
			}
		}
		return chain.proceed(builder.build());
	}

}
