package com.alrizo.nortenix.component_category.ui.fragment;

import android.view.View;

// Around-advice closure that runs the woven body of CategoryFragment
public class CategoryFragmentClosure2 extends f.a.b.a.a_2 {
    public CategoryFragmentClosure2(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        Object[] args2 = this.a;
        CategoryFragment._navigate$_aroundBody1(((CategoryFragment) args2[0]), (View) args2[1], (f.a.a.a_2) args2[2]);
        return null;
    }
}
