package com.alrizo.nortenix.component_category.ui.fragment;

import android.view.View;

// Around-advice closure that runs the woven body of CategoryFragment
public class CategoryFragmentClosure1 extends org.aspectj.runtime.internal.AroundClosure {
    public CategoryFragmentClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CategoryFragment._navigate$_aroundBody0(((CategoryFragment) (state[0])), ((View) (state[1])), ((org.aspectj.lang.JoinPoint) (state[2])));
        return null;
    }
}
