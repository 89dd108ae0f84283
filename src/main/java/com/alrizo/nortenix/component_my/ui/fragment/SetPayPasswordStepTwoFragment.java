/*
 * Second step of setting a pay password: the user re-enters the password with the number keyboard.
 * Confirm calls AlterViewModel.changePayPassword only when the entry equals the text passed from
 * step one. Any event from the view model then loads InputPayPasswordFragment. Like step one, this
 * page reads the payment page height from PayOrderActivity in onAttach and applies it to its root
 * layout, and it keeps the field unfocusable so only the number keyboard types into it.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.AppFragmentAnimator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.activity.PayOrderActivity;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SetPayPasswordStepTwoFragment extends AppFragment<AlterViewModel> {

    private ConstraintLayout containerLayout;

    private SuperTextView preStepText;

    private SeparatedEditText passwordEdit;

    private SuperTextView confirmText;

    private NumberKeyboardView keyboard;

    /**
     * First-step password from the arguments; this is the value passed to changePayPassword when
     * the re-entry matches.
     */
    private String password;

    /**
     * Set by textCompleted and cleared by textChanged; Confirm refuses to compare while it is
     * false.
     */
    private boolean passwordValid = false;

    /**
     * 支付订单页面根布局的高度，不为 0 时用作当前容器的高度
     */
    private int containerHeight;

    /**
     * The password goes into the arguments under KEY_DATA and is read back by readArguments.
     */
    public static SetPayPasswordStepTwoFragment newInstance(String password) {
        SetPayPasswordStepTwoFragment fragment = new SetPayPasswordStepTwoFragment();
        Bundle args = new Bundle();
        args.putString("KEY_DATA", password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        password = bundle.getString("KEY_DATA");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_set_pay_password_step_two;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        containerLayout = (ConstraintLayout) getView().findViewById(R.id.set_pay_password_cl);
        preStepText = (SuperTextView) getView().findViewById(R.id.set_pay_password_pre_step_tv);
        passwordEdit = (SeparatedEditText) getView().findViewById(R.id.set_pay_password_edit);
        confirmText = (SuperTextView) getView().findViewById(R.id.set_pay_password_confirm_tv);
        keyboard = (NumberKeyboardView) getView().findViewById(R.id.set_pay_password_nbv);

        applyContainerHeight();
        getView().requestFocus();

        passwordEdit.setClickable(false);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(false);
        // Hides any soft keyboard still attached to the field before the number keyboard is bound
        // to it.
        KeyboardUtil.hideKeyboard(passwordEdit);
        keyboard.setInputEditText(passwordEdit);
    }

    @Override
    protected void initListener() {
        preStepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTopFragment();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks completion before comparing, so a partial entry gets the input prompt
                // rather than the mismatch message.
                if (!passwordValid) {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_input_pay_password));
                    return;
                }
                // Exact string match: a first entry of 123456 with a re-entry of 123456 calls
                // changePayPassword, while 123457 shows the mismatch toast and stays on this page.
                if (passwordEdit.getText().toString().equals(password)) {
                    viewModel.changePayPassword(password);
                } else {
                    ToastHelper.show(ResourceUtil.getString(R.string.password_no_equal));
                }
            }
        });
        passwordEdit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textCompleted(CharSequence charSequence) {
                passwordValid = true;
                confirmText.setTextColor(ResourceUtil.getColor(R.color.color_1a1a1a));
            }

            @Override
            public void textChanged(CharSequence charSequence) {
                passwordValid = false;
                confirmText.setTextColor(ResourceUtil.getColor(R.color.color_1a1a1a));
            }
        });

        // The event's content is not read: any posted event, whatever its status, moves on to
        // password entry.
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                loadRootFragment(InputPayPasswordFragment.newInstance());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PayOrderActivity) {
            PayOrderActivity openPayOrderActivity = (PayOrderActivity) context;
            // Same height that PayOrderFragment stored through setIndex; other hosts leave it at
            // 0.
            containerHeight = openPayOrderActivity.getIndex();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new AppFragmentAnimator();
    }

    private void applyContainerHeight() {
        // Zero keeps the layout's own height; any other value, for example 900 pixels, becomes the
        // root layout's height.
        if (containerHeight != 0) {
            final ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            layoutParams.height = containerHeight;
            containerLayout.setLayoutParams(layoutParams);
        }
    }
}
