/*
 * Binds RxGoods items to rows that show a numbered name, the quantity with its unit, and the
 * specification.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.RxGoods;

public class RxGoodsLvAdapter extends BaseListAdapter<RxGoods> {
    public RxGoodsLvAdapter(Context context) {
        super(context, R.layout.my_item_lv_rx_goods);
    }

    @Override
    public void bindView(ViewHolder helper, int position, RxGoods data) {
        ViewHolderHelper holderHelper = helper.getHelper();
        // Numbering starts at 1, so position 0 with commonName A shows 1.A.
        holderHelper.setText(R.id.tv_goods_name, (position + 1) + "." + data.commonName);
        // Quantity and unit are joined with no space, so a quantity of 2 with unit box shows
        // *2box.
        holderHelper.setText(R.id.tv_goods_num, "*" + data.quantity + data.unit);
        holderHelper.setText(R.id.tv_specification, data.specification);
    }
}
