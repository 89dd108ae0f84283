package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link PayOrderFragment#submitPayPlugin}.
 */
public class PayOrderSubmitPayPluginInvoker extends f.a.b.a.a_2 {
	public PayOrderSubmitPayPluginInvoker(Object[] args) {
		super(args);
	}

	/**
	 * The args parameter is unused. The order must be fragment, View, String, then the element at
	 * 3. Always returns null.
	 */
	@Override
	public Object d(Object[] args) {
		PayOrderFragment.submitPayPlugin((PayOrderFragment) a[0], (View) a[1], (String) a[2], (f.a.a.a_2) a[3]);
		return null;
	}
}
