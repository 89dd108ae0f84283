package com.alrizo.nortenix.component_category.ui.fragment;

import android.view.View;

// Around-advice closure that runs the woven body of CategoryFragment
public class CategoryFragmentClosure3 extends org.aspectj.runtime.internal.AroundClosure {
    public CategoryFragmentClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CategoryFragment._navigate$_aroundBody2(((CategoryFragment) state[0]), (View) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
