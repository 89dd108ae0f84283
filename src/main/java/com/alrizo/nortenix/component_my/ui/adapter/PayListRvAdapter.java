/*
 * Shows the available payment methods, where each item is a plugin identifier string mapped to an
 * icon and a title. Only two identifiers are recognised; rows for any other value are left
 * unbound. The divider under each row is hidden for the last row.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_my.R;

/**
 * 支付列表适配器
 */
public class PayListRvAdapter extends BaseRvAdapter<String> {

    public PayListRvAdapter() {
        super(R.layout.my_item_rv_pay_list);
    }

    @Override
    public void convert(BaseRvViewHolder holder, String item, int i) {
        int icon = -1;
        int title = -1;

        if (item.equals("weixinMobilePaymentPlugin")) {
            icon = R.drawable.ic_wechat_pay;
            title = R.string.we_chat_pay;
        }

        if (item.equals("alipayMobilePaymentPlugin")) {
            icon = R.drawable.ic_ali_pay;
            title = R.string.ali_pay;
        }

        // Both values stay -1 for an unrecognised identifier, and the method returns before
        // touching the views.
        if (icon == -1 || title == -1) return;


        ViewHolderHelper helper = holder.getHelper();
        helper.setDrawable(R.id.item_pay_list_img, icon);
        helper.setText(R.id.item_pay_list_tv, ResourceUtil.getString(title));
        // With 2 items, position 1 equals getItemCount() - 1, so its divider is INVISIBLE.
        int visibility = i == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE;
        helper.setVisibility(R.id.item_pay_list_divider_v, visibility);
    }
}
