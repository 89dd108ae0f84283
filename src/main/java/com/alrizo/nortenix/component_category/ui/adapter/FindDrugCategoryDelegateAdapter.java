/*
 * Supplies the category section of a vlayout page: a horizontal RecyclerView of first-level
 * categories above a grid of second-level ones, plus a "more" link that opens the full category
 * screen. Taps in either list pass the item's url and text to UrlRouter.routeWeb. setItem forwards
 * data to the base adapter only when category, categories1 and categories2 are all non-null, which
 * is what lets bindItem dereference them without checks.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;

/**
 * 分类
 */
public class FindDrugCategoryDelegateAdapter extends BaseDelegateAdapter<FindDrugData> {

    /**
     * One decoration instance is shared by every bind; the count check in bindItem stops it from
     * being added again when a holder is rebound.
     */
    private DividerDecoration dividerDecoration = new DividerDecoration(0, DensityUtil.dp2px(8.0F));

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        // Margins of 12dp go on the left, right and top only; the bottom margin stays at zero.
        BaseLayoutHelper baseLayoutHelpe = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        int margin = DensityUtil.dp2px(12.0F);
        baseLayoutHelpe.setMarginRight(margin);
        baseLayoutHelpe.setMarginLeft(margin);
        baseLayoutHelpe.setMarginTop(margin);
        return baseLayoutHelpe;
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_item_rv_find_drug_category;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, FindDrugData data, int position) {
        holder.getHelper().setOnClickListener(R.id.tv_more_category, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryNavigator.openCategory();
            }
        });
        RecyclerView rvCategoryOne = (RecyclerView) holder.getHelper().getView(R.id.rv_category_one);
        GridView gvCategoryTwo = (NGridView) holder.getHelper().getView(R.id.gv_category_two);

        // A new horizontal LinearLayoutManager is set on every bind and replaces any earlier one.
        rvCategoryOne.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // Without this guard, each rebind of a recycled holder would add another copy of the
        // divider decoration, and the spacing would grow each time.
        if (rvCategoryOne.getItemDecorationCount() == 0) {
            rvCategoryOne.addItemDecoration(dividerDecoration);
        }

        BaseRvAdapter<FindDrugData.CategoriesTypeOne> categoryOneAdapter = new CategoryOneRvAdapter();
        categoryOneAdapter.setData(data.category.categories1);

        categoryOneAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<FindDrugData.CategoriesTypeOne>() {

             @Override
             public void onItemClick(View v, FindDrugData.CategoriesTypeOne item, int position) {
                 UrlRouter.routeWeb(item.url, item.text);
             }
        });

        rvCategoryOne.setAdapter(categoryOneAdapter);

        // Second-level items use a list-style adapter because this view is a GridView, not a
        // RecyclerView.
        BaseListAdapter<FindDrugData.CategoriesTypeTwo> categoryTwoAdapter = new CategoryTwoGridAdapter(holder.itemView.getContext());
        categoryTwoAdapter.setData(data.category.categories2);

        gvCategoryTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the categories2 list captured by this bind, which is the same list given
                // to categoryTwoAdapter, so the position maps to the tapped cell.
                FindDrugData.CategoriesTypeTwo item = data.category.categories2.get(position);
                UrlRouter.routeWeb(item.url, item.text);
            }
        });

        gvCategoryTwo.setAdapter(categoryTwoAdapter);
    }

    @Override
    public void setItem(FindDrugData data) {
        // Each missing level returns early, so a partly filled category block never reaches the
        // base adapter.
        if (data == null) {
            return;
        }
        if (data.category == null) {
            return;
        }
        if (data.category.categories1 == null) {
            return;
        }
        if (data.category.categories2 == null) {
            return;
        }
        super.setItem(data);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
