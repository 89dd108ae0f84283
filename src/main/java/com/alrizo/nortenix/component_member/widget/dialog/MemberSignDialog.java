/*
 * Wraps a centered, cancelable CommonDialog holding one sign-in text view whose click handler the
 * caller supplies.
 */
package com.alrizo.nortenix.component_member.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.alrizo.nortenix.component_member.R;

import ui.dialog.CommonDialog;

public class MemberSignDialog {

    private final CommonDialog dialog;
    private final SuperTextView signTv;

    public MemberSignDialog(Context activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity, R.layout.member_dialog_member_sign);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();
        dialog = builder.build();
        // Looked up once in the constructor; the layout must contain member_sign_tv for
        // setSignClickListener to work.
        signTv = (SuperTextView) dialog.findView(R.id.member_sign_tv);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The listener replaces any earlier one, and the dialog stays open after a click, so the
     * caller must call dismiss itself.
     */
    public void setSignClickListener(View.OnClickListener onClickListener) {
        signTv.setOnClickListener(onClickListener);
    }

    public void show() {
        dialog.show();
    }
}
