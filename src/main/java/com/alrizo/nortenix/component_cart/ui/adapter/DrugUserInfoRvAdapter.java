/*
 * Shows buyer profiles as single-choice cards, each with name, gender and age. The constructor
 * installs an item click listener that sets isChoose on the tapped entry only, and getSelectedUser
 * reads that flag back.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;

import java.util.List;

/**
 * 购药用户Info Adapter
 */
public class DrugUserInfoRvAdapter extends BaseRvAdapter<DrugUserInfo> {

    public DrugUserInfoRvAdapter() {
        super(R.layout.cart_item_rv_drug_user_info);
        setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<DrugUserInfo>() {
            @Override
            public void onItemClick(View view, DrugUserInfo data, int position) {
                // Every tap marks the tapped index chosen and all others not chosen, so one entry
                // is chosen after any tap. Tapping the card that is already chosen keeps it
                // chosen.
                List<DrugUserInfo> drugUserInfoList = getData();
                for (int i = 0; i < drugUserInfoList.size(); i++) {
                    DrugUserInfo drugUserInfo = drugUserInfoList.get(i);
                    drugUserInfo.isChoose = (i == position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void convert(BaseRvViewHolder holder, DrugUserInfo item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_name, item.patientName);
        // Gender code "1" shows the male string, and any other non-null value shows female.
        helper.setText(R.id.tv_gender, ResourceUtil.getString(item.patientGender.equals("1") ? R.string.male : R.string.female));
        helper.setText(R.id.tv_year, String.valueOf(item.patientAge));
        // The card's background is the only thing that marks the chosen buyer, so it is reset from
        // isChoose on every bind.
        helper.setBackgroundResource(R.id.cl_root, item.isChoose ? R.drawable.cart_bg_drug_user_info_select : R.drawable.cart_bg_drug_user_info);
    }

    /**
     * 获得当前选中用户信息
     */
    public DrugUserInfo getSelectedUser() {
        List<DrugUserInfo> data = getData();
        if (data == null) {
            return null;
        }
        // Returns the first chosen entry. If the list is null or nothing is chosen, it returns
        // null.
        for (int i = 0; i < data.size(); i++) {
            DrugUserInfo drugUserInfo = data.get(i);
            if (drugUserInfo.isChoose) {
                return drugUserInfo;
            }
        }
        return null;
    }
}
