/*
 * Pay-password entry page hosted in PayOrderActivity. On attach it copies getOrderId into password
 * and getIndex into keyboardHeight, which later sizes the root layout. Digits come only from the
 * on-screen number keyboard. Once every cell is filled, the stored value and the entry go to
 * changePayPassword on the activity-scoped PayOrderViewModel. A pay event from that view model
 * shows a success toast, marks the activity and finishes it.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.AppFragmentAnimator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.nortenix.framelibrary.widget.keyboard.NumberKeyboardView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.activity.PayOrderActivity;
import com.alrizo.nortenix.component_my.vm.PayOrderViewModel;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 输入支付密码
 */
public class InputPayPasswordFragment extends AppFragment {

    private ImageView backImage;
    private SeparatedEditText passwordEdit;
    private SuperTextView forgetText;
    private NumberKeyboardView keyboard;
    private ConstraintLayout rootLayout;
    /**
     * Set from the activity's getOrderId in onAttach. It stays null when the host is not
     * PayOrderActivity, and then textCompleted returns without a request.
     */
    private String password;

    /**
     * Obtained with the activity as owner, so other fragments of the same host share this instance
     * and its pay event.
     */
    private PayOrderViewModel payOrderViewModel;

    /**
     * Non-null only when attached to PayOrderActivity.
     */
    private PayOrderActivity activity;

    // 根布局高度，为0时不调整
    private int keyboardHeight;

    public static InputPayPasswordFragment newInstance() {
        return new InputPayPasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_input_pay_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        payOrderViewModel = ViewModelProviders.of(getActivity()).get(PayOrderViewModel.class);
    }

    @Override
    protected void initView() {
        backImage = getView().findViewById(R.id.input_pay_password_back_img);
        passwordEdit = getView().findViewById(R.id.input_pay_password_edit);
        forgetText = getView().findViewById(R.id.input_pay_password_forget_tv);
        keyboard = getView().findViewById(R.id.input_pay_password_nbv);
        rootLayout = getView().findViewById(R.id.input_pay_password_cl);

        // onAttach has already set keyboardHeight by now, since attach comes before the view is
        // created.
        adjustRootHeight();
        // Focus goes to the root view because the password field below is made unfocusable.
        getView().requestFocus();

        // 禁止直接输入，只通过数字键盘输入
        passwordEdit.setClickable(false);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(false);
        // The number keyboard writes into the field, and it is the only way digits reach it.
        keyboard.setInputEditText(passwordEdit);
    }

    /**
     * 设置根布局高度
     */
    private void adjustRootHeight() {
        if (keyboardHeight != 0) {
            // For example, a value of 600 makes the root layout 600 px tall, while the default 0
            // leaves the layout's own height.
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.height = keyboardHeight;
            rootLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow pops the top fragment instead of finishing the activity.
                popTopFragment();
            }
        });

        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CC.Builder builder = CC.obtainBuilder("MY");
                // No result of this call is read here.
                builder.setActionName("NAVIGATE_CHOOSE_ALTER_PAY_PASSWORD_WAY");
                builder.build().call();
            }
        });

        // 输入密码监听
        passwordEdit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textCompleted(CharSequence input) {
                // 防止数据没传递到该fragment
                if (TextUtils.isEmpty(password)) {
                    return;
                }

                // The value stored from onAttach goes first, then the typed digits.
                payOrderViewModel.changePayPassword(password, input.toString());
            }
        });

        // 监听支付结果
        payOrderViewModel.getPayEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {

                // Every pay event is shown as success; the event content is not checked.
                ToastHelper.show(ResourceUtil.getString(R.string.pay_success));

                // 标记支付成功
                if (activity != null) {
                    activity.markPaySuccess();
                }
                // The host is finished even when activity is null, that is, when it is not a
                // PayOrderActivity.
                getActivity().finish();
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Gives this fragment the AppFragmentAnimator transitions.
        return new AppFragmentAnimator();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Under any other host, activity, password and keyboardHeight keep their defaults of null,
        // null and 0.
        if (context instanceof PayOrderActivity) {
            activity = (PayOrderActivity) context;
            password = activity.getOrderId();
            keyboardHeight = activity.getIndex();
        }
    }

}
