/*
 * Collects a bank card's holder name, number, bank, branch and bound phone, and submits them
 * through BankViewModel. The bank is chosen by calling the MY component's NAVIGATE_BANK action,
 * whose result fills selectedBank and marks the validator's extra item valid. A FormValidator over
 * the name, number and phone inputs plus that item enables the add button. Tapping the button runs
 * validateInput and then addBankCard. A message event from the view model marks the card saved and
 * closes the screen, and onDestroy reports success or an error to the component call that opened
 * it.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import aop.core.lib.aspect.CheckLogin;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.InputNumberFilter;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.Bank;
import com.alrizo.nortenix.component_my.vm.BankViewModel;

/**
 * 添加银行卡
 */
public class AddNewBankCardActivity extends AppActivity<BankViewModel> {

    private EnhancedItem nameItem;
    private EnhancedItem numberItem;
    private EnhancedItem bankItem;
    private EnhancedItem branchItem;
    private EnhancedItem bindPhoneItem;
    private ShapeButton addButton;

    /**
     * Set only from a successful NAVIGATE_BANK result. addBankCard reads its logo field.
     */
    private Bank selectedBank;

    /**
     * Represents the bank choice inside the validator. It is marked valid once a bank has been
     * picked.
     */
    private FormValidator.ValidityItem inputWatcher = new FormValidator.ValidityItem();

    /**
     * Holds the id of the component call that launched this screen. If it is empty, onDestroy
     * sends nothing.
     */
    private String ccCallId;
    /**
     * 银行卡是否已保存
     */
    private boolean bankSaved = false;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_add_new_bank_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ccCallId = com.billy.cc.core.component.CCUtil.getNavigateCallId(this);
    }

    @Override
    protected void initListener() {
        // The branch input is not registered here, so an empty branch does not stop the button
        // from being enabled. validateInput checks only its length.
        FormValidator.FormValidatorBuilder builder = FormValidator.builder();
        builder.addInput(nameItem.getEditText());
        builder.addInput(numberItem.getEditText());
        builder.addInput(bindPhoneItem.getEditText());
        builder.addItem(inputWatcher);
        builder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean allValid) {
                addButton.setEnabled(allValid);
            }
        });
        builder.build();

        bankItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the bank chooser as an asynchronous component call. The callback runs on
                // the main thread, so it can update views directly.
                com.billy.cc.core.component.CC.Builder ccBuilder = com.billy.cc.core.component.CC.obtainBuilder("MY");
                ccBuilder.setActionName("NAVIGATE_BANK");
                ccBuilder.build().callAsyncCallbackOnMainThread(new com.billy.cc.core.component.IComponentCallback() {
                    @Override
                    public void onResult(com.billy.cc.core.component.CC cc, com.billy.cc.core.component.CCResult result) {
                        // A non-success result changes nothing and keeps any earlier choice.
                        if (result.isSuccess()) {
                            // The chosen Bank arrives as the result's unkeyed data item. Its name
                            // goes to the right text of the item, which addBankCard later reads
                            // back.
                            selectedBank = (Bank) result.getDataItemWithNoKey();
                            bankItem.setRightText(selectedBank.name);
                            bankItem.setRightTextColor(Color.BLACK);
                            inputWatcher.markValid();
                        }
                    }
                });
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInput()) {
                    addBankCard();
                }
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Every message event counts as a completed save. The flag is set before finish so
                // that onDestroy reports success.
                bankSaved = true;
                finish();
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.bank_card);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int buttonType) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        nameItem = findViewById(R.id.add_new_bank_card_name_item);
        numberItem = findViewById(R.id.add_new_bank_card_number_item);
        bankItem = findViewById(R.id.add_new_bank_card_bank_item);
        branchItem = findViewById(R.id.add_new_bank_card_bank_branch_item);
        bindPhoneItem = findViewById(R.id.add_new_bank_card_input_bind_phone_number_item);
        addButton = findViewById(R.id.add_new_bank_card_add_btn);

        nameItem.getEditText().requestFocus();
        numberItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The card number takes digits only, with 19 passed to the filter. validateInput
        // separately requires 9 to 19 characters.
        numberItem.getEditText().setFilters(new InputFilter[]{new InputNumberFilter(19)});
        // Digits only, with 11 passed to the filter. PhoneUtil still checks the format on add.
        bindPhoneItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        bindPhoneItem.getEditText().setFilters(new InputFilter[]{new InputNumberFilter(11)});
    }

    /**
     * Checks the fields in order and returns false at the first failure, after showing its toast.
     * For example, an 8-digit card number fails the second check, while a 16-digit number passes
     * it and moves on to the branch length.
     */
    private boolean validateInput() {
        if (nameItem.getEditTextStr().length() > Constant.MAX_NAME_LENGTH) {
            ToastHelper.show(ResourceUtil.getString(R.string.bank_card_user_name_not_more_than_twenty));
            return false;
        }
        if (numberItem.getEditTextStr().length() < 9 || numberItem.getEditTextStr().length() > 19) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_correct_bank_card_number));
            return false;
        }
        if (branchItem.getEditTextStr().length() > Constant.MAX_NAME_LENGTH) {
            ToastHelper.show(ResourceUtil.getString(R.string.bank_branch_not_more_than_twenty));
            return false;
        }
        if (!PhoneUtil.isPhoneNumber(bindPhoneItem.getEditTextStr())) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_correct_phone_number));
            return false;
        }
        return true;
    }


    @CheckLogin
    void addBankCard() {
        // The bank name is read back from the item's right text and trimmed, and the logo comes
        // from selectedBank. Both are set by the same pick.
        viewModel.addBank(
                nameItem.getEditTextStr(),
                numberItem.getEditTextStr(),
                bankItem.getRightTv().getText().toString().trim(),
                branchItem.getEditTextStr(),
                bindPhoneItem.getEditTextStr(),
                selectedBank.logo
        );
    }

    @Override
    protected void onDestroy() {
        // Skips the report during a configuration change, so the caller gets one result: success
        // if a save event arrived, otherwise error(null).
        if (!TextUtils.isEmpty(ccCallId) && !isChangingConfigurations()) {
            if (bankSaved) {
                com.billy.cc.core.component.CC.sendCCResult(ccCallId, com.billy.cc.core.component.CCResult.success());
            } else {
                com.billy.cc.core.component.CC.sendCCResult(ccCallId, com.billy.cc.core.component.CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
