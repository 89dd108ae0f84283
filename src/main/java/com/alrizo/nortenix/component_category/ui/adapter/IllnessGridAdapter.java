/*
 * Fills grid cells from category_item_gv_illness with the text of each FindDrugData.Illness item;
 * the cells carry no image and no click handling.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;

public class IllnessGridAdapter extends BaseListAdapter<FindDrugData.Illness> {

    public IllnessGridAdapter(Context context) {
        super(context, R.layout.category_item_gv_illness);
    }

    @Override
    public void bindView(ViewHolder holder, int position, FindDrugData.Illness item) {
        // The view is fetched and cast to TextView directly, so tv_illness must be a TextView in
        // that layout or the cast fails.
        TextView textView = (TextView) holder.getHelper().getView(R.id.tv_illness);
        textView.setText(item.text);
    }
}
