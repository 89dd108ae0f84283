/*
 * Collects return shipping details for an after-sales order, submits them through
 * AfterSalesViewModel, then reports the outcome to the component call that opened the screen. On
 * start it reads the call id and a parameter stored under "CC_NULL_KEY", which becomes the first
 * argument of submitSendBack. The logistics company is picked in another component, and
 * LogisticsCompanyCallback writes the result back into selectedCompany. The region comes from a
 * CityPickerDialog shown whenever city data arrives. A send-back result event sets sendBackDone
 * and finishes, and onDestroy reports success or error to the caller based on that flag.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.common.aop.click.SingleClick;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.InputNumberFilter;
import com.nortenix.baselibrary.util.ListUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.SwitchView;
import com.nortenix.framelibrary.widget.citypicker.CityInfo;
import com.nortenix.framelibrary.widget.citypicker.CityPickerDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.LogisticsCompany;
import com.alrizo.nortenix.component_my.helper.ImagePicker;
import com.alrizo.nortenix.component_my.ui.adapter.AfterSalesPictureAdapter;
import com.alrizo.nortenix.component_my.vm.AfterSalesViewModel;
import com.alrizo.nortenix.component_my.widget.picture.SelectPictureGridView;

import java.io.File;

/**
 * 售后退货填写物流
 */
public class FillOutReturnLogisticsActivity extends AppActivity<AfterSalesViewModel> {
    private EnhancedItem logisticsNumberItem;
    /**
     * Package-private so LogisticsCompanyCallback can show the chosen company's name on it.
     */
    EnhancedItem logisticsCompanyItem;
    private EnhancedItem phoneNumberItem;
    private EnhancedItem returnInstructionsItem;

    private SelectPictureGridView pictureGrid;

    private SwitchView logisticsSwitch;
    private SuperTextView addContactWayText;
    private EnhancedItem contactNameItem;
    private EnhancedItem contactPhoneItem;
    private EnhancedItem regionItem;
    private LinearLayout contactAddressLayout;
    private EditText contactAddressEdit;

    private ShapeButton commitButton;

    private ImagePicker pictureHelper;
    private CityPickerDialog cityPicker;

    /**
     * Empty when the screen was not opened by a component call; onDestroy then sends no result.
     */
    private String ccCallId;
    /**
     * Passed unchanged as the first argument of every submitSendBack call.
     */
    private String ccCallbackKey;

    /** 换货方式切换 */
    private boolean contactWayOff = true;
    /** 选中的物流公司 */
    LogisticsCompany selectedCompany;
    /** 选中地区 */
    private String selectedRegion = null;

    /** 售后发货是否完成 */
    private boolean sendBackDone = false;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_fill_out_return_logistics;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ccCallId = CCUtil.getNavigateCallId(this);
        ccCallbackKey = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
    }

    @Override
    protected void initListener() {
        logisticsCompanyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToLogisticsCompany(v);
            }
        });

        pictureHelper.setFileCallback(new ImagePicker.FileCallback() {
            @Override
            public void onFileSelected(File file) {
                viewModel.uploadPicture(file);
            }
        });
        pictureGrid.setOnSelectPictureListener(new SelectPictureGridView.OnPictureChangedListener() {
            @Override
            public void onChanged() {
                pictureHelper.showPickDialog();
            }
        });

        // contactWayOff mirrors the switch. When the switch is opened, contactWayOff becomes true
        // and the five contact views are set to GONE; when it is closed, they become VISIBLE.
        // Before the first tap the flag is true and the views keep their layout visibility.
        logisticsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactWayOff = logisticsSwitch.isOpened();
                final int arg = contactWayOff ? View.GONE : View.VISIBLE;
                addContactWayText.setVisibility(arg);
                contactNameItem.setVisibility(arg);
                contactPhoneItem.setVisibility(arg);
                regionItem.setVisibility(arg);
                contactAddressLayout.setVisibility(arg);
            }
        });

        // A tap only requests city data; the dialog appears later, when the city data event fires.
        regionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.loadCityData();
            }
        });

        // The button and any call to onLoadRetry send the same request.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadRetry();
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_UPLOAD_PICTURE":
                        pictureGrid.addPicture((String) event.getData());
                        break;

                    case "RESULT_CODE_SEND_BACK":
                        // Set before finish so that onDestroy reports success instead of an error.
                        sendBackDone = true;
                        //发货完成，关闭当前界面
                        finish();
                        break;
                }
            }
        });

        viewModel.getCityDataEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // The dialog and its pick listener are built once, on the first city data event,
                // and reused afterwards; the event's payload is not read here.
                if (cityPicker == null) {
                    cityPicker = new CityPickerDialog(FillOutReturnLogisticsActivity.this);
                    cityPicker.setOnCityPickListener(new CityPickerDialog.OnCityPickListener() {
                        @Override
                        public void onCityPick(CityInfo cityInfo) {
                            // The full name is kept for submission and shown in the region item;
                            // it stays null until a city is picked.
                            selectedRegion = cityInfo.fullName;
                            regionItem.setCenterText(selectedRegion);
                        }
                    });
                }

                cityPicker.show();
            }
        });
    }

    /**
     * Starts the MY component's NAVIGATE_LOGISTICS_COMPANY action asynchronously; its result
     * arrives on the main thread in LogisticsCompanyCallback, which updates selectedCompany.
     */
    @SingleClick
    private void navigateToLogisticsCompany(View v) {
        CC.obtainBuilder("MY")
                .setActionName("NAVIGATE_LOGISTICS_COMPANY")
                .build()
                .callAsyncCallbackOnMainThread(new LogisticsCompanyCallback(this));
    }

    /**
     * Static forwarder to navigateToLogisticsCompany; the JoinPoint argument is not used.
     */
    static final void jumpToLogisticsCompany(FillOutReturnLogisticsActivity activity, View v, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigateToLogisticsCompany(v);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.fill_out_return_logistics);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        logisticsNumberItem = findViewById(R.id.fill_out_logistics_number_item);
        logisticsCompanyItem = findViewById(R.id.choose_logistics_company_item);
        phoneNumberItem = findViewById(R.id.input_phone_number_item);
        returnInstructionsItem = findViewById(R.id.return_instructions_item);
        pictureGrid = findViewById(R.id.fill_out_return_logistics_gv);
        logisticsSwitch = findViewById(R.id.fill_out_return_logistics_sv);
        addContactWayText = findViewById(R.id.add_new_contact_way_tv);
        contactNameItem = findViewById(R.id.input_contact_name_item);
        contactPhoneItem = findViewById(R.id.input_contact_phone_number_item);
        regionItem = findViewById(R.id.choose_region_item);
        contactAddressLayout = findViewById(R.id.input_contact_address_ll);
        contactAddressEdit = findViewById(R.id.input_contact_address_edit);
        commitButton = findViewById(R.id.fill_out_return_logistics_commit_btn);

        pictureGrid.setSelectPictureGvAdapter(new AfterSalesPictureAdapter(this));
        // Created here, before initListener registers the file callback on it.
        pictureHelper = new ImagePicker(this, false);

        // Both phone fields get the same numeric input type and the same InputNumberFilter(11)
        // filter.
        phoneNumberItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumberItem.getEditText().setFilters(new InputFilter[]{new InputNumberFilter(11)});
        contactPhoneItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        contactPhoneItem.getEditText().setFilters(new InputFilter[]{new InputNumberFilter(11)});
    }

    @Override
    protected void onLoadRetry() {
        // Fields are sent as raw strings, with the picture list joined into one string by
        // ListUtil.join. selectedCompany and selectedRegion are null if nothing was picked. The
        // contact fields are sent even when contactWayOff is true.
        viewModel.submitSendBack(
                ccCallbackKey,
                logisticsNumberItem.getEditTextStr(),
                selectedCompany,
                phoneNumberItem.getEditTextStr(),
                returnInstructionsItem.getEditTextStr(),
                ListUtil.join(pictureGrid.getImageList()),
                contactWayOff,
                contactNameItem.getEditTextStr(),
                contactPhoneItem.getEditTextStr(),
                selectedRegion,
                contactAddressEdit.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pictureHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Skipped when there is no call id or the activity is only being recreated for a
        // configuration change, so a rotation does not send a result.
        if (!TextUtils.isEmpty(ccCallId) && !isChangingConfigurations()) {
            if (sendBackDone) {
                CC.sendCCResult(ccCallId, CCResult.success());
            } else {
                CC.sendCCResult(ccCallId, CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
