/*
 * First step of setting a pay password: the user types a password with the in-app number keyboard.
 * Next passes the text to SetPayPasswordStepTwoFragment once the field has reported completion.
 * The height that PayOrderFragment stored in PayOrderActivity is read in onAttach and applied to
 * the root layout in initView, so this page takes the payment page's height. passwordValid is the
 * flag shared between the field's listener and the Next button.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.AppFragmentAnimator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.activity.PayOrderActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SetPayPasswordStepOneFragment extends AppFragment {

    private ConstraintLayout containerLayout;

    private SuperTextView cancelText;

    private SeparatedEditText passwordEdit;

    private SuperTextView nextStepText;

    private NumberKeyboardView keyboard;

    /**
     * 支付订单页面根布局的高度，不为 0 时用作当前容器的高度
     */
    private int containerHeight;

    /**
     * Becomes true on textCompleted and is reset by any textChanged; Next checks it before moving
     * on.
     */
    private boolean passwordValid = false;

    public static SetPayPasswordStepOneFragment newInstance() {
        return new SetPayPasswordStepOneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_set_pay_password_step_one;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        containerLayout = (ConstraintLayout) getView().findViewById(R.id.set_pay_password_cl);
        cancelText = (SuperTextView) getView().findViewById(R.id.set_pay_password_cancel_tv);
        passwordEdit = (SeparatedEditText) getView().findViewById(R.id.set_pay_password_edit);
        nextStepText = (SuperTextView) getView().findViewById(R.id.set_pay_password_next_step_tv);
        keyboard = (NumberKeyboardView) getView().findViewById(R.id.set_pay_password_nbv);

        // Runs after containerLayout is found; containerHeight was already filled in onAttach,
        // which comes before the view is built.
        applyContainerHeight();
        getView().requestFocus();

        // The field takes no touches or focus, so the system keyboard stays away and the number
        // keyboard is its only input.
        passwordEdit.setClickable(false);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(false);
        keyboard.setInputEditText(passwordEdit);
    }

    @Override
    protected void initListener() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTopFragment();
            }
        });
        nextStepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordValid) {
                    // Sends the raw typed text; step two compares its own entry against it.
                    loadRootFragment(SetPayPasswordStepTwoFragment.newInstance(passwordEdit.getText().toString()));
                } else {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_input_pay_password));
                }
            }
        });
        passwordEdit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textCompleted(CharSequence charSequence) {
                passwordValid = true;
                // The highlight color marks Next as usable; textChanged restores the dark color.
                nextStepText.setTextColor(ResourceUtil.getColor(R.color.color_ff5900));
            }

            @Override
            public void textChanged(CharSequence charSequence) {
                passwordValid = false;
                nextStepText.setTextColor(ResourceUtil.getColor(R.color.color_1a1a1a));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves containerHeight at 0, so applyContainerHeight keeps the layout's
        // own height.
        if (context instanceof PayOrderActivity) {
            PayOrderActivity openPayOrderActivity = (PayOrderActivity) context;
            containerHeight = openPayOrderActivity.getIndex();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new AppFragmentAnimator();
    }

    private void applyContainerHeight() {
        // 0 means no height was recorded, for example when the pre-draw listener had not fired. A
        // value such as 900 replaces the layout height with 900 pixels.
        if (containerHeight != 0) {
            final ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            layoutParams.height = containerHeight;
            containerLayout.setLayoutParams(layoutParams);
        }
    }
}
