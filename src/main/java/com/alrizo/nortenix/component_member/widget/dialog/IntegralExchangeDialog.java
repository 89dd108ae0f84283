/*
 * Wraps a CommonDialog that asks the user to confirm spending a number of integral points. The
 * constructor builds the dialog and then binds its views, so every field is set before any other
 * method runs. The caller sets the confirm listener and then calls showWithIntegral, which fills
 * the title and shows the dialog; either button closes it.
 */
package com.alrizo.nortenix.component_member.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.alrizo.nortenix.component_member.R;

import ui.dialog.CommonDialog;

public class IntegralExchangeDialog {

    private final CommonDialog dialog;
    private TextView titleTv;
    private ShapeButton leftBtn;
    private ShapeButton rightBtn;
    /**
     * Read when the right button is clicked, not when it is bound, so it may be set or replaced
     * any time before the click; null means the click only dismisses.
     */
    private View.OnClickListener rightClickListener;

    public IntegralExchangeDialog(Context activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity, R.layout.member_dialog_integral_exchange);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setAlphaAnimation();
        dialog = builder.build();
        initViews();
    }

    private void initViews() {
        titleTv = (TextView) dialog.findView(R.id.integral_exchange_dialog_title_tv);
        leftBtn = (ShapeButton) dialog.findView(R.id.integral_exchange_dialog_left_btn);
        rightBtn = (ShapeButton) dialog.findView(R.id.integral_exchange_dialog_right_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before dismiss, while the dialog is still showing.
                if (rightClickListener != null) {
                    rightClickListener.onClick(view);
                }
                dismiss();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setRightClickListener(View.OnClickListener onClickListener) {
        this.rightClickListener = onClickListener;
    }

    public void showWithIntegral(int number) {
        // For 200, the title is integral_product_hint_7 formatted with 200.
        titleTv.setText(ResourceUtil.getFormattedString(R.string.integral_product_hint_7, number));
        dialog.show();
    }
}
