/*
 * Shows one prescription's detail, passed in as a PrescriptionDetail navigation parameter.
 * initView finds the views, and initData builds the preview dialog, downloader and picture adapter
 * and then binds the detail. initListener connects taps on check images and on the prescription
 * image to the enlarged preview, and the preview's save action to the downloader. Because initData
 * uses views from initView and initListener uses objects from initData, the base class must call
 * them in that order. initAfterView builds a navigation bar whose left arrow closes the page.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.baselibrary.widget.shape.ShapeConstraintLayout;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.PrescriptionDetail;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.dialog.ShowImageDialog;
import com.alrizo.nortenix.component_cart.ui.adapter.PrescriptionPictureAdapter;
import com.alrizo.nortenix.component_cart.util.DownloadImageUtil;
import com.alrizo.nortenix.component_cart.vm.DrugUserViewModel;
import image.loader.ImageLoader;

/**
 * 处方详情页面.
 */
public class PrescriptionDetailActivity extends AppActivity<DrugUserViewModel> {
    /**
     * 个人信息.
     */
    private ShapeConstraintLayout memberInfoLayout;
    /**
     * Medication user fields filled by bindDetail from MemberInfo; when MemberInfo is null only
     * memberInfoLayout is hidden and these fields keep their layout text.
     */
    private TextView patientNameText;
    private TextView patientTelText;
    private TextView patientAgeText;
    private TextView patientGenderText;
    private TextView personalInfoText;
    private TextView allergyHistoryFlagText;
    private TextView allergyDescribeText;
    private TextView liverFunctionText;
    private TextView renalFunctionText;
    private TextView lactationFlagText;
    /**
     * The label and grid are hidden together when the member has no check image URLs.
     */
    private TextView pictureLabelText;
    private NGridView pictureGridView;
    /**
     * Four fixed description views that bindDetail hides when the detail has no RecipelInfo.
     */
    private TextView describeText13;
    private TextView describeText14;
    private TextView describeText15;
    private TextView describeText16;

    /**
     * 检查进度信息.
     */
    private TextView checkProgressText;
    /**
     * 就诊医生信息.
     */
    private TextView doctorText;
    /**
     * 就诊科室信息.
     */
    private TextView departmentText;
    /**
     * 检查结果信息.
     */
    private TextView checkResultText;

    /**
     * 处方信息.
     */
    private FrameLayout prescriptionContainer;
    /**
     * 处方图片.
     */
    private ImageView prescriptionImageView;
    /**
     * 检查资料图片列表数据源.
     */
    private PrescriptionPictureAdapter pictureAdapter;
    /**
     * 图片放大显示工具类.
     */
    private ShowImageDialog imagePreviewHelper;
    /**
     * 图片下载工具类.
     */
    private DownloadImageUtil imageDownloader;
    /**
     * 处方详情数据.
     */
    private PrescriptionDetail prescriptionDetail;

    // 绑定处方详情数据
    private void bindDetail(PrescriptionDetail detail) {
        // With no detail, every view keeps the text and visibility it had in the inflated layout.
        if (detail == null) {
            return;
        }
        PrescriptionDetail.MemberInfo memberInfo = detail.memberInfo;
        PrescriptionDetail.RecipelInfo recipelInfo = detail.recipelInfo;
        // 绑定服药人信息数据
        if (memberInfo == null) {
            memberInfoLayout.setVisibility(View.GONE);
        } else {
            // 服药人基本信息
            patientNameText.setText(memberInfo.patientName);
            // The phone number is shown in the form PhoneUtil.format returns.
            patientTelText.setText(PhoneUtil.format(memberInfo.patientTel));
            patientAgeText.setText(memberInfo.patientAge.toString());
            // A patientGender of "1" shows the male string; any other value, for example "2",
            // shows female.
            patientGenderText.setText(ResourceUtil.getString(
                    memberInfo.patientGender.equals("1") ? R.string.male : R.string.female));
            // 服药人个人隐私信息描述
            personalInfoText.setText(TextUtils.isEmpty(memberInfo.patientIdcard) ? "无" : memberInfo.patientIdcard);
            allergyHistoryFlagText.setText(memberInfo.isHistoryAllergic);
            // An empty or null ID card number and allergy description both fall back to the
            // placeholder "无"; the flag texts around them are shown as given.
            allergyDescribeText.setText(TextUtils.isEmpty(memberInfo.historyAllergic) ? "无" : memberInfo.historyAllergic);
            liverFunctionText.setText(memberInfo.liverUnusual);
            renalFunctionText.setText(memberInfo.renalUnusual);
            lactationFlagText.setText(memberInfo.lactationFlag);
            // 检查资料图片列表
            if (memberInfo.checkUrls.size() == 0) {
                // Reached when checkUrls has zero entries, so no empty grid area is shown.
                pictureLabelText.setVisibility(View.GONE);
                pictureGridView.setVisibility(View.GONE);
            } else {
                // The adapter takes the URL list, and notifyDataSetChanged makes the grid redraw
                // with it.
                pictureAdapter.setData(memberInfo.checkUrls);
                pictureAdapter.notifyDataSetChanged();
            }
        }
        // 绑定处方信息
        if (recipelInfo == null) {
            // 状态描述Label
            checkProgressText.setText(detail.label);
            // Without RecipelInfo, the progress text falls back to the detail's label and every
            // prescription view is hidden, including the tappable image container.
            describeText13.setVisibility(View.GONE);
            describeText14.setVisibility(View.GONE);
            describeText15.setVisibility(View.GONE);
            describeText16.setVisibility(View.GONE);
            // 就诊医生信息
            doctorText.setVisibility(View.GONE);
            // 就诊科室信息
            departmentText.setVisibility(View.GONE);
            // 检查结果信息
            checkResultText.setVisibility(View.GONE);
            // 处方图片
            prescriptionContainer.setVisibility(View.GONE);
        } else {
            // 检查进度信息
            checkProgressText.setText(recipelInfo.rpMsg);
            // 就诊医生信息
            doctorText.setText(recipelInfo.doctorName);
            // 就诊科室信息
            departmentText.setText(recipelInfo.departName);
            // 检查结果信息
            checkResultText.setText(recipelInfo.diagnose);
            // The prescription image loads with 2dp corners converted to pixels, and shows the
            // default product drawable both while loading and when loading fails.
            ImageLoader builder = ImageLoader.create();
            builder.load(recipelInfo.rpUrl);
            builder.setRoundCorners(DensityUtil.dp2px(2.0F), false);
            builder.setErrorRes(R.drawable.ic_default_product);
            builder.setPlaceholderRes(R.drawable.ic_default_product);
            builder.into(prescriptionImageView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_prescription_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when no detail was passed; in that case bindDetail changes nothing and the
        // prescription click handler returns early.
        prescriptionDetail = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
        imagePreviewHelper = new ShowImageDialog(this);
        imageDownloader = new DownloadImageUtil(getLifecycle());
        pictureAdapter = new PrescriptionPictureAdapter(this);
        // pictureGridView is assigned in initView, so this line relies on initView having run
        // first.
        pictureGridView.setAdapter(pictureAdapter);
        bindDetail(prescriptionDetail);
    }

    @Override
    protected void initListener() {
        // pictureAdapter and imagePreviewHelper are created in initData, so this method must run
        // after it.
        pictureAdapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<String>() {
            @Override
            public void onViewClick(View view, String imageUrl, int position) {
                // Tapping a check image opens that URL enlarged in the preview dialog.
                imagePreviewHelper.showImage(imageUrl);
            }
        });
        prescriptionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail is read from the field at click time; a missing RecipelInfo or an
                // empty rpUrl ends the click without opening a preview.
                PrescriptionDetail.RecipelInfo recipelInfo = prescriptionDetail == null ? null : prescriptionDetail.recipelInfo;
                if (recipelInfo == null) {
                    return;
                }
                String rpUrl = recipelInfo.rpUrl;
                if (TextUtils.isEmpty(rpUrl)) {
                    return;
                }
                imagePreviewHelper.showImage(rpUrl);
            }
        });
        imagePreviewHelper.setListener(new ShowImageDialog.OnSaveListener() {
            @Override
            public void onSave(String imageUrl) {
                // Saving from the preview, for check images and the prescription alike, hands the
                // URL to the downloader built with this activity's lifecycle.
                imageDownloader.downloadImage(PrescriptionDetailActivity.this, imageUrl);
            }
        });
    }

    @Override
    protected void initAfterView() {
        // The bar shows the prescription detail title, a black left arrow that finishes the page,
        // and dark status bar content.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.prescription_detail);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        // 个人信息
        memberInfoLayout = findViewById(R.id.cl_member_info);
        patientNameText = findViewById(R.id.tv_drug_user_name);
        patientTelText = findViewById(R.id.tv_drug_user_tel);
        patientAgeText = findViewById(R.id.tv_drug_user_year);
        patientGenderText = findViewById(R.id.tv_drug_user_gender);
        // 个人隐私信息
        personalInfoText = findViewById(R.id.tv_user_personal_info);
        // 过敏史标识
        allergyHistoryFlagText = findViewById(R.id.tv_have_allergy_history);
        // 过敏史描述
        allergyDescribeText = findViewById(R.id.tv_allergy_history_describe);
        // 肝功能不正常
        liverFunctionText = findViewById(R.id.tv_abnormal_liver_function);
        // 肾功能不正常
        renalFunctionText = findViewById(R.id.tv_abnormal_renal_function);
        // 哺乳期标识
        lactationFlagText = findViewById(R.id.tv_lactation_flag);
        // 检查资料图片
        pictureLabelText = findViewById(R.id.tv_describe_11);
        pictureGridView = findViewById(R.id.gv_upload_picture);

        // 处方基础信息
        ShapeConstraintLayout prescriptionInfoLayout = findViewById(R.id.cl_recipel_info);
        // 检查进度信息
        checkProgressText = findViewById(R.id.tv_check_progress);
        // 就诊医生信息
        doctorText = findViewById(R.id.tv_doctor);
        // 就诊科室信息
        departmentText = findViewById(R.id.tv_department);
        // 检查结果信息
        checkResultText = findViewById(R.id.tv_check_result);

        // 处方图片
        prescriptionContainer = findViewById(R.id.fl_prescription);
        // prescriptionContainer is the tap target for the enlarged view, and prescriptionImageView
        // receives the image that bindDetail loads.
        prescriptionImageView = findViewById(R.id.iv_prescription);
        describeText13 = findViewById(R.id.tv_describe_13);
        describeText14 = findViewById(R.id.tv_describe_14);
        describeText15 = findViewById(R.id.tv_describe_15);
        describeText16 = findViewById(R.id.tv_describe_16);
    }
}
