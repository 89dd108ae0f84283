// Stand-in for hjq Toast's ToastBlackStyle (com.hjq:toast); not served by any registry.
package com.hjq.toast.style;

import android.view.Gravity;

/**
 * The look of a toast: white text on a black rounded box. Sizes are in dp.
 */
public class ToastBlackStyle {

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getYOffset() {
        return 0;
    }

    public int getZ() {
        return 30;
    }

    public int getCornerRadius() {
        return 2;
    }

    public int getPaddingLeft() {
        return 24;
    }

    public int getPaddingTop() {
        return 16;
    }
}
