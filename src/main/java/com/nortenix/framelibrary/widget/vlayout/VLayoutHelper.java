/*
 * Wires a RecyclerView to vlayout. A builder collects the context, the RecyclerView, an optional
 * LayoutViewFactory and an ordered list of section adapters. build then creates the
 * VirtualLayoutManager, a DelegateAdapter over it and a fresh RecycledViewPool, and attaches them.
 * Each section adapter must be a BaseDelegateAdapter, because its view type and recycle limit set
 * the pool's per-type capacity. Every public method besides builder relies on build having run
 * first.
 */
package com.nortenix.framelibrary.widget.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.LayoutViewFactory;

import java.util.LinkedList;
import java.util.List;

/**
 * VLayout tool
 */
public class VLayoutHelper {
    private Context context;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private boolean consistItemType;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private LayoutViewFactory layoutListener;
    private List<DelegateAdapter.Adapter> adapters;

    private VLayoutHelper(Context context, RecyclerView recyclerView, boolean consistItemType, LayoutViewFactory layoutListener, List<DelegateAdapter.Adapter> adapters) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.consistItemType = consistItemType;
        this.layoutListener = layoutListener;
        this.adapters = adapters;
    }

    /**
     * Order matters: the layout manager goes on the RecyclerView and into the DelegateAdapter
     * before the pool limits are set and the adapters bound, so every section's view type has its
     * cap before the adapter is attached.
     */
    private DelegateAdapter buildDelegateAdapter() {
        layoutManager = new VirtualLayoutManager(context);
        if (layoutListener != null) {
            layoutManager.setLayoutViewFactory(layoutListener);
        }
        recyclerView.setLayoutManager(layoutManager);
        // consistItemType is always false here, as the Builder has no method that changes it.
        delegateAdapter = new DelegateAdapter(layoutManager, consistItemType);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        setupRecycledViewPool(recycledViewPool, adapters);
        bindAdapter();
        return delegateAdapter;
    }

    private void bindAdapter() {
        recyclerView.setAdapter(delegateAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    private void setupRecycledViewPool(RecyclerView.RecycledViewPool pool, List<DelegateAdapter.Adapter> adapters) {
        for (DelegateAdapter.Adapter adapter : adapters) {
            // The cast throws ClassCastException for any adapter that does not extend
            // BaseDelegateAdapter.
            BaseDelegateAdapter delegateAdapter = (BaseDelegateAdapter) adapter;
            // Adapters sharing a view type overwrite each other's limit; the last one in the list
            // wins.
            pool.setMaxRecycledViews(delegateAdapter.getViewType(), delegateAdapter.getMaxRecycledViews());
        }
    }

    public void addAdapters(List<DelegateAdapter.Adapter> adapters) {
        if (adapters == null) {
            return;
        }
        // Limits are registered before the sections join the DelegateAdapter so their views are
        // capped from the start.
        setupRecycledViewPool(recycledViewPool, adapters);
        delegateAdapter.addAdapters(adapters);
    }

    public DelegateAdapter getDelegateAdapter() {
        return delegateAdapter;
    }

    public int getScrollOffset() {
        return layoutManager.getOffsetToStart();
    }

    public void notifyDataChanged() {
        delegateAdapter.notifyDataSetChanged();
    }

    public void removeAdapters(List<DelegateAdapter.Adapter> adapters) {
        if (adapters == null) {
            return;
        }
        // Pool limits set for these adapters' view types are left in place.
        delegateAdapter.removeAdapters(adapters);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private RecyclerView recyclerView;
        private boolean consistItemType = false;
        private LayoutViewFactory layoutListener;
        /**
         * LinkedList keeps sections in the order addAdapter was called, which is the order
         * DelegateAdapter lays them out.
         */
        private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setLayoutListener(LayoutViewFactory listener) {
            layoutListener = listener;
            return this;
        }

        public Builder addAdapter(BaseDelegateAdapter adapter) {
            adapters.add(adapter);
            return this;
        }

        public VLayoutHelper build() {
            VLayoutHelper helper = new VLayoutHelper(context, recyclerView, consistItemType, layoutListener, adapters);
            helper.buildDelegateAdapter();
            return helper;
        }
    }

}
