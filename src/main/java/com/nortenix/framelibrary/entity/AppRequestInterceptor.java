/*
 * Stops requests to the listed endpoints when no user is logged in: it opens the home screen and
 * fails the call instead of sending it.
 */
package com.nortenix.framelibrary.entity;

import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.UrlRouter;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

public class AppRequestInterceptor implements Interceptor {
	/**
	 * These are substring patterns, so any URL that contains one, including in its query string,
	 * is intercepted.
	 */
	private String[] mInterceptUrls = {"order/cart/add/goods"};

	private boolean isIntercept(String url) {
		for (String interceptUrl : mInterceptUrls) {
			if (url.contains(interceptUrl)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		String url = request.url().toString();
		// 拦截：未登录时不发送，调用方走失败流程
		if (isIntercept(url) && !UserSessionManager.getInstance().isLoggedIn()) {
			UrlRouter.openHome();
			// Throwing IOException makes the OkHttp call fail, so the caller's failure callback
			// runs.
			throw new IOException("Not logged in: " + url);
		}
		return chain.proceed(request);
	}
}
