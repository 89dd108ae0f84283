/*
 * Bottom-sheet form that adds or edits a drug user's details. showAdd makes a fresh DrugUserInfo
 * with defaults and showEdit takes an existing one; both pass through fillForm, which stores the
 * object in drugUser and copies its fields into the views. The gender group writes into that
 * object as soon as the choice changes, and the save button checks name, phone and age, writes the
 * rest of the form back into the same object, passes it to the listener from setListener and
 * dismisses. Yes/no flags are held as the strings "是" and "否", and the male choice is stored as
 * "1".
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;

public class DrugUserDialog {

    private Context context;
    private BottomSheetDialog dialog;

    private TextView mTitleView;

    private EditText mNameInput;
    private EditText mTelInput;
    private EditText mYearInput;
    private RadioGroup mGenderGroup;
    private RadioButton mMaleButton;
    private RadioButton mFemaleButton;
    private EditText mPersonalInfoInput;
    private Switch mAllergySwitch;
    private EditText mAllergyDescInput;
    private Switch mLiverSwitch;
    private Switch mRenalSwitch;
    private Switch mLactationSwitch;
    private SuperTextView mSaveButton;

    /**
     * The object being edited, shared by fillForm, the gender listener and the save handler; it is
     * changed in place, so in edit mode the caller's own instance is modified.
     */
    private DrugUserInfo drugUser;

    /**
     * Calls equals on str, so a null flag throws NullPointerException; showAdd's defaults keep new
     * entries non-null.
     */
    private boolean isYes(String str) {
        return str.equals("是");
    }

    /**
     * Turns both null and "" into "", so setText never receives null.
     */
    private String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Reverse of isYes, so a flag read by fillForm is written back in the same "是"/"否" form.
     */
    private String toYesNo(Switch toggleSwitch) {
        return toggleSwitch.isChecked() ? "是" : "否";
    }

    /**
     * A null argument returns early and leaves the previous drugUser and field contents in place.
     */
    private void fillForm(DrugUserInfo drugUser) {
        if (drugUser == null) {
            return;
        }
        this.drugUser = drugUser;

        mNameInput.setText(nullToEmpty(drugUser.patientName));
        mTelInput.setText(nullToEmpty(drugUser.patientTel));
        mYearInput.setText(nullToEmpty(drugUser.patientAge == null ? "" : drugUser.patientAge.toString()));
        mPersonalInfoInput.setText(nullToEmpty(drugUser.patientIdcard));

        mAllergyDescInput.setText(nullToEmpty(drugUser.historyAllergic));

        // patientGender must be non-null because equals is called on it; any value other than "1"
        // selects female. drugUser is assigned before this, so the gender listener fires against
        // the new object, and tracing both branches shows it leaves the stored gender unchanged.
        if (drugUser.patientGender.equals("1")) {
            mMaleButton.setChecked(true);
            mFemaleButton.setChecked(false);
        } else {
            mMaleButton.setChecked(false);
            mFemaleButton.setChecked(true);
        }

        mAllergySwitch.setChecked(isYes(drugUser.isHistoryAllergic));
        mLiverSwitch.setChecked(isYes(drugUser.liverUnusual));
        mRenalSwitch.setChecked(isYes(drugUser.renalUnusual));
        mLactationSwitch.setChecked(isYes(drugUser.lactationFlag));
    }

    private DrugUserSaveListener mListener;

    public DrugUserDialog(Context context) {
        this.context = context;

        dialog = new BottomSheetDialog(this.context);
        dialog.setContentView(R.layout.cart_dialog_edit_drug_user_info);

        View view = dialog.getContentView();
        ConstraintLayout drugUserLayout = view.findViewById(R.id.cl_edit_drug_user);

        // 动态调整高度
        ViewGroup.LayoutParams layoutParams = drugUserLayout.getLayoutParams();
        // Fixes the sheet at 70% of screen height, e.g. a 2000 px screen gives 1400 px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight() * 0.7);
        drugUserLayout.setLayoutParams(layoutParams);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mTitleView = view.findViewById(R.id.tv_edit_drug_user_info);

        mNameInput = view.findViewById(R.id.et_input_drug_user_name);
        mTelInput = view.findViewById(R.id.et_input_drug_user_tel);
        mYearInput = view.findViewById(R.id.et_input_drug_user_year);
        mGenderGroup = view.findViewById(R.id.rg_gender);
        mMaleButton = view.findViewById(R.id.rb_male);
        mFemaleButton = view.findViewById(R.id.rb_female);
        mPersonalInfoInput = view.findViewById(R.id.et_input_drug_user_personal_info);
        mAllergySwitch = view.findViewById(R.id.sw_have_allergy_history);
        mAllergyDescInput = view.findViewById(R.id.et_input_allergy_history_describe);
        mLiverSwitch = view.findViewById(R.id.sw_abnormal_liver_function);
        mRenalSwitch = view.findViewById(R.id.sw_abnormal_renal_function);
        mLactationSwitch = view.findViewById(R.id.sw_lactation_flag);
        mSaveButton = view.findViewById(R.id.tv_save_drug_user_info);

        // Gender is written to drugUser as soon as the selection changes, not on save. Choosing
        // male stores "1"; choosing female replaces a stored "1" with the localized female string
        // but leaves any other value as it is. Changes are ignored while drugUser is null.
        mGenderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (drugUser != null) {
                    if (checkedId == mMaleButton.getId()) {
                        drugUser.patientGender = "1";
                    } else if ("1".equals(drugUser.patientGender)) {
                        drugUser.patientGender = ResourceUtil.getString(R.string.female);
                    }
                }
            }
        });

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drugUser == null) {
                    return;
                }

                String name = mNameInput.getText().toString();
                String tel = mTelInput.getText().toString();
                String year = mYearInput.getText().toString();
                String idcard = mPersonalInfoInput.getText().toString();
                String allergyDesc = mAllergyDescInput.getText().toString();

                // Checks run in the order name, phone, age, and each field that passes is written
                // to drugUser before the next check. A save that fails on a later field can
                // therefore leave earlier edits on the object. The emptiness test uses the
                // untrimmed text, so input of only spaces passes and is stored as "".
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_input_drug_user_name));
                    return;
                } else {
                    drugUser.patientName = name.trim();
                }

                if (TextUtils.isEmpty(tel)) {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_input_drug_user_tel));
                    return;
                } else {
                    drugUser.patientTel = tel.trim();
                }

                // 年龄
                if (TextUtils.isEmpty(year)) {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_input_drug_user_year));
                    return;
                } else {
                    // Integer.valueOf throws NumberFormatException on text such as "12a"; " 35 "
                    // is trimmed and becomes 35.
                    drugUser.patientAge = Integer.valueOf(year.trim());
                }

                // The ID card and allergy description are stored untrimmed and may be empty, since
                // neither is checked.
                drugUser.patientIdcard = idcard;
                drugUser.isHistoryAllergic = toYesNo(mAllergySwitch);

                drugUser.historyAllergic = allergyDesc;
                drugUser.liverUnusual = toYesNo(mLiverSwitch);
                drugUser.renalUnusual = toYesNo(mRenalSwitch);
                drugUser.lactationFlag = toYesNo(mLactationSwitch);

                // The listener is optional; the sheet closes after a successful save either way.
                if (mListener != null) {
                    mListener.onSaved(drugUser);
                }

                dialog.dismiss();
            }
        });
    }

    public void setListener(DrugUserSaveListener listener) {
        this.mListener = listener;
    }

    /**
     * The defaults (male, every flag "否") give fillForm non-null values for its equals calls.
     */
    public void showAdd() {
        DrugUserInfo newEntry = new DrugUserInfo();
        newEntry.patientGender = "1";
        newEntry.isHistoryAllergic = "否";
        newEntry.liverUnusual = "否";
        newEntry.renalUnusual = "否";
        newEntry.lactationFlag = "否";
        fillForm(newEntry);
        mTitleView.setText(ResourceUtil.getString(R.string.add_drug_user_info));
        dialog.show();
    }

    /**
     * The title still changes and the sheet still opens when drugUser is null, in which case the
     * form shows whatever it held before.
     */
    public void showEdit(DrugUserInfo drugUser) {
        fillForm(drugUser);
        mTitleView.setText(ResourceUtil.getString(R.string.edit_drug_user_info));
        dialog.show();
    }

    public interface DrugUserSaveListener {
        void onSaved(DrugUserInfo drugUserInfo);
    }
}
