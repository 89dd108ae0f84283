/*
 * Shows a one-row navigation bar with message and setting icons, laid out by
 * NavigationBarLayoutHelper with sticky-start turned on. Both icons share one listener that passes
 * the clicked view, the item and the index to the inherited selectListener, so the handler tells
 * them apart by view id.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.helper.NavigationBarLayoutHelper;

public class MyNavigationBarRvAdapter extends BaseDelegateAdapter<Object> {

    public MyNavigationBarRvAdapter() {
        super();
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, final Object item, final int index) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selectListener the tap does nothing.
                if (null != selectListener) {
                    selectListener.onItemSelected(v, item, index);
                }
            }
        };

        ViewHolderHelper helper = holder.getHelper();
        // 点击监听
        helper.setOnClickListener(R.id.iv_my_message, listener);
        helper.setOnClickListener(R.id.iv_my_setting, listener);
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        NavigationBarLayoutHelper layoutHelper = new NavigationBarLayoutHelper();
        // The sticky-start flag is set before the helper is returned, so it applies from the bar's
        // first layout pass.
        layoutHelper.setStickyStart(true);
        return layoutHelper;
    }

    @Override
    public int getViewType() {
        // Type id 0 differs from the ids used by the header and footer grid adapters.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Always one bar, whatever items the adapter holds.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_my_navigation_bar;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
