/*
 * Lists the patients to choose from and tracks which one is chosen: selectedIndex points at the
 * item whose isChoose flag the adapter set. setItems derives the index from incoming data, a row
 * click moves the flag through selectUser and redraws the list, and resolveSelectedIndex gives
 * callers an index reset for a given list. Edit and delete clicks go to the inherited
 * selectListener.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;

import java.util.List;

/**
 * 就诊人列表
 */
public class ChooseDrugUserRvAdapter extends BaseDelegateAdapter<DrugUserInfo> {

    /**
     * Index into the current items of the chosen row; selectUser reads the item at this index, so
     * it has to lie within the current list.
     */
    private int selectedIndex = 0;

    /**
     * 校正选中项下标，越界时归零
     */
    public int resolveSelectedIndex(List<DrugUserInfo> data) {
        // Example: with 3 items and an index of 5 the index becomes 0; a null or empty list also
        // resets it to 0.
        if (data == null) selectedIndex = 0;

        else if (data.size() == 0 || selectedIndex >= data.size())
            selectedIndex = 0;

        return selectedIndex;
    }

    /**
     * 解析性别
     */
    private String genderText(DrugUserInfo item) {
        String gender = "";
        if (!TextUtils.isEmpty(item.patientGender)) {
            // "1" gives male and any other non-empty value gives female; null or empty gives an
            // empty string.
            gender = item.patientGender.equals("1") ? ResourceUtil.getString(R.string.male) :
                    ResourceUtil.getString(R.string.female);
        }
        return gender;
    }

    /**
     * 切换选中状态
     */
    private void selectUser(int position) {
        // The flag moves from the old row to the new one; clicking the row that is already chosen
        // leaves it chosen.
        getItems().get(selectedIndex).isChoose = false;
        getItems().get(position).isChoose = true;
        selectedIndex = position;
        // 原来高亮的要恢复成普通背景
        notifyDataSetChanged();
    }


    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        com.alibaba.android.vlayout.layout.LinearLayoutHelper helper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        helper.setDividerHeight(DensityUtil.dp2px(12.0F));
        return helper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_choose_drug_user;
    }

    @Override
    public void setItems(List<DrugUserInfo> newItems) {
        // 初始哪一个是选中
        selectedIndex = 0;
        // The first item flagged isChoose wins; with none flagged, index 0 is used although that
        // item's flag is not set.
        for (int i = 0; i < newItems.size(); i++) {
            if (newItems.get(i).isChoose) {
                selectedIndex = i;
                break;
            }
        }
        super.setItems(newItems);
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, DrugUserInfo data, int position) {
        ViewHolderHelper b = holder.getViewHelper();
        b.setBackgroundRes(R.id.cl_choose_drug_user, data.isChoose ?
                R.drawable.cart_bg_drug_user_choose : R.drawable.cart_bg_drug_user);

        b.setText(R.id.tv_name, data.patientName);
        b.setText(R.id.tv_gender, genderText(data));
        // patientAge is converted with toString, so it must be non-null.
        b.setText(R.id.tv_year, data.patientAge.toString());
        b.setText(R.id.tv_mobile, PhoneUtil.format(data.patientTel));

        b.setOnClickListener(R.id.cl_choose_drug_user, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                selectUser(position);
            }
        });

        b.setOnClickListener(R.id.tv_edit, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and delete pass the same arguments; the listener tells them apart by the
                // clicked view.
                if (selectListener != null) {
                    selectListener.onItemSelected(v, data, position);
                }
            }
        });

        b.setOnClickListener(R.id.tv_delete, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelected(v, data, position);
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
