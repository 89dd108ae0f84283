/*
 * An AroundClosure that, when proceeded, calls SubcategoryRvAdapter.handleNavigation with the
 * adapter, view, url and join point read from its state array at indexes 0 to 3. That order must
 * match the array built in SubcategoryRvAdapter.e.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubcategoryClickInvoker extends AroundClosure {

    public SubcategoryClickInvoker(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] values) {
        SubcategoryRvAdapter adapter = (SubcategoryRvAdapter) state[0];
        View v = (View) state[1];
        String url = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        SubcategoryRvAdapter.handleNavigation(adapter, v, url, joinPoint);
        return null;
    }
}
