// Stand-in for hjq Toast's ToastUtils (com.hjq:toast); not served by any registry.
package com.hjq.toast;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.ToastBlackStyle;

/**
 * Shows a real android.widget.Toast, laid out by the style; callable from any thread.
 */
public final class ToastUtils {
    private static Application application;
    private static ToastBlackStyle style;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Application application, ToastBlackStyle style) {
        ToastUtils.application = application;
        ToastUtils.style = style;
    }

    public static void show(final CharSequence text) {
        // Before init this stub quietly shows nothing, whereas hjq Toast's ToastUtils throws an
        // IllegalStateException when it is used uninitialized.
        if (application == null || text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        // Longer texts stay up longer.
        Toast toast = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // The text colour, text size and background colour are fixed here, while hjq Toast takes
        // them from the style.
        TextView view = new TextView(application);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int paddingLeft = dp(style.getPaddingLeft());
        int paddingTop = dp(style.getPaddingTop());
        view.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        view.setZ(style.getZ());
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(dp(style.getCornerRadius()));
        view.setBackground(background);
        toast.setView(view);
        toast.setGravity(style.getGravity(), 0, style.getYOffset());
        toast.show();
    }

    private static int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, application.getResources().getDisplayMetrics());
    }
}
