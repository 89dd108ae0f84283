/*
 * RecyclerView adapter that shows only each RecipelDrug's drugNameComm, in the
 * frame_item_recipel_drug_name layout handed to BaseRvAdapter.
 */
package com.nortenix.framelibrary.adapter;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.entity.RecipelDrug;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 处方药适配器
 *
 */
public class RecipelDrugNameRvAdapter extends BaseRvAdapter<RecipelDrug> {

    public RecipelDrugNameRvAdapter() {
        super(R.layout.frame_item_recipel_drug_name);
    }

    @Override
    public void convert(BaseRvViewHolder holder, RecipelDrug item, int position) {
        holder.getHelper().setText(R.id.tv_frame_recipel_drug_item_name, item.drugNameComm);
    }
}
