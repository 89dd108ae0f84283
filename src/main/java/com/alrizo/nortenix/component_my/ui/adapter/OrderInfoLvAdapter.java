/*
 * Turns an OrderInfo into label-value rows for the order detail screen and binds them, with a copy
 * button on the first row that puts the order number on the clipboard. setOrderInfo rebuilds the
 * infos list through addInfo, which drops empty values, and then gives the list to the base
 * adapter. bindView relies on orderSn and clipboardManager having been set before it runs.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.Info;
import com.alrizo.nortenix.component_my.entity.OrderInfo;

import java.util.ArrayList;

/**
 * 描述:我的订单详情订单基本信息展示
 */


public class OrderInfoLvAdapter extends BaseListAdapter<Info> {
    private ArrayList<Info> infos = new ArrayList<>();
    private ClipboardManager clipboardManager = null;
    private String orderSn;

    public OrderInfoLvAdapter(Context context) {
        super(context, R.layout.my_item_lv_order_info);
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE, so this returns the system
        // ClipboardManager.
        this.clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
    }

    private void addInfo(int name, String value) {
        // Null or empty values add no row and the later rows move up; for example, an order with
        // no paymentDate gets no payment-date row.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Info info = new Info(ResourceUtil.getString(name), value);
        this.infos.add(info);
    }


    @Override
    public void bindView(ViewHolder helper, int position, Info data) {
        ViewHolderHelper orderInfoHelper = helper.getHelper();
        /*标题*/
        orderInfoHelper.setText(R.id.item_order_info_name_tv, data.name);
        /*内容*/
        orderInfoHelper.setText(R.id.item_order_info_content_tv, data.content);
        /*分隔符：只在第一项显示*/
        boolean shouldShowDivider = position == 0;
        // The divider and the copy button depend only on position 0; if sn is empty, the first row
        // is another field, and its copy button shows but does nothing on click because orderSn is
        // empty.
        orderInfoHelper.setVisibility(R.id.v_divide, shouldShowDivider ? View.VISIBLE : View.GONE);
        /*复制按钮：只在第一项显示*/
        orderInfoHelper.setVisibility(R.id.item_order_info_copy_tv, shouldShowDivider ? View.VISIBLE : View.GONE);

        orderInfoHelper.setOnClickListener(R.id.item_order_info_copy_tv, new View.OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(OrderInfoLvAdapter.this.orderSn)) {
                    ClipData clipData = ClipData.newPlainText("Label", OrderInfoLvAdapter.this.orderSn);
                    OrderInfoLvAdapter.this.clipboardManager.setPrimaryClip(clipData);
                    ToastHelper.show(ResourceUtil.getString(R.string.copy_success));
                }
            }
        });
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        // Clearing first stops repeated calls from stacking duplicate rows.
        this.infos.clear();
        this.orderSn = orderInfo.sn;
        addInfo(R.string.order_code_str, orderInfo.sn);
        addInfo(R.string.order_create_date_str, orderInfo.createDate);
        addInfo(R.string.order_pay_date_str, orderInfo.paymentDate);
        addInfo(R.string.order_shipping_date_str, orderInfo.shippingDate);
        addInfo(R.string.order_shipped_date_str, orderInfo.shippedDate);
        // Points above 0 become formatted text, so 30 fills get_str_integral with 30; 0 or less
        // passes null, so no row is added.
        addInfo(R.string.order_integral_str, orderInfo.rewardPoint > 0 ? ResourceUtil.getFormattedString(R.string.get_str_integral, Integer.valueOf(orderInfo.rewardPoint)) : null);
        addInfo(R.string.order_delivery_str, deliveryText(orderInfo.deliveryType, orderInfo.pickupCode));
        setDataAndNotify(infos);
    }

    private String deliveryText(int deliveryType, String pickupCode) {
        // Type 1 gives the express text and type 2 gives the pickup text, a space and pickupCode;
        // any other type returns null, and addInfo then skips the row.
        switch (deliveryType) {
            case 1:
                return ResourceUtil.getString(R.string.express_logistics);
            case 2:
                return ResourceUtil.getString(R.string.pick_up_from_store)+" "+pickupCode;
            default:
                return null;
        }
    }
}
