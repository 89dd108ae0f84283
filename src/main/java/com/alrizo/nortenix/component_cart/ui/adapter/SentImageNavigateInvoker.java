/*
 * Closure run around a sent-image tap: run ignores its args and calls
 * QuickInquiryChatSentImageViewBinder.openImageViewer with its state, which holds the binder, a
 * View, the URL string and a JoinPoint in the order k builds it.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * @description: 点击图片跳转
 */
public class SentImageNavigateInvoker extends AroundClosure {

    public SentImageNavigateInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        QuickInquiryChatSentImageViewBinder.openImageViewer((QuickInquiryChatSentImageViewBinder) state[0],
                (View) state[1],
                (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
