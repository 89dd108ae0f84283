/*
 * Shows a horizontal package chooser as one vlayout row, only when there is more than one package.
 * setPackages wraps each LogisticsInfo in a CheckedItem, checks the first one, and sets a single
 * item that holds the package count. bindItem attaches the shared LogisticsPackageRvAdapter and
 * that wrapped list to the nested RecyclerView. A tap on an unchecked package reaches the listener
 * given to setOnPackageSelectListener, along with the chosen LogisticsInfo.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.entity.CheckedItem;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.LogisticsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * @Description: 物流选择包裹RV
 *
 */
public class LogisticsChoosePackageRvAdapter extends BaseDelegateAdapter<Integer> {
    private PackageSelectListener listener;
    /**
     * A single inner adapter lives as long as this adapter, so the selection held in
     * checkedPackages survives rebinding.
     */
    private LogisticsPackageRvAdapter packageAdapter = new LogisticsPackageRvAdapter();
    private List<CheckedItem<LogisticsInfo>> checkedPackages = new ArrayList<>();
    /**
     * The item list used when there is nothing to choose, which leaves this section with no rows.
     */
    private List<Integer> emptyPackages = Collections.emptyList();

    /**
     * 12dp is converted to pixels once and used as the gap between package items.
     */
    private int dividerSpace = DensityUtil.dp2px(12.0F);

    @Override
    public LayoutHelper createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_logistics_choose_package;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Integer itemData, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getHelper().getView(R.id.rv_choose);
        recyclerView.setAdapter(packageAdapter);
        // The decoration is added only when none exists, so rebinding the same view does not stack
        // extra gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerDecoration(0, dividerSpace));
        }
        // A new horizontal LinearLayoutManager is set on every bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        packageAdapter.setData(checkedPackages);
        packageAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<CheckedItem<LogisticsInfo>>() {
            @Override
            public void onItemClick(View view, CheckedItem<LogisticsInfo> itemData,
                    int position) {
                if (listener != null) {
                    // Hands back the wrapped LogisticsInfo, not the CheckedItem.
                    listener.onPackageSelected(itemData.data);
                }
            }
        });
    }

    public void setOnPackageSelectListener(PackageSelectListener listener) {
        this.listener = listener;
    }

    public void setPackages(List<LogisticsInfo> packages) {
        // Cleared first, so repeated calls never append to an older package list.
        checkedPackages.clear();
        // A null list or one with zero or one package leaves nothing to choose. For example, 1
        // package gives an empty section, while 3 packages give three entries with the first one
        // checked.
        if (packages == null || packages.size() <= 1) {
            setItems(emptyPackages);
            return;
        }
        for (int i = 0; i < packages.size(); i++) {
            checkedPackages.add(new CheckedItem<>(packages.get(i), i == 0));
        }
        // The single item's value is the package count; bindItem ignores it and reads
        // checkedPackages instead.
        setItem(packages.size());
    }

    public interface PackageSelectListener {
        void onPackageSelected(LogisticsInfo info);
    }
}
