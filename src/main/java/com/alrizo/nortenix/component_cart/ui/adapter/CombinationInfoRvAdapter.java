/*
 * Fills a single section with a combination's name, remark, current price and struck-through
 * original price. Both prices are spannables prefixed with the currency unit string from
 * resources, and the current price has an enlarged first character. A tap on the "more" icon goes
 * to selectListener with the view, the data and the bound position.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;

public class CombinationInfoRvAdapter extends BaseDelegateAdapter<CombinationDetail> {

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_combination_info;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, final CombinationDetail data, final int position) {
        String rmb = ResourceUtil.getString(R.string.rmb_unit);
        StringBuilder sb = new StringBuilder();
        sb.append(rmb).append(data.price);
        final SpannableString sPrice = new SpannableString(sb.toString());
        // Only the span from 0 to 1 is resized, which is the first character of the unit string,
        // at 18dp (true means dip units). With price 99 the text is the unit followed by 99, and
        // the digits keep the view's own size.
        sPrice.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The builder is reused for the second string; clearing it keeps the original price from
        // being appended after the current price.
        sb.delete(0, sb.length());
        sb.append(rmb).append(data.originalPrice);
        final SpannableString sOriginalPrice = new SpannableString(sb.toString());
        // The strikethrough covers the whole string, unit included.
        sOriginalPrice.setSpan(new StrikethroughSpan(), 0, sOriginalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ViewHolderHelper viewHolderHelper = holder.getViewHelper();
        viewHolderHelper.setText(R.id.product_price_tv, sPrice);
        viewHolderHelper.setText(R.id.product_original_price_tv, sOriginalPrice);
        viewHolderHelper.setText(R.id.tv_combination_name, data.name);
        viewHolderHelper.setText(R.id.tv_combination_remark, data.remark);
        // data and position are final captures, so the listener reports the item and position this
        // row was last bound with.
        viewHolderHelper.setOnClickListener(R.id.iv_product_detail_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null){
                    selectListener.onItemSelected(v, data, position);
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
