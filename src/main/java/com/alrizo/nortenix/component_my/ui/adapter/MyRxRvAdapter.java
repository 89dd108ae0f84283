/*
 * Binds each prescription record: doctor name, creation date, status text, a nested goods list and
 * a check-prescription button. A tap on that button goes to the inherited onItemClickListener with
 * the record and its position.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;
import android.widget.ListView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.widget.NListView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.RxGoods;
import com.alrizo.nortenix.component_my.entity.RxInfo;

public class MyRxRvAdapter extends BaseRvAdapter<RxInfo> {

    public MyRxRvAdapter() {
        super(R.layout.my_item_rv_my_rx);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final RxInfo item, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_name, item.doctorName);
        helper.setText(R.id.tv_date, item.createDate);
        helper.setText(R.id.tv_status, item.rpMsg);
        // 已开方时才显示查看处方按钮
        helper.setVisibility(R.id.tv_check_rx, item.rpMsg.equals("已开方") ? View.VISIBLE : View.INVISIBLE);
        helper.setOnClickListener(R.id.tv_check_rx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // No listener means the tap is ignored.
                    onItemClickListener.onItemClick(v, item, position);
                }
            }
        });

        ListView listView = (NListView) holder.getHelper().getView(R.id.lv_goods);
        // A new goods adapter is built on every bind, using the row's context, and filled with
        // this record's goods list.
        BaseListAdapter<RxGoods> adapter = new RxGoodsLvAdapter(holder.getItemView().getContext());
        adapter.setData(item.recipelGoodsList);
        listView.setAdapter(adapter);
    }
}
