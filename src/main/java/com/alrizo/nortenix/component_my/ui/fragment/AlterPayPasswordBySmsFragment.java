/*
 * Verifies the user with an SMS code before the pay password is changed. On start it shows the
 * masked mobile number and requests a code unless the shared ResendCountdown is already running.
 * The view model's RESULT_CODE_SEND_SMS event starts the on-screen countdown, and clicking that
 * view requests another code. Each number-keyboard press submits the current code if it isn't
 * empty, and the RESULT_CODE_CHECK_MOBILE_AUTH_CODE event moves on to
 * AlterPayPasswordStepOneFragment as a child fragment.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.common.aop.click.SingleClick;
import base.common.aop.annotation.CheckNet;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.MobileMaskUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.ResendCountdown;
import com.nortenix.framelibrary.widget.CountDownView;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;

/**
 * 功能描述：修改支付密码（短信验证）
 */
public class AlterPayPasswordBySmsFragment extends AppFragment<AlterViewModel> {

    private SuperTextView mobileText;
    private SeparatedEditText authCodeEdit;
    private CountDownView countDownView;
    private NumberKeyboardView keyboardView;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_alter_pay_password_by_sms;
    }

    public static AlterPayPasswordBySmsFragment newInstance() {
        return new AlterPayPasswordBySmsFragment();
    }

    @Override
    protected void initView() {
        mobileText = getView().findViewById(R.id.alter_pay_password_mobile_tv);
        authCodeEdit = getView().findViewById(R.id.alter_pay_password_edit);
        countDownView = getView().findViewById(R.id.alter_pay_password_count_down_v);
        keyboardView = getView().findViewById(R.id.alter_pay_password_nbv);

        // The edit takes no focus or system keyboard input, so keyboardView is its only source of
        // digits.
        authCodeEdit.setClickable(false);
        authCodeEdit.setFocusable(false);
        authCodeEdit.setFocusableInTouchMode(false);

        KeyboardUtil.disableSoftInput(authCodeEdit);
        keyboardView.setInputEditText(authCodeEdit);
        keyboardView.showKeyboard();
    }

    @Override
    protected void initListener() {
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onFinish(TextView textView) {
                // Restores the request label once the countdown ends.
                textView.setText(getString(R.string.get_auth_code));
            }

            @Override
            public void onTick(TextView textView, long countDownTimeLong) {
                // Milliseconds left are shown as whole seconds by integer division, e.g. 59999 ms
                // gives 59.
                textView.setText(ResourceUtil.getFormattedString(R.string.str_after_send_sms_again,
                        countDownTimeLong / 1000));
            }
        });
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms(v);
            }
        });
        keyboardView.setOnNumberKeyboardViewListener(new NumberKeyboardView.OnKeyClickListener() {
            @Override
            public void onKeyClick(View v) {
                String code = authCodeEdit.getText().toString();
                // An empty code shows a toast and makes no request; a partial code is still
                // submitted.
                if (TextUtils.isEmpty(authCodeEdit.getText().toString())) {
                    ToastHelper.show(getString(R.string.please_input_auth_code));
                } else {
                    checkMobileAuthCodeIsMatch(code);
                }
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // Events are told apart by status string, and any other status is ignored here.
                switch (result.getStatus()) {
                    case "RESULT_CODE_SEND_SMS":
                        // The countdown starts only after the view model reports the SMS as sent,
                        // not on the click itself.
                        countDownView.start();
                        break;
                    case "RESULT_CODE_CHECK_MOBILE_AUTH_CODE":
                        replaceChildFragment(AlterPayPasswordStepOneFragment.newInstance());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers countDownView as an observer of this fragment's lifecycle, so it receives the
        // fragment's lifecycle events.
        getLifecycle().addObserver(countDownView);

        String mobile = UserSessionManager.getInstance().getMobile();
        mobileText.setText(MobileMaskUtil.maskMobile(mobile));

        // 倒计时未在进行时自动发送验证码
        if (!ResendCountdown.getInstance().isRunning()) {
            // ResendCountdown is a single shared instance, so its running state carries across
            // recreations of this fragment.
            viewModel.sendSmsCode();
        }
    }

    @SingleClick
    @CheckNet
    void sendSms(View v) {
        // Uses the same sendSmsCode as the automatic send in initData; the countdown starts from
        // the resulting event.
        viewModel.sendSmsCode();
    }

    @CheckNet
    void checkMobileAuthCodeIsMatch(String code) {
        viewModel.checkAuthCode(code);
    }
}
