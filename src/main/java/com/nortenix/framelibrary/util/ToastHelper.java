/*
 * Initializes ToastUtils once with the application and a black style, and show makes sure that
 * setup has happened before displaying a message.
 */
package com.nortenix.framelibrary.util;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;

import com.nortenix.baselibrary.util.AppContext;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;

public class ToastHelper {
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile ToastHelper instance;
    private ToastHelper(Context context) {
        ToastUtils.init((Application) context.getApplicationContext(), new BlackToastStyle());
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Centred black toasts moved by a fixed vertical offset, with a large corner radius and a Z of
     * zero.
     */
    public static class BlackToastStyle extends ToastBlackStyle {
        @Override
        public int getPaddingLeft() {
            return 14;
        }

        @Override
        public int getPaddingTop() {
            return 8;
        }

        @Override
        public int getYOffset() {
            return  180;
        }

        @Override
        public int getGravity() {
            return Gravity.CENTER;
        }

        @Override
        public int getCornerRadius() {
            return 100;
        }

        @Override
        public int getZ() {
            return 0;
        }
    }

    public static void show(CharSequence content) {
        // Passes the application context, so a call made before any explicit getInstance still
        // initializes ToastUtils.
        getInstance(AppContext.getContext());
        ToastUtils.show(content);
    }
}
