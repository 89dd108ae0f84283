/*
 * Shows a form for a new delivery address and submits it through AddressViewModel. The text inputs
 * and a region watcher feed a FormValidator, and the validator's callback sets whether the confirm
 * button is enabled. Tapping the region item loads city data, and that result opens a city picker
 * that fills regionId and regionName. Confirm runs validateInput and then addAddress, and a
 * successful message event marks the address saved and closes the screen. When the screen was
 * opened through a component call, onDestroy reports success or an error to the caller based on
 * that saved flag.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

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
import com.nortenix.framelibrary.widget.citypicker.CityInfo;
import com.nortenix.framelibrary.widget.citypicker.CityPickerDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.AddressViewModel;

/**
 * 添加收货地址
 */
public class AddNewAddressActivity extends AppActivity<AddressViewModel> {

    /**
     * The view fields are protected so subclasses can reach them; initView binds them, and
     * initListener uses them afterwards.
     */
    protected EnhancedItem contactNameItem;
    protected EnhancedItem phoneNumberItem;
    protected EnhancedItem regionItem;
    protected EditText detailAddressEdit;
    protected Switch defaultSwitch;
    protected ShapeButton confirmButton;

    /**
     * Both stay null until the city picker returns a choice. validateInput refuses to submit while
     * either is null, and addAddress passes both on unchanged.
     */
    protected String regionId;
    protected String regionName;

    /**
     * Created on the first city-data result and reused for later taps, so the pick listener is
     * attached only once.
     */
    private CityPickerDialog cityPickerDialog;
    /**
     * Lets the validator count the region choice, since its other inputs are text fields.
     * markValid is called after a city pick.
     */
    protected FormValidator.ValidityItem inputWatcher = new FormValidator.ValidityItem();

    /**
     * Holds the id of the component call that opened this screen. onDestroy reports back only when
     * it is non-empty.
     */
    private String ccCallId;
    /**
     * 新地址是否被保存，否则向外回调null
     */
    private boolean addressSaved = false;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_add_new_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ccCallId = com.billy.cc.core.component.CCUtil.getNavigateCallId(this);
    }

    @Override
    protected void initListener() {
        // The validator watches the contact name, the phone number, the detail address and the
        // region watcher. Any change in overall validity reaches the callback, which enables or
        // disables the confirm button.
        FormValidator.FormValidatorBuilder builder = FormValidator.builder();
        builder.addInput(contactNameItem.getEditText());
        builder.addInput(phoneNumberItem.getEditText());
        builder.addInput(detailAddressEdit);
        builder.addItem(inputWatcher);
        builder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean allValid) {
                confirmButton.setEnabled(allValid);
            }
        });
        builder.build();

        regionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only requests city data. The dialog opens in the result-event observer
                // below when the data arrives.
                viewModel.loadCityData();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An enabled button does not skip the checks: validateInput still tests lengths
                // and the phone format on each tap.
                if (validateInput()) {
                    addNewAddress();
                }
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Only a successful save marks the address saved and closes the screen. On failure
                // the form stays open with its input intact.
                if (resultEvent.isSuccess()) {
                    addressSaved = true;
                    finish();
                }
            }
        });

        viewModel.getResultEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                if (cityPickerDialog == null) {
                    cityPickerDialog = new CityPickerDialog(AddNewAddressActivity.this);
                    cityPickerDialog.setOnCityPickListener(new CityPickerDialog.OnCityPickListener() {
                        @Override
                        public void onCityPick(CityInfo info) {
                            // The id and the full name both go to addAddress. The name is also
                            // shown in the item, switched to black.
                            regionId = info.id;
                            regionName = info.fullName;
                            regionItem.setCenterText(regionName);
                            regionItem.setCenterTextColor(Color.BLACK);
                            inputWatcher.markValid();
                        }
                    });
                }
                // Runs on every city-data result, so each tap on the region item reopens the same
                // dialog.
                cityPickerDialog.show();
            }
        });
    }


    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(getTitleRes());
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
        contactNameItem = findViewById(R.id.add_new_address_input_contact_name_item);
        phoneNumberItem = findViewById(R.id.add_new_address_input_phone_number_item);
        regionItem = findViewById(R.id.add_new_address_choose_region_item);
        detailAddressEdit = findViewById(R.id.add_new_address_input_detail_address_edit);
        defaultSwitch = findViewById(R.id.sw_default);
        confirmButton = findViewById(R.id.add_new_address_confirm_btn);

        contactNameItem.getEditText().requestFocus();
        phoneNumberItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The phone field accepts digits only, with 11 passed to the filter. PhoneUtil still
        // checks the format on confirm.
        phoneNumberItem.getEditText().setFilters(new InputFilter[]{new InputNumberFilter(11)});
    }

    @CheckLogin
    public void addNewAddress() {
        // Sends the raw texts, the last picked region and the state of the default switch.
        viewModel.addAddress(contactNameItem.getEditTextStr(),
                phoneNumberItem.getEditTextStr(),
                regionId,
                regionName,
                detailAddressEdit.getText().toString(),
                defaultSwitch.isChecked());
    }

    /**
     * Protected helper that lets subclasses preset the default switch.
     */
    protected void setDefaultChecked(boolean checked) {
        defaultSwitch.setChecked(checked);
    }

    /**
     * Protected so a subclass can supply another title; initAfterView reads it when building the
     * bar.
     */
    protected int getTitleRes() {
        return R.string.add_new_address;
    }

    /**
     * Runs the checks in order, and the first failure shows its toast and returns false. For
     * example, a valid name and phone with a 201-character detail address fails the third check.
     * The final region check fails silently, with no toast.
     */
    protected boolean validateInput() {
        if (contactNameItem.getEditTextStr().length() > Constant.MAX_NAME_LENGTH) {
            ToastHelper.show(ResourceUtil.getString(R.string.contact_name_not_more_than_twenty));
            return false;
        }
        if (!PhoneUtil.isPhoneNumber(phoneNumberItem.getEditTextStr())) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_correct_phone_number));
            return false;
        }
        if (detailAddressEdit.getText().toString().length() > 200) {
            ToastHelper.show(ResourceUtil.getString(R.string.address_not_more_than_two_hundred));
            return false;
        }
        return (regionId != null && regionName != null);
    }

    @Override
    protected void onDestroy() {
        // The isChangingConfigurations check skips the report while the activity is only being
        // recreated, for example on rotation. The caller therefore gets one result when the screen
        // really closes: success with no data, or error(null).
        if (!TextUtils.isEmpty(ccCallId) && !isChangingConfigurations()) {
            if (addressSaved) {
                com.billy.cc.core.component.CC.sendCCResult(ccCallId, com.billy.cc.core.component.CCResult.success());
            } else {
                com.billy.cc.core.component.CC.sendCCResult(ccCallId, com.billy.cc.core.component.CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
