/*
 * Runs an epidemic registration form. It loads prefilled details through EpidemicRegisterViewModel
 * using the caller's CC navigation id, lets the user fill in or pick a person, temperature,
 * symptom, sojourn answer and region, and submits a single EpidemicSubmitInfo. The submitInfo
 * field is the shared state: tag clicks, the radio group and the city picker write into it as they
 * happen, while the text fields are copied in only at submit time. Picking a person takes two
 * steps: DrugUserViewModel fetches the list, then a CC call to the CART component returns the
 * chosen entry. initView must run before initData and initListener, because both use the views and
 * drugUserViewModel that it creates.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.InputLengthFilter;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.AgreementText;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.citypicker.CityInfo;
import com.nortenix.framelibrary.widget.citypicker.CityPickerDialog;
import com.nortenix.framelibrary.widget.flowLayout.FlowLayout;
import com.nortenix.framelibrary.widget.flowLayout.TagFlowLayout;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.component_cart.entity.EpidemicSubmitInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.SymptomTagAdapter;
import com.alrizo.nortenix.component_cart.vm.DrugUserViewModel;
import com.alrizo.nortenix.component_cart.vm.EpidemicRegisterViewModel;

import java.util.List;

public class EpidemicRegisterActivity extends AppActivity<EpidemicRegisterViewModel> {

    private EditText nameInput;
    private ImageView choosePersonView;
    private EditText mobileInput;
    private EditText idcardInput;
    private EditText temperatureInput;
    private TagFlowLayout symptomsLayout;
    private EditText symptomsInput;
    private TextView describeText;
    private RadioGroup sojournGroup;
    private RadioButton yesButton;
    private TextView regionText;
    private EditText addressInput;
    private CheckBox hintCheckBox;
    private ShapeButton submitButton;
    /**
     * Built once per activity instance as the fields initialize; initView applies it to the first
     * character of the description text.
     */
    private ForegroundColorSpan hintSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ff2d2d));
    private CityPickerDialog cityPickerDialog;
    private SymptomTagAdapter symptomsAdapter;
    /**
     * Navigation parameter read in initData and passed to both the load call and the submit call;
     * it is null when the caller supplied none.
     */
    private String callbackId;
    /**
     * Mutable form state used by every listener. The load-result handler replaces the whole
     * object, so anything written into the previous instance before that event (a tapped symptom,
     * the sojourn answer or a picked region) is not carried over.
     */
    private EpidemicSubmitInfo submitInfo = new EpidemicSubmitInfo();
    private DrugUserViewModel drugUserViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_epidemic_register;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Reads the unnamed CC navigation parameter with a null default. The next lines use
        // symptomsLayout, so initView must already have run.
        callbackId = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
        symptomsAdapter = new SymptomTagAdapter(this);
        symptomsLayout.setAdapter(symptomsAdapter);

        // Asynchronous; the prefilled data arrives later through getMessageEvent with status
        // RESULT_CODE_GET_ORDER_EPIDEMIC_INFO.
        viewModel.loadEpidemicInfo(callbackId);
    }

    @Override
    protected void initListener() {
        choosePersonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the fetch; the chooser opens once drugUserViewModel posts
                // RESULT_CODE_GET_DRUG_USER_INFO_LIST, which is handled below.
                drugUserViewModel.fetchDrugUserList();
            }
        });

        symptomsLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String symptoms = symptomsAdapter.getItem(position);
                // The tapped tag text goes into submitInfo at once and is mirrored in the
                // free-text box.
                submitInfo.symptom = symptoms;
                symptomsInput.setText(symptoms);
                // For the tag whose text equals R.string.epidemic_4, the box shows R.string.normal
                // instead. submitInfo.symptom keeps the tag text only until submit, where the
                // non-empty box overrides it, so R.string.normal is sent unless the user edits the
                // box.
                if (getString(R.string.epidemic_4).equals(submitInfo.symptom)) {
                    symptomsInput.setText(getString(R.string.normal));
                }
                return false;
            }
        });

        sojournGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // True only when the checked id is the yes button's id; any other id, including -1
                // when the group is cleared, stores false.
                submitInfo.isSojourn = (checkedId == yesButton.getId());
            }
        });

        regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is asynchronous; the dialog appears from the getResultEvent observer
                // once the data is ready.
                viewModel.loadCityData();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked with a toast until the agreement box is checked, and
                // nothing is copied into submitInfo in that case.
                if (!hintCheckBox.isChecked()) {
                    ToastHelper.show(getString(R.string.epidemic_register_hint_2));
                    return;
                }

                submitInfo.name = nameInput.getText().toString();
                submitInfo.mobile = mobileInput.getText().toString();
                submitInfo.idcard = idcardInput.getText().toString();
                // Empty or invalid temperature text becomes 0, the same value the load handler
                // treats as no temperature.
                submitInfo.temperature = getTemperature();
                // A blank box keeps whatever symptom a tag click or the load handler set, instead
                // of sending an empty string.
                if (!TextUtils.isEmpty(symptomsInput.getText())) {
                    submitInfo.symptom = symptomsInput.getText().toString();
                }
                submitInfo.address = addressInput.getText().toString();
                // The outcome returns as RESULT_CODE_SUBMIT_EPIDEMIC_INFO, which shows a toast and
                // closes the screen.
                viewModel.submitEpidemicInfo(callbackId, submitInfo);
            }
        });

        viewModel.getResultEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // The event's contents are not read, so every emission opens the picker. The
                // dialog and its listener are created lazily on the first emission and reused
                // after that.
                if (cityPickerDialog == null) {
                    cityPickerDialog = new CityPickerDialog(EpidemicRegisterActivity.this);
                    cityPickerDialog.setOnCityPickListener(new CityPickerDialog.OnCityPickListener() {
                        @Override
                        public void onCityPick(CityInfo cityInfo) {
                            regionText.setText(cityInfo.fullName);
                            // The region id and display name are stored together, so the submitted
                            // areaId and areaName come from the same pick.
                            submitInfo.areaId = cityInfo.id;
                            submitInfo.areaName = cityInfo.fullName;
                        }
                    });
                }
                cityPickerDialog.show();
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_GET_ORDER_EPIDEMIC_INFO":
                        // Replaces submitInfo with the loaded object, then sets its symptom to
                        // R.string.normal whatever was loaded.
                        submitInfo = (EpidemicSubmitInfo) event.getData();
                        submitInfo.symptom = getString(R.string.normal);
                        nameInput.setText(submitInfo.name);
                        mobileInput.setText(submitInfo.mobile);
                        idcardInput.setText(submitInfo.idcard);
                        // A temperature of 0 is not written into the field, so the user sees an
                        // empty box rather than 0.0.
                        if (submitInfo.temperature != 0) {
                            temperatureInput.setText(String.valueOf(submitInfo.temperature));
                        }
                        regionText.setText(submitInfo.areaName);
                        addressInput.setText(submitInfo.address);
                        break;
                    case "RESULT_CODE_SUBMIT_EPIDEMIC_INFO":
                        ToastHelper.show(getString(R.string.commit_success));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        drugUserViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_GET_DRUG_USER_INFO_LIST":
                        List<DrugUserInfo> list = (List<DrugUserInfo>) event.getData();
                        // Passes the fetched list as the unnamed parameter to the CART component's
                        // chooser action. The callback runs on the main thread, so it can set
                        // views directly.
                        CC.Builder builder = CC.obtainBuilder("CART");
                        builder.setActionName("NAVIGATE_CHOOSE_DRUG_USER_INFO");
                        builder.setParamWithNoKey(list);
                        builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult callResult) {
                                // Returns early unless callResult.isSuccess() is true, leaving the form
                                // untouched.
                                if (!callResult.isSuccess()) {
                                    return;
                                }
                                List<DrugUserInfo> list = (List<DrugUserInfo>) callResult.getDataItemWithNoKey();
                                // The view model selects the chosen entry from the returned list.
                                // Its name, phone and ID number overwrite both submitInfo and the
                                // three inputs; the other form fields are untouched.
                                DrugUserInfo info = drugUserViewModel.getChosenDrugUser(list);
                                submitInfo.name = info.patientName;
                                submitInfo.mobile = info.patientTel;
                                submitInfo.idcard = info.patientIdcard;
                                nameInput.setText(submitInfo.name);
                                mobileInput.setText(submitInfo.mobile);
                                idcardInput.setText(submitInfo.idcard);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        // The back icon on the left finishes the activity without submitting.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.epidemic_register);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        nameInput = findViewById(R.id.et_input_drug_user_name);
        choosePersonView = findViewById(R.id.iv_choose_person_info);
        mobileInput = findViewById(R.id.et_input_drug_user_tel);
        idcardInput = findViewById(R.id.et_input_personal_info_number);
        temperatureInput = findViewById(R.id.et_input_today_body_temperature);
        symptomsLayout = findViewById(R.id.fl_symptoms);
        symptomsInput = findViewById(R.id.et_input_symptoms);
        describeText = findViewById(R.id.tv_describe_6);
        sojournGroup = findViewById(R.id.rg_yes_or_no);
        yesButton = findViewById(R.id.rb_yes);
        RadioButton noButton = findViewById(R.id.rb_no);
        regionText = findViewById(R.id.tv_choose_region);
        addressInput = findViewById(R.id.et_input_detail_address);
        hintCheckBox = findViewById(R.id.cb_hint);
        submitButton = findViewById(R.id.btn_submit);
        // 手机号码最大长度限制
        mobileInput.setFilters(new InputFilter[]{new InputLengthFilter(11)});
        // Fills the agreement checkbox label with HTML tip text from AgreementText.
        AgreementText.setHtmlText(hintCheckBox, AgreementText.getKnowledgeTipText());
        SpannableString ss = new SpannableString(getString(R.string.epidemic_register_hint_1));
        // Colors only the first character, the range [0, 1), using hintSpan.
        ss.setSpan(hintSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        describeText.setText(ss);

        // Created last in initView; initListener relies on it being non-null when it registers the
        // click handler and observer.
        drugUserViewModel = createViewModel(DrugUserViewModel.class);
    }

    /**
     * Empty or unparsable text gives 0; otherwise surrounding spaces are trimmed, e.g. " 36.5 " gives 36.5f.
     */
    private float getTemperature() {
        String temperatureText = temperatureInput.getText().toString().trim();
        if (TextUtils.isEmpty(temperatureText)) {
            return 0;
        }
        try {
            return Float.valueOf(temperatureText);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
