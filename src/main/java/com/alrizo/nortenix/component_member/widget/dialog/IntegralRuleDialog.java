/*
 * Shows the integral rule image in a centered, cancelable dialog sized from the screen; tapping
 * the image closes it.
 */
package com.alrizo.nortenix.component_member.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortenix.baselibrary.util.ScreenUtil;
import com.alrizo.nortenix.component_member.R;

import ui.dialog.CommonDialog;

public class IntegralRuleDialog {

    private final CommonDialog dialog;
    private final ImageView ruleImg;

    public IntegralRuleDialog(Context activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity, R.layout.member_dialog_integral_rule);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();
        dialog = builder.build();
        ruleImg = (ImageView) dialog.findView(R.id.integral_rule_img);

        // Sizing runs in the constructor, before show, so the image has its final size the first
        // time the dialog appears.
        adjustImageSize();
        bindCloseClick();
    }

    private void bindCloseClick() {
        // The image itself is the close control, with no separate button; a back press or an
        // outside tap also cancels, since the builder enabled both.
        ruleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void adjustImageSize() {
        ViewGroup.LayoutParams lp = ruleImg.getLayoutParams();
        // Sizes come from the full screen, so 1080×1920 gives 972 by 1536; the int casts drop any
        // fraction.
        lp.width = (int) (ScreenUtil.getScreenWidth() * 0.9);
        lp.height = (int) (ScreenUtil.getScreenHeight() * 0.8);
        ruleImg.setLayoutParams(lp);
    }

    public void show() {
        dialog.show();
    }
}
