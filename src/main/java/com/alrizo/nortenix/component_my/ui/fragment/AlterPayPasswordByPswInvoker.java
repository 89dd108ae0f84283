/*
 * Calls checkPayPassword on the fragment in state[0], passing state[1] as the View. run ignores
 * its own args and reads the array given to the constructor.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link AlterPayPasswordByPswFragment#handleViewClick}.
 */
public class AlterPayPasswordByPswInvoker extends org.aspectj.runtime.internal.AroundClosure {
	public AlterPayPasswordByPswInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		((AlterPayPasswordByPswFragment) state[0]).checkPayPassword((View) state[1]);
		return null;
	}
}
