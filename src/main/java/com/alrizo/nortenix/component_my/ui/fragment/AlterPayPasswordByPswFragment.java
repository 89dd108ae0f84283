/*
 * Verifies the user's current pay password before a new one can be set. Digits come only from the
 * in-page number keyboard. The edit's completion callback stores the text and marks it full, and
 * any later key press while full asks AlterViewModel to verify it. A successful result event swaps
 * in AlterPayPasswordStepOneFragment as a child fragment, and a failed one is ignored here.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import base.common.aop.annotation.CheckNet;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;

/**
 * 功能描述：修改支付密码（原支付密码验证）
 */
public class AlterPayPasswordByPswFragment extends AppFragment<AlterViewModel> {

    /** 密码是否输入完整 */
    private boolean passwordFull = false;

    private SeparatedEditText passwordEdit;
    private NumberKeyboardView keyboardView;

    /**
     * Last completed entry; it only means something while passwordFull is true.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_alter_pay_password_by_psw;
    }

    public static AlterPayPasswordByPswFragment newInstance() {
        return new AlterPayPasswordByPswFragment();
    }

    @Override
    protected void initView() {
        passwordEdit = getView().findViewById(R.id.alter_pay_password_edit);
        keyboardView = getView().findViewById(R.id.alter_pay_password_nbv);

        // Focus and touch are turned off and the system soft keyboard is suppressed, so the edit
        // only receives digits fed through keyboardView.
        passwordEdit.setClickable(false);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(false);

        KeyboardUtil.disableSoftInput(passwordEdit);
        keyboardView.setInputEditText(passwordEdit);
        keyboardView.showKeyboard();
    }

    @Override
    protected void initListener() {
        passwordEdit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textCompleted(CharSequence text) {
                passwordFull = true;
                password = text.toString();
            }

            @Override
            public void textChanged(CharSequence text) {
                // Any edit after completion clears the flag, so a shortened entry can't be
                // submitted.
                passwordFull = false;
            }
        });
        keyboardView.setOnNumberKeyboardViewListener(new NumberKeyboardView.OnKeyClickListener() {
            @Override
            public void onKeyClick(View v) {
                // Key presses before the entry is complete do nothing; once it is full, each press
                // sends a verification request.
                if (passwordFull) {
                    checkPayPassword(v);
                }
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                if (result.isSuccess()) {
                    replaceChildFragment(AlterPayPasswordStepOneFragment.newInstance());
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @CheckNet
    void checkPayPassword(View v) {
        viewModel.verifyPayPassword(password);
    }

}
