/*
 * Binds a list of logistics companies, one row per LogisticsCompany showing its name, with a
 * divider under every row except the last.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.LogisticsCompany;

/**
 * 
 * @Description: RV adapter 物流公司
 * 
 */
public class LogisticsCompanyRvAdapter extends BaseRvAdapter<LogisticsCompany> {
    public LogisticsCompanyRvAdapter() {
        super(R.layout.my_item_rv_logistics_company);
    }

    @Override
    public void convert(BaseRvViewHolder holder, LogisticsCompany itemData, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.logistics_company_name_tv, itemData.name);
        // With 3 rows, positions 0 and 1 show the divider, and position 2 hides it while keeping
        // its space.
        helper.setVisibility(R.id.logistics_company_divider_v, position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
