/*
 * Shows past quick consultations with doctor avatar, name, department, a coloured status,
 * diagnosis, patient and creation time. convert first maps the status code to a label and a
 * colour, then fills every view from the record.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryRecordInfo;

import image.loader.ImageLoader;

/**
 * 快速问诊记录Adapter
 */
public class QuickInquiryRecordRvAdapter extends BaseRvAdapter<QuickInquiryRecordInfo> {

    public QuickInquiryRecordRvAdapter() {
        super(R.layout.cart_item_rv_quick_inquiry_record);
    }

    @Override
    public void convert(BaseRvViewHolder holder, QuickInquiryRecordInfo item, int position) {
        int descriptionStatus;
        int color;
        // Any status other than the two constants, including unknown codes, falls into the
        // finished label and its colour.
        int status = item.getStatus();
        // 1: 进行中, 2: 已失效, 其他: 已完成
        if (status == QuickInquiryRecordInfo.STATUS_IN_PROGRESS) {
            descriptionStatus = R.string.cart_quick_inquiry_record_in_progress;
            color = R.color.color_ff742a;
        } else if (status == QuickInquiryRecordInfo.STATUS_INVALID) {
            descriptionStatus = R.string.cart_quick_inquiry_record_invalid;
            color = R.color.color_999999;
        } else {
            descriptionStatus = R.string.order_finish;
            color = R.color.color_3ebd73;
        }

        ViewHolderHelper helper = holder.getHelper();
        // The doctor avatar loads with cropping enabled.
        helper.setImage(R.id.iv_quick_inquiry_record_doctor, item.doctorAvatar, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String path) {
                ImageLoader requestBuilder = ImageLoader.create();
                requestBuilder.load(path);
                requestBuilder.enableCrop();
                requestBuilder.into(imageView);
            }
        });
        // Doctor name, department and diagnosis pass through nullToEmpty, so a missing value
        // prints blank. The patient name and creation date are passed to their format strings
        // directly.
        helper.setText(R.id.tv_quick_inquiry_record_doctor, nullToEmpty(item.doctorName));
        helper.setText(R.id.tv_quick_inquiry_record_department, nullToEmpty(item.departName));
        helper.setText(R.id.tv_quick_inquiry_record_status, ResourceUtil.getString(descriptionStatus));
        helper.setTextColor(R.id.tv_quick_inquiry_record_status, ResourceUtil.getColor(color));
        // The diagnosis is placed into a formatted resource string, so the label stays even when
        // the diagnosis is empty.
        helper.setText(R.id.tv_quick_inquiry_record_diagnosis, ResourceUtil.getFormattedString(R.string.cart_quick_inquiry_record_diagnosis, nullToEmpty(item.diagnose)));
        helper.setText(R.id.tv_quick_inquiry_record_patient, ResourceUtil.getFormattedString(R.string.cart_quick_inquiry_record_patient, item.patientName));
        helper.setText(R.id.tv_quick_inquiry_record_time, ResourceUtil.getFormattedString(R.string.cart_quick_inquiry_record_time, item.createDate));
    }

    /**
     * Returns "" for null and the input unchanged otherwise.
     */
    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

}
