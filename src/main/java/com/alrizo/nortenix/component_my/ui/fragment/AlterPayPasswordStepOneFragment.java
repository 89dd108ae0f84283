/*
 * First step of choosing a new pay password: it shows the account's masked mobile in a prompt and
 * collects the new password from the number keyboard. When the entry completes, it waits 500 ms,
 * then loads AlterPayPasswordStepTwoFragment with the entered text and clears the field. The
 * delayed post goes through a HandlerUtil created in initData, so initData must run before any
 * entry can complete.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;

import com.nortenix.baselibrary.util.HandlerUtil;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.MobileMaskUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.alrizo.nortenix.component_my.R;

/**
 * 功能描述：修改支付密码（第一步）
 */
public class AlterPayPasswordStepOneFragment extends AppFragment {

    private SuperTextView accountText;
    private SeparatedEditText passwordEdit;
    private NumberKeyboardView keyboardView;

    /**
     * Built from this fragment's Lifecycle in initData and null until then.
     */
    private HandlerUtil handlerUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_alter_pay_password_step_one;
    }

    public static AlterPayPasswordStepOneFragment newInstance() {
        return new AlterPayPasswordStepOneFragment();
    }

    @Override
    protected void initView() {
        accountText = getView().findViewById(R.id.alter_pay_password_step_one_account_tv);
        passwordEdit = getView().findViewById(R.id.alter_pay_password_step_one_edit);
        keyboardView = getView().findViewById(R.id.alter_pay_password_step_one_nbv);

        // Input only arrives through keyboardView; focus and the system keyboard are disabled.
        passwordEdit.setClickable(false);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(false);

        KeyboardUtil.disableSoftInput(passwordEdit);
        keyboardView.setInputEditText(passwordEdit);
    }

    @Override
    protected void initListener() {
        passwordEdit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textCompleted(final CharSequence text) {
                handlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The entry is copied to a String for the next fragment's arguments before
                        // clearText empties the field.
                        loadRootFragment(AlterPayPasswordStepTwoFragment.newInstance(text.toString()));
                        passwordEdit.clearText();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        handlerUtil = new HandlerUtil(getLifecycle());

        String mobile = UserSessionManager.getInstance().getMobile();
        // The prompt embeds the masked number, not the full mobile.
        accountText.setText(ResourceUtil.getFormattedString(R.string.please_set_pay_password_for_account,
                MobileMaskUtil.maskMobile(mobile)));
    }
}
