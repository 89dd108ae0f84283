/*
 * Shows the detail of one order. It reads the order id and a source key from the navigation
 * parameters and asks the view model to load the order. The order is drawn when the view model
 * posts a "RESULT_CODE_ORDER_DETAIL" event: contact data, amounts, the item list, the prescription
 * progress, and a status block whose bottom buttons depend on the numeric status. Buttons and
 * dialogs call view model actions, and the events that come back reload the order, open payment,
 * or close the screen. The orderInfo field holds the last loaded order, and several listeners
 * check it for null because they are attached before any load finishes.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.baselibrary.widget.shape.ShapeConstraintLayout;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.PayOrderInfo;
import com.nortenix.framelibrary.entity.PrescriptionDetail;
import com.nortenix.framelibrary.entity.RecipelDrug;
import com.nortenix.framelibrary.util.navigator.ImRouter;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.RecipelDrugView;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.widget.dialog.EpidemicDialog;
import com.alrizo.nortenix.component_my.entity.OrderInfo;
import com.alrizo.nortenix.component_my.ui.adapter.MyOrderProductDetailLvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.OrderInfoLvAdapter;
import com.alrizo.nortenix.component_my.vm.MyOrdersViewModel;

import java.util.List;

/**
 * Screen bound to MyOrdersViewModel through the inherited viewModel. initView must run before
 * initData, which attaches adapters to the list views. initData must run before initListener,
 * which uses the item adapter.
 */
public class OrderDetailActivity extends AppActivity<MyOrdersViewModel> {

    private NestedScrollView scrollView;
    private NavigationBar titleBar;
    private ImageView statusImg;
    private SuperTextView statusTitleTv;
    private SuperTextView statusContentTv;
    private ConstraintLayout statusLayout;
    private SuperTextView nameTv;
    private SuperTextView mobileTv;
    private SuperTextView addressTv;
    private NListView itemListView;
    private FrameLayout contactServiceLayout;

    private EnhancedItem goodsAmountItem;
    private EnhancedItem subsidyItem;
    private EnhancedItem discountsItem;
    private EnhancedItem freightItem;
    private SuperTextView priceInfoTv;
    private NListView orderListView;

    private LinearLayout bottomLayout;
    private SuperTextView deleteTv;
    private SuperTextView leftButtonTv;
    private SuperTextView rightButtonTv;
    private HintDialog cancelDialog;
    private HintDialog deleteDialog;

    private MyOrderProductDetailLvAdapter orderItemAdapter;
    private OrderInfoLvAdapter orderInfoAdapter;

    /**
     * Read from the "CC_NULL_KEY" navigation parameter, with null as the default. It is passed
     * unchanged to every view model call, to the epidemic dialog and to the logistics page.
     */
    private String orderId;
    /**
     * Read from the "KEY_DATA" parameter and compared with submitOrderClassName. It decides how
     * the epidemic check is shown and whether leaving the screen also opens the orders list.
     */
    private String sourceKey;
    /**
     * Null until the first detail event arrives, then replaced on every reload; all bound views
     * and button handlers read from it.
     */
    private OrderInfo orderInfo;
    /**
     * 确认付款传参
     */
    private double payAmount;
    /**
     * One bold span instance, applied to the amount part of each text built by
     * formatQuantityAmount.
     */
    private StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * 提交订单页面类名
     */
    private String submitOrderClassName = "SubmitOrderActivity";
    /**
     * Built once in initData with the order id, so its id matches the loaded order for the
     * screen's lifetime.
     */
    private EpidemicDialog epidemicChecker;
    private ImageView prescriptionStatusImg;
    private ShapeConstraintLayout prescriptionLayout;
    private TextView scheduleLabelTv;
    private TextView scheduleDescTv;
    private LinearLayout recipelDrugLayout;
    private RecipelDrugView recipelDrugView;
    private View dividerView;
    private FrameLayout inquiryRecordLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_order_detail;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order id travels under the "CC_NULL_KEY" parameter; it is read first because the
        // epidemic dialog below is built with it.
        orderId = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
        sourceKey = CCUtil.getNavigateParam(this, "KEY_DATA", null);
        orderItemAdapter = new MyOrderProductDetailLvAdapter(this);
        orderInfoAdapter = new OrderInfoLvAdapter(this);
        itemListView.setAdapter(orderItemAdapter);
        orderListView.setAdapter(orderInfoAdapter);
        epidemicChecker = new EpidemicDialog(this, orderId);
        // Dialogs are built before the first load, since status buttons bound later call show() on
        // them directly.
        initDialogs();
        // Starts the first load; the result is handled by the message observer registered in
        // initListener.
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        // The bar divider turns grey as soon as the content scrolls (scrollY > 0) and back to
        // white at the top (scrollY == 0).
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                titleBar.setDividerColor(scrollY > 0 ? ResourceUtil.getColor(R.color.color_f4f4f4) : Color.WHITE));
        contactServiceLayout.setOnClickListener(v -> {
            if (orderInfo != null) {
                // Chat context for support: the first item's image, or null when the order has no
                // items, the formatted order number, and the amount prefixed with the currency
                // unit, e.g. amount 45.5 gives unit + "45.5".
                ImRouter.openImFromPage(orderInfo.items.isEmpty() ? null : orderInfo.items.get(0).image,
                        ResourceUtil.getFormattedString(R.string.order_number_str, orderInfo.sn),
                        ResourceUtil.getString(R.string.rmb_unit) + orderInfo.amount);
            }
        });
        inquiryRecordLayout.setOnClickListener(view -> {
            // The inquiry record entry only becomes visible for orders with prescription drugs,
            // but the recipel object may still be absent, so the click is ignored in that case.
            if (orderInfo == null || orderInfo.tcmRecipel == null) {
                return;
            }
            // 跳转到问诊记录
            ProductNavigator.openQuickInquiryChat(
                    orderInfo.tcmRecipel.id,
                    orderInfo.tcmRecipel.getQuickInquiryStartInfo(),
                    orderInfo.tcmRecipel.getQuickInquiryDoctorInfo(),
                    true
            );
        });
        orderItemAdapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<OrderInfo.ItemsBean>() {
            @Override
            public void onViewClick(View view, OrderInfo.ItemsBean data, int position) {
                // Type 2 items are combinations opened by combinationId; every other type opens a
                // single product by goodsId.
                if (data.type == 2) {
                    ProductNavigator.openCombinationDetail(data.combinationId);
                } else {
                    ProductNavigator.openProduct(data.goodsId);
                }
            }
        });
        prescriptionLayout.setOnClickListener(view -> {
            // The schedule label is copied into the order's own PrescriptionDetail object before
            // navigating, so the detail page shows the same label as this screen.
            PrescriptionDetail orderDetail = orderInfo.orderPrescriptionResult;
            orderDetail.label = orderInfo.recipelScheduleLabel;
            ProductNavigator.openPrescriptionDetail(orderDetail);
        });
        deleteTv.setOnClickListener(v -> {
            // Deleting needs the loaded order; before that, the tap does nothing.
            if (orderInfo != null) {
                deleteDialog.show();
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                switch (resultEvent.getStatus()) {
                    // The amount to pay is taken from this load, and the prescription part is
                    // bound before the rest of the order. When an epidemic form is needed, a
                    // screen opened from the submit order page goes straight to the register page,
                    // and any other source (including a null key) shows the dialog. For example,
                    // "SubmitOrderActivity" opens the register, while an empty key shows the
                    // dialog.
                    case "RESULT_CODE_ORDER_DETAIL":
                        orderInfo = (OrderInfo) resultEvent.getData();
                        payAmount = orderInfo.amount;
                        bindPrescriptionSchedule(orderInfo);
                        bindOrderInfo(orderInfo);
                        if (orderInfo.isNeedEpidemic) {
                            if (TextUtils.isEmpty(sourceKey) || !sourceKey.equals(submitOrderClassName)) {
                                epidemicChecker.show();
                            } else {
                                ProductNavigator.openEpidemicRegister(orderId);
                            }
                        }
                        break;
                    // The view model asks for fresh data, for example after an order action, so
                    // the whole order is loaded again.
                    case "RESULT_CODE_REQUEST_DATA":
                        onLoadRetry();
                        break;
                    case "RESULT_CODE_PAY":
                        PayOrderInfo payOrderInfo = (PayOrderInfo) resultEvent.getData();
                        // The order is reloaded only on a successful payment result; on any other
                        // result the screen keeps its current state.
                        UrlRouter.openPayOrder(payOrderInfo, new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                if (result.isSuccess()) {
                                    onLoadRetry();
                                }
                            }
                        });
                        break;
                    // The order no longer exists once deletion succeeds, so the screen closes.
                    case "RESULT_CODE_DELETE_ORDER":
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        // The navigation bar is built here and stored in titleBar, which the scroll listener later
        // recolours.
        final NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.order_detail);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.addRightIcon(R.drawable.ic_black_more);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Runs the same source check as a system back press before closing, so both exits
                // behave alike.
                notifyBackToSubmit();
                finish();
            }
        });
        builder.setOnRightItemClickListener(new NavigationBar.OnRightItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The right icon calls the "MESSAGE" component with action "NAVIGATE_MESSAGE" to
                // open messages.
                CC.Builder ccBuilder = CC.obtainBuilder("MESSAGE");
                ccBuilder.setActionName("NAVIGATE_MESSAGE");
                ccBuilder.build().call();
            }
        });
        builder.setDarkStatusBar();
        titleBar = builder.build();
    }

    @Override
    protected void initView() {
        // Looks up every view used by the binding methods; all later steps assume these fields are
        // set.
        scrollView = findViewById(R.id.order_detail_sv);
        statusImg = findViewById(R.id.order_detail_status_img);
        statusTitleTv = findViewById(R.id.order_detail_status_title_tv);
        statusContentTv = findViewById(R.id.order_detail_status_content_tv);
        statusLayout = findViewById(R.id.order_detail_status_cl);
        nameTv = findViewById(R.id.order_detail_name_tv);
        mobileTv = findViewById(R.id.order_detail_mobile_tv);
        addressTv = findViewById(R.id.order_detail_address_tv);
        itemListView = findViewById(R.id.order_detail_lv);
        contactServiceLayout = findViewById(R.id.order_detail_contact_service_fl);
        goodsAmountItem = findViewById(R.id.order_detail_amount_of_goods_item);
        subsidyItem = findViewById(R.id.order_detail_subsidy_item);
        discountsItem = findViewById(R.id.order_detail_discounts_item);
        freightItem = findViewById(R.id.order_detail_freight_item);
        priceInfoTv = findViewById(R.id.order_detail_price_info_tv);
        orderListView = findViewById(R.id.order_detail_order_lv);
        bottomLayout = findViewById(R.id.order_detail_bottom_ll);
        deleteTv = findViewById(R.id.order_detail_delete_tv);
        leftButtonTv = findViewById(R.id.order_detail_left_tv);
        rightButtonTv = findViewById(R.id.order_detail_right_tv);
        prescriptionLayout = findViewById(R.id.cl_prescription);
        prescriptionStatusImg = findViewById(R.id.iv_prescription_status);
        scheduleLabelTv = findViewById(R.id.tv_recipel_schedule_label);
        scheduleDescTv = findViewById(R.id.tv_recipel_schedule_desc);
        recipelDrugLayout = findViewById(R.id.ll_recipel_drug);
        recipelDrugView = findViewById(R.id.recipel_drug_view);
        dividerView = findViewById(R.id.v_divider);
        inquiryRecordLayout = findViewById(R.id.fl_check_inquiry_record);
    }

    @Override
    protected void onLoadRetry() {
        // Also reached from the request-data event and after a successful payment, so every
        // refresh goes through this one call.
        viewModel.loadOrderDetail(orderId);
    }

    private void bindOrderInfo(OrderInfo order) {
        // Contact data, amounts and items, the info list, then the status block. The status block
        // comes last and reads the orderInfo field, which the observer set to this same order just
        // before.
        bindContactInfo(order);
        bindAmounts(order);
        bindOrderItems(order);
        bindStatus(order);
    }

    private void bindContactInfo(OrderInfo order) {
        nameTv.setText(order.consignee);
        mobileTv.setText(PhoneUtil.format(order.phone));
        // Area and street address are joined without a separator.
        addressTv.setText(order.areaName + order.address);
    }

    private void bindOrderItems(OrderInfo order) {
        orderInfoAdapter.setOrderInfo(order);
    }

    private void bindAmounts(OrderInfo order) {
        // Orders with prescription drugs show the drug view, a divider and the inquiry record
        // entry in place of the product list. Other orders show the product list.
        if (hasRecipelDrugs(order)) {
            recipelDrugLayout.setVisibility(View.VISIBLE);
            recipelDrugView.setRecipelDrugs(order.recipelDrugs, true);
            itemListView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            inquiryRecordLayout.setVisibility(View.VISIBLE);
        } else {
            recipelDrugLayout.setVisibility(View.GONE);
            itemListView.setVisibility(View.VISIBLE);
        }
        // The item adapter is filled in both cases, together with the order's decoction flag.
        orderItemAdapter.setDataWithProcessType(order.items, order.isDecoction);
        // Each amount goes through formatPrice, e.g. 30.0 is shown as the currency unit followed
        // by "30.0".
        goodsAmountItem.setRightText(formatPrice(order.goodsAmount));
        subsidyItem.setRightText(formatPrice(order.minusAmount));
        // 折扣金额 就是优惠券金额
        discountsItem.setRightText(formatPrice(order.allCouponAmount));
        // 运费
        freightItem.setRightText(formatPrice(order.freightAmount));
        // For example, quantity 3 and amount 45.5 give the formatted count text with the amount
        // part highlighted.
        priceInfoTv.setText(formatQuantityAmount(order.quantity, order.amount));
    }

    /**
     * 绑定状态信息
     */
    private void bindStatus(OrderInfo order) {
        // Each known status from 1 to 9 picks an image, a title and a hint, and sets up the bottom
        // buttons. The shared widgets are updated after the switch.
        int statusImgRes = -1;
        int titleStrRes = -1;
        int contentStrRes = -1;
        switch (order.status) {
            case 2:
                statusImgRes = R.drawable.ic_order_detail_wait_pay;
                titleStrRes = R.string.order_status_create;
                contentStrRes = R.string.order_status_create_hint;
                // Awaiting payment: the left button asks for cancel confirmation, and the right
                // button pays with the payAmount stored at the last load.
                showLeftButton(R.string.cancel_order, v -> cancelDialog.show());
                showRightButton(R.string.go_to_pay, v -> {
                    // 未支付 -> 去支付
                    viewModel.payOrder(orderId, payAmount);
                });
                break;
            case 1:
                // 待审核
                statusImgRes = R.drawable.ic_order_detail_wait_pay;
                titleStrRes = R.string.order_status_audit;
                contentStrRes = R.string.order_status_audit_hint;
                // Statuses 1 and 3 offer no action, so the whole bottom bar is hidden.
                bottomLayout.setVisibility(View.GONE);
                break;
            case 3:
                statusImgRes = R.drawable.ic_order_detail_wait_pay;
                titleStrRes = R.string.order_status_paying;
                contentStrRes = R.string.order_status_paying_hint;
                bottomLayout.setVisibility(View.GONE);
                break;
            case 4:
                // 待发货(已付款)
                statusImgRes = R.drawable.ic_order_detail_paid;
                titleStrRes = R.string.order_status_paid;
                contentStrRes = R.string.order_status_paid_hint;
                // showLeftButton touches only the left button, so the right one is hidden here
                // explicitly, in case an earlier load made it visible.
                rightButtonTv.setVisibility(View.GONE);
                showLeftButton(R.string.cancel_order, v -> cancelDialog.show());
                break;
            case 5:
                // 待收货(已发货)
                statusImgRes = R.drawable.ic_order_detail_send;
                titleStrRes = R.string.order_status_shipping;
                contentStrRes = R.string.order_status_shipping_hint;
                // 第一个按钮‘查看物流’
                showLeftButton(R.string.check_logistics, v -> MyNavigator.openLogisticsByOrder(orderId));
                // 第二个按钮‘确认收货’
                showRightButton(R.string.confirm_receipt, v -> viewModel.confirmReceipt(orderId));
                break;
            case 6:
                // 已收货
                orderItemAdapter.setAfterSalesEnabled(true);
                statusImgRes = R.drawable.ic_order_detail_complete;
                titleStrRes = R.string.order_status_confirm;
                contentStrRes = R.string.order_status_confirm_hint;
                rightButtonTv.setVisibility(View.GONE);
                // 第一个按钮‘查看物流’
                showLeftButton(R.string.check_logistics, v -> MyNavigator.openLogisticsByOrder(orderId));
                break;
            case 7:
                // 已完成
                statusImgRes = R.drawable.ic_order_detail_complete;
                titleStrRes = R.string.order_status_complete;
                contentStrRes = R.string.order_status_complete_hint;
                // Completed prescription orders offer to start an inquiry; other completed orders
                // offer to buy again.
                if (hasRecipelDrugs(orderInfo)) {
                    showRightButton(R.string.start_inquiry, v -> {
                        // 已经完成的订单才有
                        if (orderInfo == null || orderInfo.tcmRecipel == null) {
                            return;
                        }
                        // 开始问诊
                        ProductNavigator.openQuickInquiry(orderInfo.tcmRecipel.getQuickInquiryInfo());
                    });
                } else {
                    showRightButton(R.string.buy_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Classic formula orders reopen the first item's product page with
                            // source "other", and do nothing when there are no items. Other orders
                            // ask the view model to buy again.
                            if (orderInfo.isClassicFormula) { // 古方
                                if (!orderInfo.items.isEmpty()) {
                                    ProductNavigator.openProductFromSource(orderInfo.items.get(0).goodsId, "other", null);
                                }
                            } else {
                                viewModel.buyAgain(orderId);
                            }
                        }
                    });
                }
                break;
            case 8:
                // 已取消
                statusImgRes = R.drawable.ic_order_detail_cancel;
                titleStrRes = R.string.order_status_cancel;
                contentStrRes = R.string.order_status_cancel_hint;
                // Cancelled (8) and closed (9) orders share the same buttons.
                showCancelledActions();
                break;
            case 9:
                // 已关闭
                statusImgRes = R.drawable.ic_order_detail_cancel;
                titleStrRes = R.string.order_status_close;
                contentStrRes = R.string.order_status_close_hint;
                showCancelledActions();
                break;
            default:
                break;
        }
        // The separate delete text appears only for status 7; cancelled and closed orders delete
        // through the left button instead.
        deleteTv.setVisibility(order.status == 7 ? View.VISIBLE : View.GONE);
        // Statuses 8 and 9 get the grey header background; all others get orange.
        statusLayout.setBackgroundResource(order.status == 8 || order.status == 9 ? R.drawable.ic_bg_order_detail_gray : R.drawable.ic_bg_order_detail_orange);
        statusImg.setImageResource(statusImgRes);
        statusTitleTv.setText(ResourceUtil.getString(titleStrRes));
        statusContentTv.setText(ResourceUtil.getString(contentStrRes));
    }

    private void showLeftButton(int resId, View.OnClickListener listener) {
        // The bar is shown as well because statuses 1 and 3 may have hidden it on an earlier bind.
        // The right button's visibility is left unchanged.
        bottomLayout.setVisibility(View.VISIBLE);
        leftButtonTv.setVisibility(View.VISIBLE);
        setTextAndClick(leftButtonTv, resId, listener);
    }

    private void showRightButton(int resId, View.OnClickListener listener) {
        bottomLayout.setVisibility(View.VISIBLE);
        rightButtonTv.setVisibility(View.VISIBLE);
        setTextAndClick(rightButtonTv, resId, listener);
    }

    private void setTextAndClick(TextView textView, int resId, View.OnClickListener listener) {
        textView.setText(ResourceUtil.getString(resId));
        // Setting the listener replaces the previous one, so a reload with a new status never
        // keeps a stale action.
        textView.setOnClickListener(listener);
    }

    /**
     * 订单取消后的按钮展示
     */
    private void showCancelledActions() {
        // Deletion always goes through the confirmation dialog.
        showLeftButton(R.string.delete_order, v -> deleteDialog.show());
        // 有药方时不显示再次购买按钮
        if (!hasRecipelDrugs(orderInfo)) {
            showRightButton(R.string.buy_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderInfo.isClassicFormula) { // 古方
                        if (!orderInfo.items.isEmpty()) {
                            ProductNavigator.openProductFromSource(orderInfo.items.get(0).goodsId, "other", null);
                        }
                    } else {
                        viewModel.buyAgain(orderId);
                    }
                }
            });
        } else {
            // Prescription orders never show buy again here, so the right button from any earlier
            // bind is hidden.
            rightButtonTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Opens the orders list first when the screen came from the submit order page, then closes
        // normally.
        notifyBackToSubmit();
        super.onBackPressedSupport();
    }

    private void notifyBackToSubmit() {
        // Calling equals on the constant makes a null source key simply count as false.
        if (submitOrderClassName.equals(sourceKey)) {
            MyNavigator.openMyOrders();
        }
    }

    /**
     * 显示价格 ￥xxx
     *
     * @param price 价格
     */
    private SpannableString formatPrice(double price) {
        // The currency unit and the price are joined with Java's double-to-text rule, so 12.0
        // shows as "12.0". The 10 dp size span covers only index 0 to 1, the first character of
        // the unit string.
        SpannableString priceString = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + price);
        priceString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceString;
    }

    /**
     * Declared after formatPrice but set when the object is constructed, so it exists before any
     * binding. The same span is shared by every price text.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);

    /**
     * 数量和实付金额，金额部分高亮
     *
     * @param quantity 数量
     * @param amount   总金额
     */
    private SpannableString formatQuantityAmount(int quantity, double amount) {
        String amountStr = ResourceUtil.getString(R.string.rmb_unit) + amount;
        // The amount text must sit at the end of the formatted resource, because every span range
        // below is measured back from the end of the string.
        String prefix = ResourceUtil.getFormattedString(R.string.product_num_str_pay_str, quantity, amountStr);
        SpannableString spannableString = new SpannableString(prefix);

        // For example, with a 20-character text and a 5-character amount, colour and bold cover
        // indexes 15 to 20. The 18 dp size starts at 16, so the currency character keeps the
        // normal size.
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ff5900)),
                prefix.length() - amountStr.length(), prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldSpan,
                prefix.length() - amountStr.length(), prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true),
                prefix.length() - amountStr.length() + 1, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initDialogs() {
        HintDialog.Builder builder = new HintDialog.Builder(this);
        // Both dialogs can only be closed by a button. The cancel button has no listener, and
        // confirm sends the view model request for this order id.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.hint));
        builder.setMessage(getString(R.string.cancel_order_hint));
        builder.setLeftButton(getString(R.string.cancel), null);
        builder.setRightButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.cancelOrder(orderId);
            }
        });
        cancelDialog = builder.build();

        HintDialog.Builder deleteBuilder = new HintDialog.Builder(this);
        deleteBuilder.setCancelable(false);
        deleteBuilder.setTitle(getString(R.string.hint));
        deleteBuilder.setMessage(getString(R.string.delete_order_hint));
        deleteBuilder.setLeftButton(getString(R.string.cancel), null);
        deleteBuilder.setRightButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success comes back as the delete event, which closes the screen.
                viewModel.deleteOrder(orderId);
            }
        });
        deleteDialog = deleteBuilder.build();
    }

    private void bindPrescriptionSchedule(OrderInfo orderInfo) {
        int type = orderInfo.type;

        // The condition reduces to type 1 with any status except 2. For example, type 1 with
        // status 4 shows the section, while type 1 with status 2 or any other type hides it.
        if (type == 1 && !(type == 1 && orderInfo.status == 2)) {
            prescriptionLayout.setVisibility(View.VISIBLE);
            switch (orderInfo.recipelSchedule) {
                // Schedule 1 uses the orange label and schedules 2 and 3 use grey. Any other value
                // keeps the image and colour from the previous bind but still updates both texts.
                case 1:
                    prescriptionStatusImg.setBackgroundResource(R.drawable.ic_recipel_schedule_1);
                    scheduleLabelTv.setTextColor(ResourceUtil.getColor(R.color.color_ff5900));
                    break;
                case 2:
                    prescriptionStatusImg.setBackgroundResource(R.drawable.ic_recipel_schedule_2);
                    scheduleLabelTv.setTextColor(ResourceUtil.getColor(R.color.color_666666));
                    break;
                case 3:
                    prescriptionStatusImg.setBackgroundResource(R.drawable.ic_recipel_schedule_3);
                    scheduleLabelTv.setTextColor(ResourceUtil.getColor(R.color.color_666666));
                    break;
                default:
                    break;
            }
            scheduleLabelTv.setText(orderInfo.recipelScheduleLabel);
            scheduleDescTv.setText(orderInfo.recipelScheduleDesc);

        } else {
            prescriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否有药方
     */
    private boolean hasRecipelDrugs(OrderInfo orderInfo) {
        List<RecipelDrug> list = orderInfo.recipelDrugs;
        // A null or empty drug list both count as no prescription.
        return list != null && !list.isEmpty();
    }
}
