/*
 * Presents a bottom sheet where a payment password is typed only through an on-screen number
 * keyboard into a separated input field. The field is made non-clickable and non-focusable so that
 * it takes no direct touch or focus, and the keyboard view is given the field to write into.
 * Callers receive the entered text through setTextChangedListener, and the back image only
 * dismisses the sheet.
 */
package com.alrizo.nortenix.component_my.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.alrizo.nortenix.component_my.R;

/**
 * 支付密码弹窗
 */
public class PayPasswordDialog {

    private Context context;

    private BottomSheetDialog dialog;
    private ImageView backImg;
    private SeparatedEditText passwordEdit;
    private NumberKeyboardView keyboardView;

    public PayPasswordDialog(Context context) {
        this.context = context;

        // initViews must run first, because bindListeners uses backImg, which is only assigned
        // there.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.my_dialog_input_pay_password);
        View contentView = dialog.getContentView();

        // 支付密码控件
        ConstraintLayout paymentRootCl = (ConstraintLayout) contentView.findViewById(R.id.input_pay_password_cl);
        // 返回
        backImg = (ImageView) contentView.findViewById(R.id.input_pay_password_back_img);
        // 密码输入框
        passwordEdit = (SeparatedEditText) contentView.findViewById(R.id.input_pay_password_edit);
        // 虚拟键盘
        keyboardView = (NumberKeyboardView) contentView.findViewById(R.id.input_pay_password_nbv);

        // 调整 RootConstraintLayout 高度
        ViewGroup.LayoutParams layoutParams = paymentRootCl.getLayoutParams();
        // Fixes the content height at 70% of the screen height, truncated to int; for example, a
        // 2000 px screen gives 1400 px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight() * 0.7);
        paymentRootCl.setLayoutParams(layoutParams);

        // 密码控件不单独作用
        passwordEdit.setClickable(false);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(false);
        // 为虚拟键盘设置密码控件
        keyboardView.setInputEditText(passwordEdit);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setTextChangedListener(SeparatedEditText.TextChangedListener listener) {
        // Null is ignored, so a previously set listener stays attached.
        if (listener == null) return;
        passwordEdit.setTextChangedListener(listener);
    }

    public void show() {
        dialog.show();
    }
}
