/*
 * Collects a numeric pay password twice on an on-screen number keyboard and submits it only when
 * both entries match. The field step drives the flow. In step 0 a complete entry is stored and,
 * after 500 ms, showStep(1) clears the field and swaps the hints. In step 1 a complete entry is
 * stored and enables the finish button. Finish compares the two strings and either asks
 * AlterViewModel to change the pay password or shows a mismatch toast, and a successful result
 * event closes the page. Back in step 1 returns to step 0 instead of leaving.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.HandlerUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.MobileMaskUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;

/**
 * 设置支付密码页面
 */
public class SetPayPasswordActivity extends AppActivity<AlterViewModel> {

    private SuperTextView accountTv;//账号提示
    private SuperTextView settingHintTv;//设置提示
    private SuperTextView inputHintTv;//输入提示
    private SeparatedEditText passwordEdit;//密码编辑框
    private ShapeButton finishButton;//完成按钮
    private NumberKeyboardView keyboard;//键盘

    /**
     * Built in initData from this activity's Lifecycle; the first-entry callback posts the step
     * switch through it, so it must exist before any digit can complete the field.
     */
    private HandlerUtil handler;
    // 0：输入密码
    // 1：确认密码
    private int step = 0;//步骤
    /**
     * showStep(0) does not reset this; it is simply overwritten by the next complete entry in step
     * 0.
     */
    private String firstPassword;//第一次输入密码
    private String secondPassword;//第二次输入的密码

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_set_pay_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        handler = new HandlerUtil(getLifecycle());

        String mobile = UserSessionManager.getInstance().getMobile();
        // The number is masked before it is formatted into the prompt, so the full mobile never
        // reaches the screen.
        accountTv.setText(ResourceUtil.getFormattedString(R.string.please_set_pay_password_for_account, MobileMaskUtil.maskMobile(mobile)));
    }

    @Override
    protected void initListener() {
        passwordEdit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textCompleted(CharSequence text) {
                if (step == 0) {
                    firstPassword = text.toString();

                    // The 500 ms delay leaves the completed first entry on screen for half a
                    // second before showStep(1) clears it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showStep(1);
                        }
                    }, 500);
                } else {
                    // Any complete entry while step is not 0 counts as the confirmation.
                    secondPassword = text.toString();
                    finishButton.setEnabled(true);
                }
            }

            @Override
            public void textChanged(CharSequence text) {
                // Editing the confirmation disables finish until the field is full again, so a
                // partial second entry cannot be submitted even though secondPassword still holds
                // the last complete value.
                if (step == 1) {
                    finishButton.setEnabled(false);
                }
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields stay null until each step has completed at least once.
                if (firstPassword == null || secondPassword == null) {
                    return;
                }

                // Plain string comparison: "123456" against "123465" shows the mismatch toast and
                // nothing is sent.
                if (firstPassword.equals(secondPassword)) {
                    viewModel.changePayPassword(firstPassword);
                } else {
                    ToastHelper.show(getString(R.string.password_no_equal));
                }
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // Only success is handled; other events leave the page open on step 1.
                if (event.isSuccess()) {
                    ToastHelper.show(getString(R.string.set_success));
                    finish();
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder navigationBar = NavigationBar.createForActivity(this);
        navigationBar.setTitle(R.string.set_pay_password);
        navigationBar.addLeftIcon(R.drawable.ic_black_left_arrow);
        navigationBar.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Same rule as onBackPressedSupport: leave from step 0, otherwise restart at step
                // 0.
                if (step == 0) {
                    finish();
                } else {
                    showStep(0);
                }
            }
        });
        navigationBar.setDarkStatusBar();
        navigationBar.build();
    }

    @Override
    protected void initView() {
        accountTv = findViewById(R.id.set_pay_password_account_tv);
        settingHintTv = findViewById(R.id.set_pay_password_setting_hint_tv);
        inputHintTv = findViewById(R.id.set_pay_password_input_hint_tv);
        passwordEdit = findViewById(R.id.set_pay_password_edit);
        finishButton = findViewById(R.id.set_pay_password_finish_btn);
        keyboard = findViewById(R.id.set_pay_password_nbv);

        // The field takes no touch, focus or system soft input; digits arrive only through the
        // NumberKeyboardView bound to it below.
        passwordEdit.setClickable(false);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(false);
        KeyboardUtil.disableSoftInput(passwordEdit);
        keyboard.setInputEditText(passwordEdit);
    }

    @Override
    public void onBackPressedSupport() {
        if (step == 0) {
            super.onBackPressedSupport();
        } else {
            showStep(0);
        }
    }

    /**
     * 显示步骤提示
     *
     * @param step 步骤
     */
    public void showStep(int step) {
        // The field is cleared on every step change, so each step starts with an empty entry.
        passwordEdit.clearText();
        this.step = step;
        // Step 0 shows the account and setting hints, step 1 shows the input hint and finish
        // button; INVISIBLE keeps the layout space so nothing shifts.
        accountTv.setVisibility(step == 0 ? View.VISIBLE : View.INVISIBLE);
        settingHintTv.setVisibility(step == 0 ? View.VISIBLE : View.INVISIBLE);
        inputHintTv.setVisibility(step == 1 ? View.VISIBLE : View.INVISIBLE);
        finishButton.setVisibility(step == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
