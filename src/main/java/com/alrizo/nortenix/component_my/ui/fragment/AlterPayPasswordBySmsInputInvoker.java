package com.alrizo.nortenix.component_my.ui.fragment;

/**
 * Closure that runs {@link AlterPayPasswordBySmsFragment#handleInput}.
 */
public class AlterPayPasswordBySmsInputInvoker extends f.a.b.a.a_2 {
    public AlterPayPasswordBySmsInputInvoker(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is unused. The order must be fragment at 0, String at 1, then the element
     * at 2. Always returns null.
     */
    @Override
    public Object d(Object[] args) {
        AlterPayPasswordBySmsFragment.handleInput((AlterPayPasswordBySmsFragment) a[0], (String) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
