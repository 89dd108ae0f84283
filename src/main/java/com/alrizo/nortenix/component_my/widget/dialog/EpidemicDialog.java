/*
 * Shows a centered dialog that offers to open a registration form at a given URL. It is built as
 * non-cancelable and is not closed by outside touches, so its two buttons are the intended exits.
 * Cancel just closes it, while the fill-out button opens the URL through ProductNavigator when one
 * was given.
 */
package com.alrizo.nortenix.component_my.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.alrizo.nortenix.component_my.R;

import ui.dialog.CommonDialog;

/**
 * 疫情弹窗.
 */
public class EpidemicDialog {

    private CommonDialog dialog;
    private String fillOutUrl;

    public EpidemicDialog(Context context, String url) {
        this.fillOutUrl = url;
        CommonDialog.Builder builder = new CommonDialog.Builder(context, R.layout.my_dialog_epidemic);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();
        dialog = builder.build();
        //取消
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //去填表
        dialog.findViewById(R.id.btn_go_to_fill_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null URL skips navigation but still dismisses, so this button always closes
                // the dialog.
                if (fillOutUrl != null)
                    ProductNavigator.openEpidemicRegister(fillOutUrl);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
