/*
 * Second step of changing the pay password: the user re-enters the new password, which must match
 * the one passed in from step one. The finish button is enabled only while the entry is complete.
 * On click the two passwords are compared and, if they are equal, AlterViewModel is asked to
 * change the password. A successful result event shows a toast and finishes the host activity,
 * ending the whole flow.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;

/**
 * 功能描述：修改支付密码（第二步）
 */
public class AlterPayPasswordStepTwoFragment extends AppFragment<AlterViewModel> {

    /**
     * Bundle key shared by newInstance and readArguments for the step-one password.
     */
    private static final String KEY_ALTER_PAY_PASSWORD = "KEY_ALTER_PAY_PASSWORD";

    private String firstPassword;
    /**
     * Set only by textCompleted, so it stays null until the re-entry is first completed.
     */
    private String secondPassword;

    private SeparatedEditText passwordEdit;
    private ShapeButton finishButton;
    private NumberKeyboardView keyboardView;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_alter_pay_password_step_two;
    }

    public static AlterPayPasswordStepTwoFragment newInstance(String password) {
        Bundle args = new Bundle();
        args.putString(KEY_ALTER_PAY_PASSWORD, password);
        AlterPayPasswordStepTwoFragment fragment = new AlterPayPasswordStepTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        passwordEdit = getView().findViewById(R.id.alter_pay_password_step_two_edit);
        finishButton = getView().findViewById(R.id.alter_pay_password_step_two_finish_btn);
        keyboardView = getView().findViewById(R.id.alter_pay_password_step_two_nbv);

        passwordEdit.setClickable(false);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(false);

        KeyboardUtil.disableSoftInput(passwordEdit);
        keyboardView.setInputEditText(passwordEdit);
    }

    @Override
    protected void readArguments(Bundle args) {
        // firstPassword is null if the arguments lack the key.
        firstPassword = args.getString(KEY_ALTER_PAY_PASSWORD);
    }

    @Override
    protected void initListener() {
        passwordEdit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textCompleted(CharSequence text) {
                finishButton.setEnabled(true);
                secondPassword = text.toString();
            }

            @Override
            public void textChanged(CharSequence text) {
                // Any edit disables the button again, so only a complete entry can be submitted,
                // though secondPassword keeps the previous completed value.
                finishButton.setEnabled(false);
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either value is missing, the click does nothing.
                if (firstPassword != null && secondPassword != null) {
                    // For example, step one 123456 and re-entry 123465 show a mismatch toast and
                    // send no request.
                    if (firstPassword.equals(secondPassword)) {
                        viewModel.changePayPassword(firstPassword);
                    } else {
                        ToastHelper.show(getString(R.string.password_no_equal));
                    }
                }
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                if (result.isSuccess()) {
                    ToastHelper.show(getString(R.string.set_success));
                    // Closes the host activity, and every step of the flow closes with it.
                    getActivity().finish();
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
