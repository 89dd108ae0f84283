/*
 * Lists doctors for quick consultation with name, title, department, specialty and avatar. A tap
 * on the ask button is forwarded to an OnAskDoctorListener that the caller sets. Text fields go
 * through orEmpty, so null values show as blank, and one module ImageLoader instance loads the
 * avatars for all rows.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.util.ImageLoader;

/**
 * 快速问诊医生选择
 */
public class QuickInquiryDoctorRvAdapter extends BaseRvAdapter<QuickInquiryDoctorInfo> {

    /**
     * Stays null until setOnAskDoctorListener is called, and ask taps are ignored until then.
     */
    private OnAskDoctorListener onAskDoctorListener;
    private ImageLoader imageLoader = new ImageLoader();

    public QuickInquiryDoctorRvAdapter() {
        super(R.layout.cart_item_rv_quick_inquiry_doctor);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final QuickInquiryDoctorInfo item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_quick_inquiry_doctor_name, orEmpty(item.name));
        helper.setText(R.id.tv_quick_inquiry_doctor_title, orEmpty(item.jobTitle));
        helper.setText(R.id.tv_quick_inquiry_doctor_department, orEmpty(item.departmentName));
        // A null or empty specialty gives an empty string and hides the view with GONE, so the row
        // collapses instead of showing a bare label. Otherwise the value fills the formatted
        // resource string.
        String beGoodAtStr = TextUtils.isEmpty(item.beGoodAt)
                ? ""
                : ResourceUtil.getFormattedString(R.string.cart_quick_inquiry_doctor_good_at, orEmpty(item.beGoodAt));
        helper.setText(R.id.tv_quick_inquiry_doctor_good_at, beGoodAtStr);
        helper.setVisibility(R.id.tv_quick_inquiry_doctor_good_at, TextUtils.isEmpty(item.beGoodAt) ? View.GONE : View.VISIBLE);
        helper.setImage(R.id.iv_quick_inquiry_doctor_avatar, item.headImg, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String path) {
                imageLoader.loadImage(imageView, path);
            }
        });
        helper.setOnClickListener(R.id.tv_quick_inquiry_ask_doctor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAskDoctorListener != null) {
                    // The item captured at bind time is passed, so the listener receives the
                    // doctor shown on that row.
                    onAskDoctorListener.onAskDoctor(item);
                }
            }
        });
    }

    public void setOnAskDoctorListener(OnAskDoctorListener onAskDoctorListener) {
        this.onAskDoctorListener = onAskDoctorListener;
    }

    /**
     * Maps null to "" and returns every other string unchanged, including an empty one.
     */
    private String orEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * The host implements this to act on the doctor whose ask button was tapped.
     */
    public interface OnAskDoctorListener {
        void onAskDoctor(QuickInquiryDoctorInfo item);
    }
}
