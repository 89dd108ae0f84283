/*
 * Carries a send click through the SingleClick around advice: the closure keeps the activity, the
 * view and the join point, and running it sends the typed text.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendMessageInvoker extends AroundClosure {

    public SendMessageInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored; state is read in the order B0 stored it, and null is
        // returned because sendTextMessage returns nothing.
        QuickInquiryChatActivity.sendTextMessage((QuickInquiryChatActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
