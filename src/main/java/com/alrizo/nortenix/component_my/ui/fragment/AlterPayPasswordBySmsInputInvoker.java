/*
 * Calls checkMobileAuthCodeIsMatch on the fragment in state[0] with state[1] cast to String, both
 * taken from the constructor's array. The args parameter of run is unused.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

/**
 * Closure that runs {@link AlterPayPasswordBySmsFragment#handleInput}.
 */
public class AlterPayPasswordBySmsInputInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AlterPayPasswordBySmsInputInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((AlterPayPasswordBySmsFragment) state[0]).checkMobileAuthCodeIsMatch((String) state[1]);
        return null;
    }
}
