/*
 * Lists wallet income and expense records in a single column with a 10dp top margin. Each row
 * shows a dot icon that alternates with the row position, the record's time, and its content text
 * combined with a signed amount.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.IncomeExpensesData;

/**
 * 我的钱包页面的IncomeExpenses列表
 */
public class MyWalletFooterDelegateAdapter extends BaseDelegateAdapter<IncomeExpensesData> {
    
    /**
     * Two dot icons; rows pick one by the parity of their index.
     */
    private int[] pointIcons = {
            R.drawable.ic_blue_wallet_point,
            R.drawable.ic_orange_wallet_point
    };

    public MyWalletFooterDelegateAdapter() {
        super();
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper helper = new LinearLayoutHelper();
        // 10dp converted to pixels for the current density, set as the top margin of the whole
        // list.
        helper.setMarginTop(DensityUtil.dp2px(10.0F));
        return helper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_my_wallet_footer;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, IncomeExpensesData item, int index) {
        StringBuilder income = new StringBuilder();
        // A positive amount gets "+" in front, a negative one already prints its own minus sign,
        // and zero gets no sign.
        if (item.amount > 0) {income.append("+");}
        income.append(item.amount);
        ViewHolderHelper helper = holder.getHelper();
        // Even indexes use the first icon and odd indexes the second, so rows 0, 1, 2 get first,
        // second, first.
        helper.setImageRes(R.id.item_my_wallet_point_img, pointIcons[index%2]);
        helper.setText(R.id.item_my_wallet_time_tv, item.createDate);
        // The record's content and the signed amount are formatted into the R.string.blank
        // template.
        helper.setText(R.id.item_my_wallet_content_tv, ResourceUtil.getFormattedString(R.string.blank, item.content, income.toString()));
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        // Up to ten recycled rows of this type are kept for reuse.
        return 10;
    }
}
