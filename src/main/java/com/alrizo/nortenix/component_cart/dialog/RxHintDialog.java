/*
 * Builds a centered, cancelable CommonDialog from cart_dialog_rx_hint with the builder's alpha
 * animation. Taps on its btn_go_to_alter button are forwarded to a confirm listener.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.alrizo.nortenix.component_cart.R;
import ui.dialog.CommonDialog;

/**
 * description：购买处方药提示
 */

public class RxHintDialog {

    private CommonDialog dialog;

    private View.OnClickListener confirmListener;

    public RxHintDialog(Context context) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context, R.layout.cart_dialog_rx_hint);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();
        dialog = builder.build();
        dialog.findView(R.id.btn_go_to_alter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button closes the dialog only after a confirm listener has run. With no
                // listener set, the tap does nothing, so only back press or an outside touch
                // closes it.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    dialog.dismiss();
                }
            }
        });
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void show() {
        dialog.show();
    }
}
