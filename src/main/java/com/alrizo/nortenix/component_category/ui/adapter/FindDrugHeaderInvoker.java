/*
 * An AspectJ AroundClosure whose run reads the adapter, the clicked view and the join point, in
 * that order, from the array passed to the constructor. It forwards them to
 * FindDrugHeardDelegateAdapter.dispatchClick and ignores the array given to run.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FindDrugHeaderInvoker extends AroundClosure {
    public FindDrugHeaderInvoker(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] values) {
        FindDrugHeardDelegateAdapter originAdapter = (FindDrugHeardDelegateAdapter) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        FindDrugHeardDelegateAdapter.dispatchClick(originAdapter, view, joinPoint);
        return null;
    }
}
