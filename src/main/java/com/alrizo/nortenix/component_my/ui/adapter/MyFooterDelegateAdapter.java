/*
 * Shows eight fixed shortcut entries in a four-column grid on a white background, each a TextView
 * with an icon above its title. The adapter's item list is the icon id array itself, but bindItem
 * ignores the item and reads both arrays by position, so iconRes and titleRes must keep the same
 * length and order.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_my.R;

import java.util.Arrays;

public class MyFooterDelegateAdapter extends BaseDelegateAdapter<Integer> {

    /**
     * Entry i here pairs with entry i in titleRes, and this array also supplies the item list, so
     * its length sets how many cells appear.
     */
    private Integer[] iconRes = {
            R.drawable.ic_order_pay,
            R.drawable.ic_my_coupons,
            R.drawable.ic_my_footprints,
            R.drawable.ic_my_collections,
            R.drawable.ic_my_address,
            R.drawable.ic_my_rx,
            R.drawable.ic_my_contact_customer_service,
            R.drawable.ic_my_opinion_feedback
    };

    private Integer[] titleRes = {
            R.string.my_wallet,
            R.string.my_coupons,
            R.string.my_footprints,
            R.string.my_collections,
            R.string.my_address,
            R.string.my_rx,
            R.string.medication_consultation,
            R.string.opinion_feedback
    };

    public MyFooterDelegateAdapter() {
        super();
        // Arrays.asList wraps the icon array, giving an item count of eight and two full rows of
        // four.
        setItems(Arrays.asList(iconRes));
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(4);
        helper.setAutoExpand(false);
        helper.setBgColor(Color.WHITE);
        // 25dp converted to pixels for the current screen density, used both as the gap between
        // rows and as the grid's top and bottom padding.
        int offset = DensityUtil.dp2px(25.0F);
        helper.setVGap(offset);
        helper.setPadding(0, offset, 0, offset);
        return helper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_my_footer;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Integer item, int index) {
        TextView textView = (TextView) holder.itemView;
        // ic
        Drawable drawable = ResourceUtil.getDrawable(iconRes[index]);
        // Putting the drawable in the top slot places the icon above the title text.
        textView.setCompoundDrawables(null, drawable, null, null);
        // title
        String title = ResourceUtil.getString(titleRes[index]);
        textView.setText(title);
    }

    @Override
    public int getViewType() {
        // Type id 2 differs from the ids 0 and 1 returned by the navigation bar and header
        // adapters.
        return 2;
    }

    @Override
    public int getMaxRecycledViews() {
        // At most three recycled views of this type are kept for reuse.
        return 3;
    }
}
