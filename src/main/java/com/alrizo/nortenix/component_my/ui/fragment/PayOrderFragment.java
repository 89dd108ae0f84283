/*
 * Shows an order's price and the payer's balance, and lets the user pay by WeChat, Alipay, wallet
 * balance or pay on delivery. Clicks go to a PayOrderViewModel taken from the host activity. Its
 * replies come back through one message-event observer that dispatches on the event status. For a
 * third-party choice, the plugin name is stored first; the view model then returns a PayInfo, and
 * PaymentLauncher runs the payment with that plugin's index. Wallet payment checks the balance,
 * asks whether a pay password exists and loads the matching password fragment, while success or
 * pay on delivery marks the host PayOrderActivity paid and finishes it.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.entity.PayOrderInfo;
import com.nortenix.framelibrary.util.AppFragmentAnimator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.mylibrary.PaymentLauncher;
import com.nortenix.mylibrary.core.PayCallback;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.PayInfo;
import com.alrizo.nortenix.component_my.ui.activity.PayOrderActivity;
import com.alrizo.nortenix.component_my.vm.PayOrderViewModel;

import app.common.aop.click.ClickTrace;
import app.common.aop.click.SingleClick;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class PayOrderFragment extends AppFragment {

    /**
     * Order passed in through newInstance; its amount, balance and id are read here.
     */
    private PayOrderInfo payOrderInfo;

    /**
     * Plugin name of the last third-party choice. It is set before loadPayInfo so that the later
     * PAY_INFO reply knows which plugin to launch.
     */
    private String payPluginName;

    private ConstraintLayout rootLayout;

    private ImageView closeImage;

    private TextView priceText;

    private EnhancedItem weChatPayItem;

    private EnhancedItem aliPayItem;

    /**
     * 直接使用余额支付
     */
    private EnhancedItem walletPayItem;

    /**
     * 货到付款
     */
    private EnhancedItem payOnDeliveryItem;

    /**
     * Host activity, set in onAttach only when the host is a PayOrderActivity and null otherwise,
     * so each use is null-checked.
     */
    private PayOrderActivity payOrderActivity;

    private PayOrderViewModel payOrderViewModel;

    /**
     * The order travels in the arguments bundle as a Serializable under KEY_DATA and is read back
     * by readArguments.
     */
    public static PayOrderFragment newInstance(PayOrderInfo payOrderInfo) {
        PayOrderFragment fragment = new PayOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", payOrderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_pay_order;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        payOrderInfo = (PayOrderInfo) bundle.getSerializable("KEY_DATA");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Scoped to the activity rather than this fragment, so every fragment of the same activity
        // that asks this way gets the same instance and its events.
        payOrderViewModel = ViewModelProviders.of(getActivity()).get(PayOrderViewModel.class);
    }

    @Override
    protected void initView() {
        rootLayout = (ConstraintLayout) getView().findViewById(R.id.pay_order_cl);
        closeImage = (ImageView) getView().findViewById(R.id.pay_order_close_img);
        priceText = (TextView) getView().findViewById(R.id.pay_order_price_tv);
        weChatPayItem = (EnhancedItem) getView().findViewById(R.id.pay_order_we_chat_pay_item);
        aliPayItem = (EnhancedItem) getView().findViewById(R.id.pay_order_ali_pay_item);
        walletPayItem = (EnhancedItem) getView().findViewById(R.id.pay_order_wallet_pay_item);
        payOnDeliveryItem = (EnhancedItem) getView().findViewById(R.id.pay_order_pay_on_delivery_item);

        // Prefixes the amount with the currency unit string and shrinks only the first character
        // to 12dp. For example, the unit plus 99.5 shows the unit at 12dp followed by 99.5 at the
        // layout's size; a unit string longer than one character would be only partly shrunk.
        String price = ResourceUtil.getString(R.string.rmb_unit) + payOrderInfo.amount;
        final SpannableString spanStr = new SpannableString(price);
        final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spanStr.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spanStr);

        walletPayItem.setRightText(ResourceUtil.getString(R.string.rmb_unit) + payOrderInfo.balance);
    }

    @Override
    protected void initListener() {
        // 将根布局的高度传给 Activity，供后续的密码页面使用
        rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself on the first pre-draw, when the layout has a measured height, so
                // setIndex runs once; returning true lets that frame draw.
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                if (payOrderActivity != null) {
                    payOrderActivity.setIndex(rootLayout.getHeight());
                }
                return true;
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        weChatPayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payOrderByThirdPart(v, "weixinMobilePaymentPlugin");
            }
        });
        aliPayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payOrderByThirdPart(v, "alipayMobilePaymentPlugin");
            }
        });
        walletPayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An equal balance is enough: balance 80 with amount 80 proceeds, while balance 50
                // with amount 80 only shows the insufficient-funds toast.
                if (payOrderInfo.balance >= payOrderInfo.amount) {
                    payOrderViewModel.checkPayPasswordSet();
                } else {
                    ToastHelper.show(getString(R.string.not_sufficient_funds));
                }
            }
        });
        payOnDeliveryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payOnDelivery(v);
            }
        });

        // Single dispatch point for every view-model reply; statuses other than the three listed
        // are ignored.
        payOrderViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                String resultCode = event.getStatus();
                switch (resultCode) {
                    case "RESULT_CODE_PAY_INFO":
                        PayInfo payInfo = (PayInfo) event.getData();
                        startThirdPartyPay(payInfo);
                        break;
                    case "RESULT_CODE_IS_SET_PAY_PASSWORD":
                        boolean isSetPassword = (Boolean) event.getData();
                        if (isSetPassword) {
                            // When a password exists, the user goes straight to entry; otherwise
                            // the two-step setup starts, and its second step also ends in
                            // InputPayPasswordFragment.
                            loadRootFragment(InputPayPasswordFragment.newInstance());
                        } else {
                            loadRootFragment(SetPayPasswordStepOneFragment.newInstance());
                        }
                        break;
                    case "RESULT_CODE_PAY_ON_DELIVERY":
                        // The paid mark is set on the activity before the activity is finished.
                        closePayActivity();
                        finishActivity();
                        break;
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PayOrderActivity) {
            payOrderActivity = (PayOrderActivity) activity;
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new AppFragmentAnimator();
    }

    /**
     * Sends only the order id; the result comes back as RESULT_CODE_PAY_ON_DELIVERY in the
     * observer.
     */
    @ClickTrace
    @SingleClick
    private void payOnDelivery(View view) {
        // 货到付款
        payOrderViewModel.payOnDelivery(payOrderInfo.id);
    }

    /**
     * Static entry that forwards through confirmPayOnDelivery to the fragment's private
     * payOnDelivery; the join point is passed along but not read.
     */
    static final void aroundPayOnDelivery(PayOrderFragment fragment, View view, org.aspectj.lang.JoinPoint joinPoint) {
        confirmPayOnDelivery(fragment, view, joinPoint);
    }

    static final void confirmPayOnDelivery(PayOrderFragment fragment, View view, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.payOnDelivery(view);
    }

    /**
     * Stores the plugin name first, because startThirdPartyPay reads it when the PAY_INFO reply
     * arrives.
     */
    @ClickTrace
    @SingleClick
    private void payOrderByThirdPart(View view, String payPluginName) {
        this.payPluginName = payPluginName;
        payOrderViewModel.loadPayInfo(payOrderInfo.id, payPluginName);
    }

    /**
     * Static forwarders that reach payOrderByThirdPart with the same view and plugin name; the
     * join point is not read.
     */
    static final void aroundPayByPlugin(PayOrderFragment fragment, View view, String payPluginName, org.aspectj.lang.JoinPoint joinPoint) {
        submitPayPlugin(fragment, view, payPluginName, joinPoint);
    }

    static final void submitPayPlugin(PayOrderFragment fragment, View view, String payPluginName, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.payOrderByThirdPart(view, payPluginName);
    }

    /**
     * Null-checked because payOrderActivity is only set when the host is a PayOrderActivity.
     */
    private void closePayActivity() {
        if (payOrderActivity != null) {
            payOrderActivity.markPaySuccess();
        }
    }

    private void startThirdPartyPay(PayInfo payInfo) {
        // With no plugin chosen (null or empty), nothing is launched; this also keeps
        // getPayPluginIndex from switching on null.
        if (TextUtils.isEmpty(payPluginName)) {
            return;
        }
        PaymentLauncher.PaymentBuilder paymentBuilder = PaymentLauncher.createBuilder(getPayPluginIndex(), this);
        // Only the bizNo of the returned PayInfo goes to the launcher.
        paymentBuilder.setOrderInfo(payInfo.bizNo);
        paymentBuilder.setCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.show(getString(R.string.pay_success));
                // On success the activity is marked paid and closed; failure and cancel only show
                // a toast and leave the page open for another choice.
                closePayActivity();
                finishActivity();
            }

            @Override
            public void onFail() {
                ToastHelper.show(getString(R.string.pay_fail));
            }

            @Override
            public void onCancel() {
                ToastHelper.show(getString(R.string.pay_cancel));
            }
        });
        paymentBuilder.build();
    }

    /**
     * 微信支付返回 0，支付宝支付返回 1，其他返回 -1
     */
    private int getPayPluginIndex() {
        // Uses the current payPluginName: for example, alipayMobilePaymentPlugin gives 1, and any
        // other non-null name falls through to -1.
        switch (payPluginName) {
            case "weixinMobilePaymentPlugin":
                return 0;
            case "alipayMobilePaymentPlugin":
                return 1;
        }
        return -1;
    }

    /**
     * Finishes the host activity, not just this fragment.
     */
    private void finishActivity() {
        getActivity().finish();
    }
}
