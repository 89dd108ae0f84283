package com.alrizo.nortenix.component_member.ui.activity;

import android.view.View;

public class MemberIntegralInvoker extends org.aspectj.runtime.internal.AroundClosure {

	public MemberIntegralInvoker(Object[] objs) {
		super(objs);
	}

	@Override
	public Object run(Object[] objs) throws NoSuchMethodException {
		// The casts expect the array to hold the activity, the view and the third argument, in
		// that order.
		MemberIntegralActivity.traceMemberSign((MemberIntegralActivity) this.state[0], (View) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
		return null;
	}
}
