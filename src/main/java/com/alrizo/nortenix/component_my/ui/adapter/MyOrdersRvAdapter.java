/*
 * Binds each order card: the order number, a price line with a styled amount, either a product
 * list or a prescription drug view, and status-dependent action buttons. convert first rebuilds
 * the per-order click listeners in fields through createClickListeners, then bindStatus decides
 * which of them the left and right buttons receive, so those fields only ever belong to the order
 * currently being bound. Button actions go to OrderActionListener, while taps on the card, a
 * product row or the drug view open the order detail through a CC component call.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.framelibrary.widget.RecipelDrugView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderInfo;

import app.common.aop.click.ClickTrace;
import app.common.aop.click.SingleClick;

/**
 * 我的订单RecyclerView的adapter
 */
public class MyOrdersRvAdapter extends BaseRvAdapter<OrderInfo> {

    /**
     * One instance of each span is shared by every row's price text.
     */
    private ForegroundColorSpan priceColorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ff5900));
    private StyleSpan priceStyleSpan = new StyleSpan(Typeface.BOLD);
    /**
     * 16 with dip set to true means a text size of 16dp rather than 16 pixels.
     */
    private AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(16, true);

    /**
     * Reassigned on every convert by createClickListeners; each captures that call's order.
     */
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener payClickListener;
    private View.OnClickListener buyAgainClickListener;
    private View.OnClickListener logisticsClickListener;
    private View.OnClickListener confirmReceiptClickListener;

    /**
     * May stay null; every click path checks it before calling.
     */
    private OrderActionListener listener;

    public MyOrdersRvAdapter() {
        super(R.layout.my_item_rv_my_order);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final OrderInfo item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_my_order_number_tv, item.sn);
        helper.setText(R.id.item_my_order_price_info_tv, buildPriceText(item));

        ListView listView = (NListView) holder.getHelper().getView(R.id.item_my_order_lv);
        // A new product adapter is created on each bind, using the row view's context.
        MyOrderProductLvAdapter adapter = new MyOrderProductLvAdapter(holder.getItemView().getContext());
        adapter.setDataWithAfterSales(item.items, item.isDecoction);

        adapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<OrderInfo.ItemsBean>() {
            @Override
            public void onViewClick(View view, OrderInfo.ItemsBean itemEntity, int position) {
                // Tapping any product row opens the detail of the whole order, not of that
                // product.
                navigateToOrderDetail(view, item.id);
            }
        });

        listView.setAdapter(adapter);

        View.OnClickListener goDetailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToOrderDetail(v, item.id);
            }
        };
        holder.getItemView().setOnClickListener(goDetailClickListener);
        // 点击删除
        holder.getHelper().setOnClickListener(R.id.item_my_order_delete_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(item.id);
                }
            }
        });

        // 复方药品的订单显示复方信息
        RecipelDrugView recipelDrugView = (RecipelDrugView) holder.getHelper().getView(R.id.recipel_drug_view);
        // Both visibilities are set in each branch because a recycled holder keeps whatever the
        // previous order left visible.
        if (hasRecipelDrugs(item)) {
            recipelDrugView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            recipelDrugView.setRecipelDrugs(item.recipelDrugs, false);
            recipelDrugView.setOnClickListener(goDetailClickListener);
        } else {
            recipelDrugView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // Must run before bindStatus, which hands these fields to the buttons. In the reverse
        // order, the buttons would receive the listeners built for the previously bound order.
        createClickListeners(item);

        bindStatus(holder, item);
    }

    /**
     * Each case picks a status text and sets up the action buttons; textRes starts at -1 and is
     * replaced by one of the nine cases.
     */
    private void bindStatus(BaseRvViewHolder holder, OrderInfo item) {
        int textRes = -1;
        switch (item.status) {
            case 1: // 待审核
                hideActionButtons(holder);
                textRes = R.string.order_status_audit;
                break;
            case 2: // 待付款
                setTwoActions(holder, R.string.cancel_order, R.string.go_to_pay, cancelClickListener, payClickListener);
                textRes = R.string.order_status_create;
                break;
            case 3: // 支付中
                hideActionButtons(holder);
                textRes = R.string.order_status_paying;
                break;
            case 4: // 待发货
                bindSingleAction(holder, R.string.cancel_order, cancelClickListener);
                textRes = R.string.order_status_paid;
                break;
            case 5: // 待收货
                setTwoActions(holder, R.string.check_logistics, R.string.confirm_receipt, logisticsClickListener, confirmReceiptClickListener);
                textRes = R.string.order_status_shipping;
                break;
            case 6:
                bindLogisticsOnly(holder);
                textRes = R.string.order_status_confirm;
                break;
            case 7: // 已完成
                // Completed, cancelled and closed orders (7, 8, 9) share the same button setup.
                bindCompletedActions(holder, item);
                textRes = R.string.order_status_complete;
                break;
            case 8: // 已取消
                bindCompletedActions(holder, item);
                textRes = R.string.order_status_cancel;
                break;
            case 9: // 已关闭
                bindCompletedActions(holder, item);
                textRes = R.string.order_status_close;
                break;
        }
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_my_order_status_tv, ResourceUtil.getString(textRes));
        // Only status 2, awaiting payment, draws the status text in color_ff5900; every other
        // status uses color_666666.
        helper.setTextColor(R.id.item_my_order_status_tv,
                ResourceUtil.getColor(item.status == 2 ? R.color.color_ff5900 : R.color.color_666666));
        // Runs after the switch, so the delete button's visibility is decided here by status:
        // shown for 7, 8 and 9, gone for all others.
        helper.setVisibility(R.id.item_my_order_delete_tv,
                (item.status == 7 || item.status == 8 ||item.status == 9) ? View.VISIBLE : View.GONE);
    }

    private void bindLogisticsOnly(BaseRvViewHolder holder) {
        bindSingleAction(holder, R.string.check_logistics, logisticsClickListener);
    }

    private void bindCompletedActions(BaseRvViewHolder holder, OrderInfo item) {
        // Finished prescription orders get no buy-again button, only delete; other finished orders
        // get buy-again on the left button.
        if (hasRecipelDrugs(item)) {
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.item_my_order_left_tv, View.GONE);
            helper.setVisibility(R.id.item_my_order_right_tv, View.GONE);
            helper.setVisibility(R.id.item_my_order_delete_tv, View.VISIBLE);
        } else {
            bindSingleAction(holder, R.string.buy_again, buyAgainClickListener);
        }
    }

    /**
     * A single action always uses the left button and hides the right one.
     */
    private ViewHolderHelper bindSingleAction(BaseRvViewHolder holder, int textRes, View.OnClickListener clickListener) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setVisibility(R.id.item_my_order_left_tv, View.VISIBLE);
        helper.setVisibility(R.id.item_my_order_right_tv, View.GONE);
        helper.setText(R.id.item_my_order_left_tv, ResourceUtil.getString(textRes));
        helper.setOnClickListener(R.id.item_my_order_left_tv, clickListener);
        return helper;
    }

    private ViewHolderHelper setTwoActions(BaseRvViewHolder holder, int leftTextRes, int rightTextRes, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setVisibility(R.id.item_my_order_left_tv, View.VISIBLE);
        helper.setVisibility(R.id.item_my_order_right_tv, View.VISIBLE);
        helper.setText(R.id.item_my_order_left_tv, ResourceUtil.getString(leftTextRes));
        helper.setText(R.id.item_my_order_right_tv, ResourceUtil.getString(rightTextRes));
        helper.setOnClickListener(R.id.item_my_order_left_tv, leftListener);
        helper.setOnClickListener(R.id.item_my_order_right_tv, rightListener);
        return helper;
    }

    /**
     * Also hides delete, though bindStatus sets delete again from the status afterwards.
     */
    private void hideActionButtons(BaseRvViewHolder holder) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setVisibility(R.id.item_my_order_left_tv, View.GONE);
        helper.setVisibility(R.id.item_my_order_right_tv, View.GONE);
        helper.setVisibility(R.id.item_my_order_delete_tv, View.GONE);
    }

    /**
     * Each listener captures this item, so a button keeps reporting its own order's id even after
     * later binds replace these fields.
     */
    private void createClickListeners(final OrderInfo item) {
        cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(item.id);
                }
            }
        };

        payClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Pay is the only action that also passes the order amount.
                    listener.onPay(item.id, item.amount);
                }
            }
        };

        buyAgainClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuyAgain(item);
                }
            }
        };

        logisticsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLogistics(item.id);
                }
            }
        };

        confirmReceiptClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmReceipt(item.id);
                }
            }
        };
    }

    private boolean hasRecipelDrugs(OrderInfo item) {
        // A null list and an empty list both count as no prescription drugs.
        return item.recipelDrugs != null && !item.recipelDrugs.isEmpty();
    }

    /**
     * Builds the quantity-and-total line. With a one-character unit and an amount of 25.0,
     * unitPrice is 5 chars; if the formatted string is 20 chars, start is 15, color and bold cover
     * 15 to 20, and the 16dp size covers 16 to 20.
     */
    private SpannableString buildPriceText(OrderInfo item) {
        String unitPrice = ResourceUtil.getString(R.string.rmb_unit) + item.amount;
        String priceStr = ResourceUtil.getFormattedString(R.string.product_num_str_amount_to_str, item.quantity, unitPrice);
        SpannableString ss = new SpannableString(priceStr);
        // This assumes the string template ends with the price argument, so the price is the tail
        // of priceStr.
        int start = priceStr.length() - unitPrice.length();
        ss.setSpan(priceColorSpan, start, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(priceStyleSpan, start, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // start + 1 keeps the first price character, the unit for a one-character unit string, at
        // normal size.
        ss.setSpan(priceSizeSpan, start + 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // 通过 CC 组件调用跳转到订单详情
    @SingleClick
    @ClickTrace
    private void navigateToOrderDetail(View view, String orderId) {
        // Builds a CC request to the MY component with the NAVIGATE_ORDER_DETAIL action and the
        // order id as an unnamed parameter, then calls it synchronously; the view argument is not
        // used.
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_ORDER_DETAIL");
        builder.setParamWithNoKey(orderId);
        builder.build().call();
    }

    /**
     * Static entry that takes the adapter and an AspectJ JoinPoint and only forwards to
     * dispatchOrderDetail. That method calls navigateToOrderDetail on the given adapter; the join
     * point is never read.
     */
    static final void dispatchOrderDetailAspect(MyOrdersRvAdapter adapter, View view, String orderId, org.aspectj.lang.JoinPoint joinPoint) {
        dispatchOrderDetail(adapter, view, orderId, joinPoint);
    }

    static final void dispatchOrderDetail(MyOrdersRvAdapter adapter, View view, String orderId, org.aspectj.lang.JoinPoint joinPoint) {
        adapter.navigateToOrderDetail(view, orderId);
    }

    /**
     * 我的订单item (订单的各种状态点击之后响应该接口)
     */
    public interface OrderActionListener {
        /**
         * amount is the order's total as stored in OrderInfo.amount.
         */
        void onPay(String orderId, double amount);

        void onCancel(String orderId);

        void onDelete(String orderId);

        void onBuyAgain(OrderInfo item);

        void onLogistics(String orderId);

        void onConfirmReceipt(String orderId);
    }

    /**
     * Passing null disables every action callback, since each click checks for null.
     */
    public void setOnOrderActionListener(OrderActionListener orderActionListener) {
        this.listener = orderActionListener;
    }
}
