package com.alrizo.nortenix.component_category.ui.fragment;

import android.view.View;

// Around-advice closure that runs the woven body of CategoryFragment
public class CategoryFragmentClosure3 extends org.aspectj.runtime.internal.AroundClosure {
    public CategoryFragmentClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args2 = this.state;
        CategoryFragment._navigate$_aroundBody2(((CategoryFragment) args2[0]), (View) args2[1], (String) args2[2], (org.aspectj.lang.JoinPoint) args2[3]);
        return null;
    }
}
