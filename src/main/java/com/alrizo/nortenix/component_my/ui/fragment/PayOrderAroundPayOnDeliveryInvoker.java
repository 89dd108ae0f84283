package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link PayOrderFragment#aroundPayOnDelivery}.
 */
public class PayOrderAroundPayOnDeliveryInvoker extends f.a.b.a.a_2 {
	public PayOrderAroundPayOnDeliveryInvoker(Object[] args) {
		super(args);
	}

	/**
	 * The args parameter is unused. The order must be fragment at 0, View at 1, then the element
	 * at 2. Always returns null.
	 */
	@Override
	public Object d(Object[] args) throws NoSuchMethodException {
		PayOrderFragment.aroundPayOnDelivery((PayOrderFragment) a[0], (View) a[1], (f.a.a.a_2) a[2]);
		return null;
	}
}
