/*
 * Renders one key/value row per PrescriptionContent for the prescription card's nested list, which
 * QuickInquiryPrescriptionViewBinder fills with a patient row first and then the prescription's
 * non-null entries.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryPrescriptionDetail;

/**
 * 处方内容单独的列表
 */
public class PrescriptionContentRvAdapter extends BaseListAdapter<QuickInquiryPrescriptionDetail.PrescriptionContent> {

    public PrescriptionContentRvAdapter(Context context) {
        super(context, R.layout.cart_item_quick_inquiry_prescription_content);
    }

    @Override
    public void bindView(ViewHolder viewHolder, int position, QuickInquiryPrescriptionDetail.PrescriptionContent content) {
        ViewHolderHelper helper = viewHolder.getHelper();
        // A null content blanks both text views instead of failing, so a reused row never keeps an
        // earlier entry's key or value.
        helper.setText(R.id.tv_quick_inquiry_prescription_content_key, content == null ? "" : content.key);
        helper.setText(R.id.tv_quick_inquiry_prescription_content_value, content == null ? "" : content.value);
    }
}
