package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link PayOrderFragment#aroundPayByPlugin}.
 */
public class PayOrderAroundPayByPluginInvoker extends f.a.b.a.a_2 {
	public PayOrderAroundPayByPluginInvoker(Object[] args) {
		super(args);
	}

	/**
	 * The args parameter is unused. The order must be fragment, View, String, then the element at
	 * 3. Always returns null.
	 */
	@Override
	public Object d(Object[] args) throws NoSuchMethodException {
		PayOrderFragment.aroundPayByPlugin((PayOrderFragment) a[0], (View) a[1], (String) a[2], (f.a.a.a_2) a[3]);
		return null;
	}
}
