/*
 * Binds income and expense records into list rows showing the transaction number, content,
 * creation date and amount. The transaction-number line is hidden when there is no number.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.IncomeExpensesData;

public class IncomeExpensesRvAdapter extends BaseRvAdapter<IncomeExpensesData> {

    public IncomeExpensesRvAdapter(){
        super(R.layout.my_item_rv_income_expenses);
    }

    @Override
    public void convert(BaseRvViewHolder holder, IncomeExpensesData item, int position) {
        ViewHolderHelper helper = holder.getHelper();

        // TextUtils.isEmpty is true for both null and "", and GONE removes the line's space, so
        // rows without a number collapse.
        helper.setVisibility(R.id.item_income_expenses_order_num_tv, TextUtils.isEmpty(item.transactionNumber) ? View.GONE : View.VISIBLE);
        // The text is formatted even when the line is hidden, so a recycled row never keeps an
        // earlier item's number.
        helper.setText(R.id.item_income_expenses_order_num_tv, ResourceUtil.getFormattedString(R.string.order_number_str, item.transactionNumber));
        helper.setText(R.id.item_income_expenses_order_type_tv, item.content);
        helper.setText(R.id.item_income_expenses_order_time_tv, item.createDate);
        // The amount is shown through String.valueOf, with no currency sign or rounding added
        // here.
        helper.setText(R.id.item_income_expenses_order_money_tv, String.valueOf(item.amount));
    }
}
