/*
 * Forwards state[0] to state[3], as fragment, View, String and JoinPoint, to the static
 * PayOrderFragment.aroundPayByPlugin and returns null. run declares NoSuchMethodException, so
 * callers must handle it.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link PayOrderFragment#aroundPayByPlugin}.
 */
public class PayOrderAroundPayByPluginInvoker extends org.aspectj.runtime.internal.AroundClosure {
	public PayOrderAroundPayByPluginInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) throws NoSuchMethodException {
		PayOrderFragment.aroundPayByPlugin((PayOrderFragment) state[0], (View) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);
		return null;
	}
}
