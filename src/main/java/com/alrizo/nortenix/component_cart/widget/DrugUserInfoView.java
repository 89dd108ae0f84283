/*
 * Card that shows the selected medication user or, when none is set, a prompt to choose one.
 * setData(null) falls back to clear, and getDrugUserInfo returns whatever setData last stored, or
 * null after clear.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeConstraintLayout;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;

/**
 * 用药人信息
 */
public class DrugUserInfoView extends ShapeConstraintLayout {
    private TextView nameTv;
    private TextView genderTv;
    private TextView ageTv;
    private TextView mobileTv;

    private DrugUserInfo drugUserInfo;

    public DrugUserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public DrugUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrugUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.cart_widget_drug_user_info_view, this);
        nameTv = view.findViewById(R.id.tv_name);
        genderTv = view.findViewById(R.id.tv_gender);
        ageTv = view.findViewById(R.id.tv_year);
        mobileTv = view.findViewById(R.id.tv_mobile);
    }

    /** 重置视图 */
    public void clear() {
        drugUserInfo = null;

        // Restores the prompt look: normal weight, color_ff5900 and the choose prompt, with the
        // gender line reused for the second prompt text.
        nameTv.setTypeface(Typeface.DEFAULT);
        nameTv.setTextColor(ResourceUtil.getColor(R.color.color_ff5900));
        nameTv.setText(ResourceUtil.getString(R.string.choose_drug_user_info));

        genderTv.setText(ResourceUtil.getString(R.string.please_choose_drug_user_info));
        ageTv.setText("");
        mobileTv.setText("");
    }

    private String genderText(DrugUserInfo data) {
        // Gender code "1" maps to the male string and any other non-empty code to the female
        // string; null or empty gives an empty line.
        if (TextUtils.isEmpty(data.patientGender)) return "";
        return ResourceUtil.getString(data.patientGender.equals("1") ? R.string.male : R.string.female);
    }

    public DrugUserInfo getDrugUserInfo() {
        return drugUserInfo;
    }

    public void setData(DrugUserInfo data) {
        if (data == null) {
            clear();
            return;
        }

        this.drugUserInfo = data;

        // A bold name in color_333333 marks a filled-in card; clear reverts both.
        nameTv.setTypeface(Typeface.DEFAULT_BOLD);
        nameTv.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        nameTv.setText(data.patientName);

        genderTv.setText(genderText(data));
        ageTv.setText(data.patientAge.toString());
        // The phone number is shown through PhoneUtil.format rather than raw.
        mobileTv.setText(PhoneUtil.format(data.patientTel));
    }
}
