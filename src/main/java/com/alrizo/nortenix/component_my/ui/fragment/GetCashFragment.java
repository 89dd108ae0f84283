/*
 * Withdrawal screen that shows the balance passed in through its arguments, lets the user pick a
 * bank card and type an amount, and enables the next-step button only while a form validator
 * accepts both the amount field and a manual item. That item is marked valid once a card arrives.
 * Pressing next checks the amount against the balance and opens a pay-password dialog, whose
 * completed entry goes to AlterViewModel for verification. Any event from AlterViewModel starts
 * the withdrawal through WalletViewModel. Any event from WalletViewModel marks the host activity's
 * result and swaps in the success fragment with the entered amount.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.SeparatedEditText;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.BankCard;
import com.alrizo.nortenix.component_my.helper.MoneyInputFilter;
import com.alrizo.nortenix.component_my.ui.activity.GetCashActivity;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;
import com.alrizo.nortenix.component_my.vm.WalletViewModel;
import com.alrizo.nortenix.component_my.widget.dialog.PayPasswordDialog;

/**
 * 提现
 */
public class GetCashFragment extends AppFragment {

    private ShapeButton nextStepButton;

    private PayPasswordDialog passwordPopup;
    private EnhancedItem balanceItem, bankItem;
    private EditText moneyEdit;

    /**
     * Kept as the string from the arguments and parsed with Float.valueOf only when the next-step
     * button is pressed.
     */
    private String balance;

    /**
     * Stays null until the bank-card callback succeeds. walletWithdraw reads its fields, so it
     * must be set before a withdrawal starts.
     */
    private BankCard bankCard;
    /**
     * Captured on the next-step click and reused later by walletWithdraw and by the success
     * fragment, so the same amount is sent and shown.
     */
    private String money;
    /**
     * Validator entry tied to no view. It is marked valid only in the successful bank-card
     * callback, so form validity depends on a chosen card as well as on the amount.
     */
    private FormValidator.ValidityItem inputWatcher = new FormValidator.ValidityItem();

    private WalletViewModel walletViewModel;
    private AlterViewModel alterViewModel;

    public static GetCashFragment newInstance(String balance) {
        GetCashFragment getCashFragment = new GetCashFragment();
        Bundle bundle = new Bundle();
        // Same key that readArguments reads back.
        bundle.putString("KEY_BALANCE", balance);
        getCashFragment.setArguments(bundle);
        return getCashFragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        balance = arguments.getString("KEY_BALANCE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_get_cash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Created here so that initListener, which runs afterwards, can attach its text listener
        // to it.
        passwordPopup = new PayPasswordDialog(getContext());

        walletViewModel = (WalletViewModel) createViewModel(WalletViewModel.class);
        alterViewModel = (AlterViewModel) createViewModel(AlterViewModel.class);

    }

    @Override
    protected void initView() {

        bankItem = getView().findViewById(R.id.get_cash_bank_item);
        balanceItem = getView().findViewById(R.id.get_cash_my_balance_item);
        moneyEdit = getView().findViewById(R.id.get_cash_money_edit);
        nextStepButton = getView().findViewById(R.id.get_cash_next_step_btn);

        // 设置现有余额
        balanceItem.setRightText(balance + ResourceUtil.getString(R.string.yuan));

        // 设置过滤器
        moneyEdit.setFilters(new InputFilter[]{new MoneyInputFilter()});
    }

    @Override
    protected void initListener() {

        // 输入变化监听
        FormValidator.FormValidatorBuilder builder = FormValidator.builder();
        builder.addInput(moneyEdit);
        builder.addItem(inputWatcher);
        builder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean valid) {
                nextStepButton.setEnabled(valid);
            }
        });
        // The callback toggles the button whenever the combined validity of the amount input and
        // the card item changes.
        builder.build();

        // 查询银行卡
        bankItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBankCard();
            }
        });

        // 验证支付密码
        passwordPopup.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textCompleted(CharSequence input) {
                // The full entry the dialog reports is sent for verification once every cell is filled.
                alterViewModel.verifyPayPassword(input.toString());
            }
        });

        // 下一步
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                money = moneyEdit.getText().toString().trim();

                // The amount is parsed before the balance checks. For example, "100.50" becomes
                // 100.5f.
                float inputMoney = Float.valueOf(money);

                // 余额为空不允许
                if (TextUtils.isEmpty(balance)) {
                    return;
                }
                // 小于等于0不允许
                if (inputMoney <= 0) {
                    return;
                }
                // 超过余额，提示
                if (inputMoney > Float.valueOf(balance)) {
                    ToastHelper.show(ResourceUtil.getString(R.string.not_sufficient_funds));
                    return;
                }
                // 验证支付密码
                passwordPopup.show();
            }
        });

        // 监听验证支付密码成功
        alterViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // Every event posted here is treated as a passed verification; its content is not
                // inspected. The dialog is dismissed before the withdrawal request is sent.
                passwordPopup.dismiss();
                walletWithdraw();
            }
        });

        // 监听提现
        walletViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // 标记提现成功
                ((GetCashActivity) getActivity()).setResultOk(true);
                // Replaces this screen with the success view, passing the amount string saved at
                // click time.
                replaceChildFragment(GetCashSuccessFragment.newInstance(money));
            }
        });

    }

    private void loadBankCard() {
        // Requests the bank-card info action under the "MY" name, and the reply is handled in the
        // callback below.
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_BANK_CARD_GET_INFO");
        builder.setParamWithNoKey(true);
        builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult callResult) {
                if (callResult.isSuccess()) {
                    // Only a successful result is used. Its unkeyed data item is cast to BankCard,
                    // so the responder must return that type.
                    bankCard = (BankCard) callResult.getDataItemWithNoKey();
                    // The label is the formatted bank name and tail-number text, followed by the
                    // last four digits. For example, numbers "1234567890" give "7890".
                    bankItem.setRightText(ResourceUtil.getFormattedString(R.string.blank, bankCard.bank, ResourceUtil.getString(R.string.tail_number)) + getLastFourDigits(bankCard.numbers));
                    inputWatcher.markValid();
                }
            }
        });
    }

    /**
     * Returns the last four characters, or "" when number is null, empty or shorter than four. For
     * example, "12345" gives "2345" and "123" gives "".
     */
    private String getLastFourDigits(String number) {
        String fourDigitCode = "";
        if (!TextUtils.isEmpty(number) && number.length() >= 4) {
            fourDigitCode = number.substring(number.length() - 4, number.length());
        }
        return fourDigitCode;
    }

    // 方法执行由切面拦截
    @app.common.aop.click.SingleClick
    void walletWithdraw() {
        // Sends the saved amount with the card's holder, number, bank and branch fields.
        walletViewModel.withdraw(money, bankCard.holder, bankCard.numbers, bankCard.bank, bankCard.branchBank);
    }

}
