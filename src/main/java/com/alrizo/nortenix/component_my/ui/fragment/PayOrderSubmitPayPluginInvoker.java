/*
 * Forwards state[0] to state[3], as fragment, View, String and JoinPoint, to the static
 * PayOrderFragment.submitPayPlugin. It ignores the args of run and returns null.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link PayOrderFragment#submitPayPlugin}.
 */
public class PayOrderSubmitPayPluginInvoker extends org.aspectj.runtime.internal.AroundClosure {
	public PayOrderSubmitPayPluginInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		PayOrderFragment.submitPayPlugin((PayOrderFragment) state[0], (View) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);
		return null;
	}
}
