/*
 * Calls sendSms on the fragment in state[0] with state[1] as the View, both from the array stored
 * by the constructor. run returns null and declares NoSuchMethodException, which callers must
 * handle.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link AlterPayPasswordBySmsFragment#aroundHandleViewClick}.
 */
public class AlterPayPasswordBySmsAroundViewClickInvoker extends org.aspectj.runtime.internal.AroundClosure {
	public AlterPayPasswordBySmsAroundViewClickInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) throws NoSuchMethodException {
		((AlterPayPasswordBySmsFragment) state[0]).sendSms((View) state[1]);
		return null;
	}
}
