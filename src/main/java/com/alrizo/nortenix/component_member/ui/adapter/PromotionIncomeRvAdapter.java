/*
 * Binds the income entries of the promotion screen, one row for each wallet entry, which holds an
 * amount and a creation date.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.SharePromotionInfo;

import java.util.List;

/**
 * <p>说明:我的推广-收益适配器</p>
 *
 */
public class PromotionIncomeRvAdapter extends BaseRvAdapter<SharePromotionInfo.WalletsBean> {

    public PromotionIncomeRvAdapter(List<SharePromotionInfo.WalletsBean> datas) {
        super(datas, R.layout.member_item_rv_promotion_income);
    }

    @Override
    public void convert(BaseRvViewHolder holder, SharePromotionInfo.WalletsBean bean, int position) {
        // The amount is turned into text with String.valueOf before being formatted into the
        // commission resource; the date string is shown as given.
        ViewHolderHelper helper = holder.getHelper();

        //赋值金额文本
        helper.setText(R.id.promotion_income_amount_tv, ResourceUtil.getFormattedString(R.string.commission, String.valueOf(bean.amount)));

        //赋值时间文本
        helper.setText(R.id.promotion_income_date_tv, bean.createDate);
    }

}
