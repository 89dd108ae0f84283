package com.alrizo.nortenix.component_member.ui.activity;

import android.view.View;

public class MemberIntegralInvoker extends f.a.b.a.a_2 {

	public MemberIntegralInvoker(Object[] objs) {
		super(objs);
	}

	@Override
	public Object d(Object[] objs) throws NoSuchMethodException {
		// The casts expect the array to hold the activity, the view and the third argument, in
		// that order.
		MemberIntegralActivity.traceMemberSign((MemberIntegralActivity) this.a[0], (View) this.a[1], (f.a.a.a_2) this.a[2]);
		return null;
	}
}
