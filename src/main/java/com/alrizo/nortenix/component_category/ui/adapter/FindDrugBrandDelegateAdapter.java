/*
 * Supplies the brand section of a vlayout page: a single row, inset 12dp on every side, holding a
 * grid of brands that each route to a web page when tapped. setItem drops data that has no brand
 * list, which lets bindItem use data.brands without a null check.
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
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;

/**
 * 品牌适配器
 */

public class FindDrugBrandDelegateAdapter extends BaseDelegateAdapter<FindDrugData> {

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        BaseLayoutHelper baseLayoutHelpe = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        int margin = DensityUtil.dp2px(12.0F);
        baseLayoutHelpe.setMargin(margin, margin, margin, margin);
        return baseLayoutHelpe;
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_item_rv_find_drug_brand;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, FindDrugData data, int position) {
        // A new BrandGridAdapter is built on each bind, so a recycled holder shows the list passed
        // in now and not one from an earlier bind.
        GridView gvBrand = (NGridView) holder.getHelper().getView(R.id.gv_brand);

        BaseListAdapter<FindDrugData.Brand> adapter = new BrandGridAdapter(holder.itemView.getContext());
        adapter.setData(data.brands);

        gvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes the same brands list that was handed to the grid
                // adapter, so the two lists must match; the item's url and text are passed
                // together to UrlRouter.routeWeb.
                FindDrugData.Brand item = data.brands.get(i);
                UrlRouter.routeWeb(item.url, item.text);
            }
        });

        gvBrand.setAdapter(adapter);
    }

    @Override
    public void setItem(FindDrugData data) {
        // Null data or a null brand list returns early without calling super.setItem, so the base
        // adapter never receives it.
        if (data == null) {
            return;
        }
        if (data.brands == null) {
            return;
        }
        super.setItem(data);
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
