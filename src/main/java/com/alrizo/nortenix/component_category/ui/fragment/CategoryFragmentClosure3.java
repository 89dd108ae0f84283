package com.alrizo.nortenix.component_category.ui.fragment;

import android.view.View;

// Around-advice closure that runs the woven body of CategoryFragment
public class CategoryFragmentClosure3 extends f.a.b.a.a_2 {
    public CategoryFragmentClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        Object[] args2 = this.a;
        CategoryFragment._navigate$_aroundBody2(((CategoryFragment) args2[0]), (View) args2[1], (String) args2[2], (f.a.a.a_2) args2[3]);
        return null;
    }
}
