// Stand-in for the CC component bus (com.billy.android:cc, not served by any registry): the
// component interface. A component is found by getName() and handles a call in onCall.
package com.billy.cc.core.component;

public interface IComponent {
    /** The name callers address this component by (CC.obtainBuilder(name)). */
    String getName();

    /**
     * Handles a call. Returns true when the result is sent later through CC.sendCCResult, false
     * when it was sent before returning (or none will be sent).
     */
    boolean onCall(CC cc);
}
