/*
 * List adapter that binds each RecipelDrug to frame_item_recipel_drug: its drugNameComm, its price
 * formatted into a string resource, and a derived quantity.
 */
package com.nortenix.framelibrary.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.framelibrary.entity.RecipelDrug;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 处方药适配器
 *
 */
public class RecipelDrugAdapter extends BaseListAdapter<RecipelDrug> {

    public RecipelDrugAdapter(Context context) {
        super(context, R.layout.frame_item_recipel_drug);
    }

    @Override
    public void bindView(ViewHolder holder, int position, RecipelDrug item) {
        ViewHolderHelper holderHelper = holder.getHelper();
        holderHelper.setText(R.id.tv_frame_recipel_drug_name, item.drugNameComm);
        holderHelper.setText(R.id.tv_frame_recipel_drug_price, mContext.getString(R.string.frame_recipel_drug_price, String.valueOf(item.price)));
        // Quantity is dosaNum times takingNum, so values of 2 and 3 show 6 inside the
        // frame_recipel_drug_quantity format.
        holderHelper.setText(R.id.tv_frame_recipel_drug_quantity, mContext.getString(R.string.frame_recipel_drug_quantity, String.valueOf(item.dosaNum * item.takingNum)));
    }
}
