/*
 * Supplies the symptom section of a vlayout page: a grid of illness entries that each route to a
 * web page, plus a "more" link that opens the self-help drug finder. setItem forwards data only
 * when data.illness is non-null, so bindItem uses that list without a check.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;

/**
 * 按症状分类
 */

public class FindDrugIllnessDelegateAdapter extends BaseDelegateAdapter<FindDrugData> {

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        // Uses the same 12dp side and top insets as the category section, with no bottom margin.
        BaseLayoutHelper baseLayoutHelpe = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        int margin = DensityUtil.dp2px(12.0F);
        baseLayoutHelpe.setMarginRight(margin);
        baseLayoutHelpe.setMarginLeft(margin);
        baseLayoutHelpe.setMarginTop(margin);
        return baseLayoutHelpe;
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_item_rv_find_drug_illness;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, FindDrugData data, int position) {
        holder.getHelper().setOnClickListener(R.id.tv_more_category, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryNavigator.openSelfHelpFindDrug();
            }
        });

        GridView gvIllness = (NGridView) holder.getHelper().getView(R.id.gv_illness);

        // A new grid adapter is created on every bind, so a recycled holder does not keep a
        // previous list.
        BaseListAdapter<FindDrugData.Illness> adapter = new IllnessGridAdapter(holder.itemView.getContext());
        adapter.setData(data.illness);

        gvIllness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap position indexes data.illness, the same list handed to the adapter
                // above, so the position and the item stay aligned.
                FindDrugData.Illness item = data.illness.get(i);
                UrlRouter.routeWeb(item.url, item.text);
            }
        });

        gvIllness.setAdapter(adapter);
    }

    @Override
    public void setItem(FindDrugData data) {
        // Null data or a null illness list stops here and never reaches the base adapter.
        if (data == null) {
            return;
        }
        if (data.illness == null) {
            return;
        }
        super.setItem(data);
    }

    @Override
    public int getViewType() {
        // View type 2 keeps this section apart from the header (0) and brand (3) sections.
        return 2;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
