/*
 * Lets the user enter a drug user's details and saves them through the activity-scoped
 * DrugUserViewModel. initData looks up the views and defaults the gender to male, and initListener
 * wires the back button, the gender group and the save button. A save tap checks name, phone and
 * age in that order and writes each into the shared drugUserInfo as it goes. It then copies the
 * optional text and the four switches, and calls saveDrugUser. The screen closes only when the
 * view model later emits a result event.
 */
package com.alrizo.nortenix.component_cart.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.lifecycle.ViewModelProviders;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.component_cart.vm.DrugUserViewModel;
import com.alrizo.nortenix.component_cart.vm.QuickInquiryViewModel;

public class EditDrugUserInfoFragment extends AppFragment<QuickInquiryViewModel> {

    /**
     * One instance is reused by every save tap, so fields written by an earlier attempt stay until
     * a later one overwrites them.
     */
    private DrugUserInfo drugUserInfo = new DrugUserInfo();

    private DrugUserViewModel drugUserViewModel;
    // 返回
    private ImageView backIcon;

    // 姓名
    private EditText drugUserNameInput;
    // 手机号
    private EditText telInput;
    // 年龄
    private EditText yearInput;

    // 性别
    private RadioGroup genderGroup;
    private RadioButton maleButton;

    // 身份证号
    private EditText personalInfoInput;
    // 是否有药物过敏史
    private Switch allergySwitch;
    // 药物过敏描述
    private EditText allergyDescribeInput;

    // 肝功能异常
    private Switch liverSwitch;
    // 肾功能异常
    private Switch renalSwitch;
    // 哺乳期标识
    private Switch lactationSwitch;

    // 保存用户信息
    private SuperTextView saveButton;

    public static EditDrugUserInfoFragment newInstance() {
        return new EditDrugUserInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_fragment_edit_drug_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Scoped to the host activity, so this fragment shares the instance with anything else in
        // that activity that asks for DrugUserViewModel.
        drugUserViewModel = ViewModelProviders.of(getActivity()).get(DrugUserViewModel.class);

        backIcon = rootView.findViewById(R.id.iv_back);
        drugUserNameInput = rootView.findViewById(R.id.et_input_drug_user_name);
        telInput = rootView.findViewById(R.id.et_input_drug_user_tel);
        yearInput = rootView.findViewById(R.id.et_input_drug_user_year);
        genderGroup = rootView.findViewById(R.id.rg_gender);
        maleButton = rootView.findViewById(R.id.rb_male);
        RadioButton femaleButton = rootView.findViewById(R.id.rb_female);

        personalInfoInput = rootView.findViewById(R.id.et_input_drug_user_personal_info);
        allergySwitch = rootView.findViewById(R.id.sw_have_allergy_history);
        allergyDescribeInput = rootView.findViewById(R.id.et_input_allergy_history_describe);

        liverSwitch = rootView.findViewById(R.id.sw_abnormal_liver_function);
        renalSwitch = rootView.findViewById(R.id.sw_abnormal_renal_function);
        lactationSwitch = rootView.findViewById(R.id.sw_lactation_flag);
        saveButton = rootView.findViewById(R.id.tv_save_drug_user_info);

        // The group's listener runs only when the selection changes, so this default makes an
        // untouched form save as male.
        drugUserInfo.patientGender = ResourceUtil.getString(R.string.male);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(v -> popTopFragment());

        genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than maleButton's maps to the female string.
            drugUserInfo.patientGender = ResourceUtil.getString(checkedId == maleButton.getId() ? R.string.male : R.string.female);
        });

        // The required fields are checked in order; the first empty one shows its prompt and
        // returns, so nothing is saved. Fields that already passed stay written on drugUserInfo,
        // e.g. a filled name with an empty phone sets patientName and then stops.
        saveButton.setOnClickListener(v -> {
            String name = drugUserNameInput.getText().toString();
            String tel = telInput.getText().toString();
            String year = yearInput.getText().toString();
            String idCard = personalInfoInput.getText().toString();
            String historyAllergic = allergyDescribeInput.getText().toString();

            if (TextUtils.isEmpty(name)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_input_drug_user_name));
                return;
            } else {
                drugUserInfo.patientName = name.trim();
            }

            if (TextUtils.isEmpty(tel)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_input_drug_user_tel));
                return;
            } else {
                drugUserInfo.patientTel = tel.trim();
            }

            if (TextUtils.isEmpty(year)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_input_drug_user_year));
                return;
            } else {
                drugUserInfo.patientAge = Integer.valueOf(year.trim());
            }

            // The ID card and allergy description are optional and stored exactly as typed,
            // without trimming. The description is stored whatever the allergy switch shows.
            drugUserInfo.patientIdcard = idCard;
            drugUserInfo.isHistoryAllergic = toYesNo(allergySwitch);
            drugUserInfo.historyAllergic = historyAllergic;
            drugUserInfo.liverUnusual = toYesNo(liverSwitch);
            drugUserInfo.renalUnusual = toYesNo(renalSwitch);
            drugUserInfo.lactationFlag = toYesNo(lactationSwitch);

            // The fragment is not closed here; closing waits for the view model's result event.
            drugUserViewModel.saveDrugUser(drugUserInfo);
        });

        // Every emitted event pops the fragment, and the event's content is not inspected.
        drugUserViewModel.getResultEvent().observe(this, resultEvent -> {
            popTopFragment();
        });
    }

    /**
     * Flags go out as the strings "是" when the switch is checked and "否" when it is not, not as
     * booleans.
     */
    private String toYesNo (Switch s) {
        return s.isChecked() ? "是" : "否";
    }
}
