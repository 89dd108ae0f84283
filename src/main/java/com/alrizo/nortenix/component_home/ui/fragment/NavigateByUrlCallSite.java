/*
 * Closure that the click-trace aspect runs when it proceeds: it unpacks the fragment, view, url,
 * title and join point from its state and calls HomeFragment.doNavigateByUrl.
 */
package com.alrizo.nortenix.component_home.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NavigateByUrlCallSite extends AroundClosure {
    public NavigateByUrlCallSite(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        HomeFragment.doNavigateByUrl((HomeFragment)state[0], (View)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
