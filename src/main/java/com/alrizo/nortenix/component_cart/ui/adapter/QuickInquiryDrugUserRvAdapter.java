/*
 * Shows buyers for a quick consultation as single-choice rows, marking the chosen one through the
 * root view's selected state. selectedIndex mirrors which entry has isChoose set: setData derives
 * it from the incoming list, a row tap moves it, and checkSelectedIndex resets it to 0 when it
 * falls outside a list. getSelectedUser reads the flags, not the index.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;

import java.util.List;

/**
 * 快速问诊购药用户Adapter
 */
public class QuickInquiryDrugUserRvAdapter extends BaseRvAdapter<DrugUserInfo> {

    /**
     * 当前选择的索引
     */
    private int selectedIndex = 0;

    public QuickInquiryDrugUserRvAdapter() {
        super(R.layout.cart_item_rv_quick_inquiry_drug_user);
    }

    @Override
    public void setData(List<DrugUserInfo> list) {
        // The index resets to 0 first, so a list with nothing chosen points at the first row. The
        // loop keeps the first chosen entry: flags false, true, true give index 1.
        selectedIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            DrugUserInfo drugUserInfo = list.get(i);
            if (drugUserInfo.isChoose) {
                selectedIndex = i;
                break;
            }
        }
        super.setData(list);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final DrugUserInfo item, final int position) {
        LinearLayout llRoot = (LinearLayout) holder.getHelper().getView(R.id.ll_root);
        // The chosen look comes from the root's selected state, which is set from isChoose on
        // every bind.
        llRoot.setSelected(item.isChoose);
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_quick_inquiry_user_name, item.patientName);
        StringBuilder genderAndAge = new StringBuilder();
        // An empty gender gives "", so the text starts with a space before the age, such as " 30"
        // plus the years suffix. Otherwise it reads as the gender string, a space, then the age.
        genderAndAge.append(getGenderText(item))
                .append(" ")
                .append(item.patientAge)
                .append("岁");
        helper.setText(R.id.tv_quick_inquiry_user_detail, genderAndAge.toString());
        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUser(position);
            }
        });
    }

    /**
     * 选择用户
     */
    private void selectUser(int position) {
        // Clearing the old index before setting the new one keeps a single entry chosen. Tapping
        // the row that is already chosen clears it and then sets it again, so it stays chosen.
        // selectedIndex must be a valid index into the current data.
        getData().get(selectedIndex).isChoose = false;
        getData().get(position).isChoose = true;
        selectedIndex = position;
        notifyDataSetChanged();
    }

    /**
     * 获得当前选择用户性别
     */
    private String getGenderText(DrugUserInfo item) {
        if (TextUtils.isEmpty(item.patientGender)) {
            return "";
        } else {
            return ResourceUtil.getString(item.patientGender.equals("1") ? R.string.male : R.string.female);
        }
    }

    /**
     * 获得当前选择用户
     */
    public DrugUserInfo getSelectedUser() {
        List<DrugUserInfo> drugUserInfoList = getData();
        // A null or empty list gives null. Otherwise it returns the first entry flagged chosen, or
        // null if none is flagged.
        if (drugUserInfoList == null || (drugUserInfoList != null && drugUserInfoList.isEmpty())) {
            return null;
        } else {
            for (DrugUserInfo drugUserInfo : drugUserInfoList) {
                if (drugUserInfo.isChoose) {
                    return drugUserInfo;
                }
            }
        }
        return null;
    }

    /**
     * Reads no flags and only resets the index for a null, empty or too short list; for example,
     * index 4 with 3 entries becomes 0. It returns the resulting index.
     */
    public int checkSelectedIndex(List<DrugUserInfo> data) {
        if (data == null) {
            selectedIndex = 0;
            return selectedIndex;
        }

        if (data.size() == 0 || selectedIndex >= data.size()) {
            selectedIndex = 0;
        }
        return selectedIndex;
    }
}
