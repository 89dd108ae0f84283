/*
 * Shows the products of one combination as a horizontal strip inside a single vlayout section, and
 * reports which product was tapped. bindItem finds the nested RecyclerView and gives it a
 * horizontal LinearLayoutManager only if it has none. It then loads data.items into the shared
 * CombinationProductChooseRvAdapter and installs that adapter. Taps inside that adapter come back
 * out through OnItemSelectListener as a position, so setOnItemSelectListener must be called before
 * taps can reach the caller.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;

public class CombinationChooseRvAdapter extends BaseDelegateAdapter<CombinationDetail> {

    /**
     * Holds the layout manager most recently created; bindItem replaces it each time it attaches
     * one to a list that had none.
     */
    private LinearLayoutManager layoutManager;
    private OnItemSelectListener selectListener;
    private CombinationProductChooseRvAdapter productAdapter;

    /**
     * One product adapter is created here and reused by every bindItem call instead of being made
     * per bind; each list gets its own layout manager the first time it is bound.
     */
    public CombinationChooseRvAdapter() {
        layoutManager = new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false);
        productAdapter = new CombinationProductChooseRvAdapter();
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_combination_choose;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, CombinationDetail data, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getViewHelper().getView(R.id.rv_combination);
        // A bound RecyclerView keeps its layout manager across rebinds, so a new one is attached
        // only the first time this view is bound; a LayoutManager may belong to just one
        // RecyclerView.
        if (recyclerView.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        productAdapter.setData(data.items);
        // The click listener is replaced on every bind. It forwards only the position, so the
        // receiver looks the item up itself; for example, a tap on the third thumbnail reports 2.
        productAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<CombinationDetail.CombinationItem>() {
            @Override
            public void onItemClick(View view, CombinationDetail.CombinationItem bean, int bindingPosition) {
                // The listener is optional; without one, a tap still updates the product adapter's
                // own selection highlight, because that adapter selects before it calls this
                // listener.
                if (selectListener != null) {
                    selectListener.onItemSelected(bindingPosition);
                }
            }
        });
        recyclerView.setAdapter(productAdapter);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the zero-based index of the tapped product within the combination's items list.
     */
    public interface OnItemSelectListener {
        public void onItemSelected(int position);
    }

}
