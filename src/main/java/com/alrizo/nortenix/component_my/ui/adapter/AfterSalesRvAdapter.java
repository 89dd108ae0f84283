/*
 * Binds after-sales entries into list rows. The details text reports clicks, an OrderItemView
 * shows the ordered product and its quantity, and a status label combines the type name with a
 * status text and a type icon. Integer codes on the item are mapped by getStatusText and
 * getTypeIcon. An unknown status yields an empty text and an unknown type yields the refund icon.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.AfterSalesItem;
import com.alrizo.nortenix.component_my.widget.OrderItemView;

public class AfterSalesRvAdapter extends BaseRvAdapter<AfterSalesItem> {

    public AfterSalesRvAdapter() {
        super(R.layout.my_item_rv_after_sales);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final AfterSalesItem item, final int position) {

        holder.getHelper().setOnClickListener(R.id.after_sales_view_details_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // This reports the position passed to convert when the row was bound, not the
                    // row's current adapter position.
                    onItemClickListener.onItemClick(v, item, position);
                }
            }
        });
        // The cast requires the layout's view with this id to be an OrderItemView.
        OrderItemView orderItemView = (OrderItemView) holder.getHelper().getView(R.id.after_sales_order_item_view);
        orderItemView.setData(item.orderItemResult);
        orderItemView.setProductNum(item.quantity);
        bindStatus(holder, item);
    }

    private void bindStatus(BaseRvViewHolder holder, AfterSalesItem item) {
        TextView tvStatus = (TextView) holder.getHelper().getView(R.id.after_sales_status_tv);
        // R.string.blank is formatted with two arguments: the item's typeName and the text chosen
        // from its type and status codes.
        tvStatus.setText(ResourceUtil.getFormattedString(R.string.blank, item.typeName, getStatusText(item.type, item.status)));
        // The type icon goes on the left side only, with no top, right or bottom drawable.
        tvStatus.setCompoundDrawables(getTypeIcon(item.type), null, null, null);
    }

    private Drawable getTypeIcon(int type) {
        // The refund icon is preset, so any type other than 2 or 3, for example 0 or 4, still gets
        // an icon, and case 1 just repeats it.
        int resId = R.drawable.ic_after_sales_refund_red;
        switch (type) {
            case 1:
                resId = R.drawable.ic_after_sales_refund_red;
                break;
            case 2:
                resId = R.drawable.ic_after_sales_exchange_red;
                break;
            case 3:
                resId = R.drawable.ic_after_sales_refund_and_return_red;
                break;
            default:
                break;
        }
        return ResourceUtil.getDrawable(resId);
    }

    /**
     * The checks run in order. Status 1 and 3 apply to any type, and status 2 splits on type.
     * Codes 11–12, 21–25 and 31–35 match on status alone, so type 2 with status 22 gives
     * merchantReceivedGoods.
     */
    private String getStatusText(int type, int status) {
        final String statusAuditing = "商家审核中";// 1商家审核中
        final String statusProcessing = "商家处理中";// 2商家处理中
        final String statusReject = "售后申请不通过";// 3申请不通过

        final String fillOutReturnLogistics = "请退货并填写物流信息";

        final String refundProcessed = "退款已处理，请注意查收";// 11退款已处理
        final String refundReject = "拒绝退款";// 12拒绝退款

        final String goodsReceived = "商品已寄回, 等待商家处理";// 21商品已寄回, 等待商家处理
        final String merchantReceivedGoods = "商家已收货";// 22商家已收货
        final String merchantFaultReceivedGoods = "商家拒绝收货";// 23商家拒绝收货
        final String productSent = "商家已发货";// 24商家已发货
        final String afterSaleProcessed = "售后处理完成";// 25售后处理完成

        // Codes 31, 32, 33, 34 and 35 show the same wording as codes 21, 24, 23, 25 and 12.
        final String goodsReceivedExchange = "商品已寄回, 等待商家处理";// 31商品已寄回, 等待商家处理
        final String merchantSentGoodsExchanges = "商家已发货";// 32商家已发货
        final String merchantFaultReceivedGoodsExchanges = "商家拒绝收货";// 33商家拒绝收货
        final String exchangesProcessed = "售后处理完成";// 34售后处理完成
        final String merchantExchangesRejected = "拒绝退款";// 35拒绝退款


        if (status == 1) {
            return statusAuditing;
        }
        if (type == 1 && status == 2) {
            return statusProcessing;
        }
        // Any type other than 1 lands here, so type 2 with status 2 gives fillOutReturnLogistics.
        if (type != 1 && status == 2) {
            return fillOutReturnLogistics;
        }
        if (status == 3) {
            return statusReject;
        }
        if (status == 11) {
            return refundProcessed;
        }
        if (status == 12) {
            return refundReject;
        }
        if (status == 21) {
            return goodsReceived;
        }
        if (status == 22) {
            return merchantReceivedGoods;
        }
        if (status == 23) {
            return merchantFaultReceivedGoods;
        }
        if (status == 24) {
            return productSent;
        }
        if (status == 25) {
            return afterSaleProcessed;
        }
        if (status == 31) {
            return goodsReceivedExchange;
        }
        if (status == 32) {
            return merchantSentGoodsExchanges;
        }
        if (status == 33) {
            return merchantFaultReceivedGoodsExchanges;
        }
        if (status == 34) {
            return exchangesProcessed;
        }
        if (status == 35) {
            return merchantExchangesRejected;
        }
        // Status codes not listed, for example 0 or 4, leave only the type name in the label.
        return "";
    }
}
