/*
 * Closure an AspectJ around-advice proceeds through: it runs
 * MemberIntegralActivity.traceMemberSignClick with the arguments captured at construction.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.view.View;

public class MemberSignClickInvoker extends org.aspectj.runtime.internal.AroundClosure {

	public MemberSignClickInvoker(Object[] objs) {
		super(objs);
	}

	@Override
	public Object run(Object[] objs) throws Throwable {
		// Ignores run's argument; the constructor's array must hold activity, clicked View and
		// join point in that order.
		MemberIntegralActivity.traceMemberSignClick((MemberIntegralActivity) this.state[0], (View) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
		return null;
	}
}
