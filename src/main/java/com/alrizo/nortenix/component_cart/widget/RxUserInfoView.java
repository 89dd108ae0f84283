/*
 * Horizontal row showing the drug user picked for a prescription order: a name, a gender label and
 * a content line for hints. setData fills the name and gender and keeps the DrugUserInfo for
 * getDrugUserInfo. reset, which setData(null) also calls, restores the name hint and empties the
 * other two views. showOrderHint writes only the content line, so it is independent of the
 * selected user.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeLinearLayout;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;

/**
 * <p>描述: 处方下单选择的用药人信息</p>
 */
public class RxUserInfoView extends ShapeLinearLayout {
    private TextView userNameView;
    private TextView genderView;
    private TextView contentView;
    /**
     * Null until setData receives a non-null value, and null again after reset.
     */
    private DrugUserInfo drugUserInfo;

    public RxUserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public RxUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RxUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this as root attaches the layout to this view, so the three lookups below
        // search its children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.cart_widget_rx_user_info_view, this);
        userNameView = contentView.findViewById(R.id.tv_user_name);
        genderView = contentView.findViewById(R.id.tv_user_gender);
        // The field, not the local variable of the same name, receives the tv_content TextView.
        this.contentView = contentView.findViewById(R.id.tv_content);
        userNameView.setText(ResourceUtil.getString(R.string.submit_order_rx_drug_user_hint));
    }

    private String getGenderText(DrugUserInfo drugUserInfo) {
        if (TextUtils.isEmpty(drugUserInfo.patientGender)) {
            return "";
        }
        // Gender code "1" maps to male and any other non-empty code maps to female. A null or
        // empty code gives an empty label.
        return ResourceUtil.getString(drugUserInfo.patientGender.equals("1") ? R.string.male : R.string.female);
    }

    /**
     * 重置表现状态
     */
    public void reset() {
        this.drugUserInfo = null;
        userNameView.setText(ResourceUtil.getString(R.string.submit_order_rx_drug_user_hint));
        genderView.setText("");
        contentView.setText("");
    }


    /**
     * 订单提示
     */
    public void showOrderHint(boolean isNoUser) {
        // true shows the prompt to choose a drug user, and false shows the check-order hint.
        // setData never overwrites this text.
        contentView.setText(ResourceUtil.getString(isNoUser ? R.string.please_choose_drug_user : R.string.check_rx_order));
    }

    /**
     * 获取用药人信息
     *
     * @return 用药人
     */
    public DrugUserInfo getDrugUserInfo() {
        return drugUserInfo;
    }

    /**
     * 设置用药人信息
     */
    public void setData(DrugUserInfo drugUserInfo) {
        // A null user means no selection, so the view goes back to the same state as reset.
        if (drugUserInfo == null) {
            reset();
            return;
        }

        this.drugUserInfo = drugUserInfo;
        // The content line is left as is, so a hint from showOrderHint survives a change of user.
        userNameView.setText(drugUserInfo.patientName);
        genderView.setText(getGenderText(drugUserInfo));
    }
}
