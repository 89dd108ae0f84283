/*
 * Runs the checkout screen: it reads the navigation parameters, asks SubOrderViewModel for an
 * order pretreatment, shows the returned address, goods or prescription drugs, coupons, freight,
 * decoction and trade-in goods, and then submits the order. Data flows one way: onLoadRetry sends
 * the current address, branch, pay mode, decoction flag and ids to loadPretreatment, and the
 * answer comes back through the message event observer, keyed by status strings. Address, pay mode
 * and decoction changes reload from the server, while coupon, delivery and trade-in choices only
 * change fields and recompute the payable total locally. pretreatmentInfo, the selected coupons
 * and the allowanceDiscount, couponDiscount and freightAmount fields are shared by the price code
 * and by submitOrderImpl. refreshPriceText needs pretreatmentInfo to be loaded, and
 * submitOrderImpl returns early until it is.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import base.common.aop.annotation.CheckNet;
import base.common.aop.annotation.CheckNetAspect;

import com.nortenix.baselibrary.util.ActivityRouter;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.NumberUtil;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.baselibrary.widget.shape.ShapeConstraintLayout;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.Address;
import com.nortenix.framelibrary.entity.PayOrderInfo;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.RecipelDrugView;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.dialog.DeliveryDialog;
import com.alrizo.nortenix.component_cart.dialog.RxHintDialog;
import com.alrizo.nortenix.component_cart.dialog.SubmitOrderDialog;
import com.alrizo.nortenix.component_cart.entity.DeliveryBranch;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;
import com.alrizo.nortenix.component_cart.entity.Recipel;
import com.alrizo.nortenix.component_cart.entity.RxOrderStatus;
import com.alrizo.nortenix.component_cart.entity.SubmitOrderInfoAndBalance;
import com.alrizo.nortenix.component_cart.ui.adapter.SubmitOrderProductAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.TradeInRvAdapter;
import com.alrizo.nortenix.component_cart.vm.SubOrderViewModel;
import com.alrizo.nortenix.component_cart.widget.RxUserInfoView;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * pretreatmentInfo is replaced on each pretreatment result. The selected* fields and the three
 * money fields are what the payable total and the submit request read.
 */
public class SubmitOrderActivity extends AppActivity<SubOrderViewModel> {

    private SuperTextView chooseAddressTv;
    private SuperTextView nameTv;
    private SuperTextView mobileTv;
    private ImageView addressImg;
    private SuperTextView addressTv;
    private ConstraintLayout addressLayout;
    private NListView goodsListView;
    private EnhancedItem allowanceItem;
    private EnhancedItem couponsItem;
    private EnhancedItem deliveryItem;
    private EnhancedItem buyerMessageItem;
    private EnhancedItem goodsAmountItem;
    private EnhancedItem subsidyItem;
    private EnhancedItem discountsItem;
    private EnhancedItem freightItem;
    private SuperTextView detailInfoTv;
    private SuperTextView priceTv;
    private SuperTextView submitTv;
    private CheckBox payOnlineCheck;
    private CheckBox payOnDeliveryCheck;

    private DeliveryDialog deliveryPicker;
    private SubmitOrderDialog allowancePicker;
    private SubmitOrderDialog couponPicker;
    private RxHintDialog chooseDialog;
    private HintDialog confirmDialog;

    private RxUserInfoView drugUserInfoView;

    private SubmitOrderProductAdapter goodsAdapter;

    /**
     * A single span object, reused by every refreshPriceText call to colour the price at the end
     * of the summary text.
     */
    private ForegroundColorSpan priceSpan =
            new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ff5900));

    private OrderPretreatmentInfo pretreatmentInfo; // 订单预处理数据
    private OrderPretreatmentInfo.CouponsBean selectedAllowance; // 选择的津贴
    private OrderPretreatmentInfo.CouponsBean selectedCoupon; // 选择的优惠券
    private OrderPretreatmentInfo.CouponsBean selectedPostage; // 选择的快递
    /**
     * cartIds, productId and quantity come from the navigation parameters and are passed unchanged
     * to both loadPretreatment and submitOrder.
     */
    private String cartIds;
    private String productId;
    private int quantity;
    /**
     * Set by the address picker, then overwritten by showAddress from every pretreatment response,
     * so it follows the server's address and can become empty again. The submit click refuses to
     * go on while it is empty.
     */
    private String addressId;
    /**
     * Set only by onBranchSelected and cleared by any express or postage-coupon pick, so a branch
     * and a postage coupon are never both in effect.
     */
    private String deliveryBranchId;
    /**
     * allowanceDiscount, couponDiscount and freightAmount are written by applyCoupons and the
     * picker listeners and read by computeGoodsTotal.
     */
    private double allowanceDiscount;
    private double couponDiscount;
    private double freightAmount;
    /**
     * Only "online" or "offline" is ever assigned. "offline" skips the pay page after submit.
     */
    private String payMode = "online"; // 默认支付方式，线上支付、货到付款

    /**
     * Set by the drug-user chooser and by onNewIntent. On each pretreatment it is shown in place
     * of the server's memberHealthyResult.
     */
    private DrugUserInfo selectedDrugUser = null; // 选择的用药人
    private Boolean isDecoction = false; // 是否需要代煎

    private ShapeConstraintLayout tradeInLayout;
    private TextView tradeInTitleTv;
    private TextView refreshGoodsTv;
    private RecyclerView tradeInRv;
    private TradeInRvAdapter tradeInAdapter = new TradeInRvAdapter();

    private LinearLayout recipelDrugLayout;
    private RecipelDrugView recipelDrugView;
    private ShapeConstraintLayout decoctionLayout;
    private TextView decoctionPriceTv;
    private TextView decoctionNumberTv;
    private CheckBox decoctionCheck;
    public ShapeConstraintLayout payTypeLayout;

    /**
     * recipelId can be replaced later by onNewIntent. memberHealthyId is used as the fallback when
     * no drug user is shown at submit time.
     */
    private String fromPage = null;
    private String recipelId = null;
    private String memberHealthyId = null;

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_submit_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each call passes the field's current value (null, 0 or false here) as the fallback for a
        // missing key.
        cartIds = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "CC_NULL_KEY", cartIds);
        productId = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_ID", productId);
        quantity = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_NUMBER", quantity);
        isDecoction = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_IS_DECOCTION", isDecoction);
        recipelId = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "RECIPEL_ID", recipelId);
        memberHealthyId = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "MEMBER_HEALTHY_ID", memberHealthyId);
        fromPage = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "FROM", fromPage);
        decoctionCheck.setChecked(isDecoction); // before initListener, so no second pretreatment

        // The pickers must exist before a pretreatment result arrives, because setCouponLists
        // fills them from that result.
        initPickers();
        onLoadRetry(); // 加载
    }

    @Override
    protected void initListener() {
        // Opens the address manager in the "MY" component. Only a successful call carrying a
        // non-null Address stores its id and reloads the pretreatment for that address.
        addressLayout.setOnClickListener(v -> {
            com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("MY");
            builder.setActionName("NAVIGATE_ADDRESS_MANAGE_GET_INFO");
            builder.setParamWithNoKey(true);
            builder.build().callAsyncCallbackOnMainThread((cc, result) -> {
                if (!result.isSuccess()) {
                    return;
                }
                Address address = (Address) result.getDataItemWithNoKey();
                if (address != null) {
                    addressId = address.id;
                    onLoadRetry(); // 加载
                }
            });
        });

        allowanceItem.setOnClickListener(v -> {
            allowancePicker.show(); // 显示津贴选择列表
        });
        couponsItem.setOnClickListener(v -> couponPicker.show()); // 显示优惠券选择列表
        // The picker is not shown here. It opens only when the branch list comes back as
        // RESULT_CODE_DELIVERY_BRANCH.
        deliveryItem.setOnClickListener(v -> viewModel.loadDeliveryBranches()); // 请求配送点数据
        submitTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(addressId)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_choose_address));
                return;
            }
            n1(v); // 提交订单
        });
        // Each box sets the other to the opposite state so the two stay mutually exclusive.
        // payMode follows the box that fired, and the pretreatment is reloaded for the new mode.
        payOnlineCheck.setOnCheckedChangeListener((buttonView, online) -> {
            payOnDeliveryCheck.setChecked(!online); // 触发了取消货到付款
            payMode = online ? "online" : "offline";
            onLoadRetry(); // 改变了支付方式，重新加载数据
        });
        payOnDeliveryCheck.setOnCheckedChangeListener((buttonView, offline) -> {
            payOnlineCheck.setChecked(!offline); // 触发了取消线上支付
            payMode = offline ? "offline" : "online";
            onLoadRetry(); // 改变了支付方式，重新加载数据
        });

        // A loaded recipel opens its detail page. Otherwise the drug-user chooser opens with the
        // currently shown user, and nothing happens until a pretreatment has loaded.
        drugUserInfoView.setOnClickListener(v -> { // 查看处方详情或者选择用药人
            if (pretreatmentInfo == null) {
                return;
            }
            if (pretreatmentInfo.recipel != null) {
                MyNavigator.openRxDetail(pretreatmentInfo.recipel.id);
                return;
            }
            com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("CART");
            builder.setActionName("NAVIGATE_CHOOSE_DRUG_USER_INFO");
            builder.setParamWithNoKey(drugUserInfoView.getDrugUserInfo());
            builder.build().callAsyncCallbackOnMainThread((cc, result) -> {
                if (!result.isSuccess()) {
                    return;
                }
                List<DrugUserInfo> infos = (List<DrugUserInfo>) result.getDataItemWithNoKey();
                if (infos != null) {
                    // The chosen user is the first one marked isChoose. If none is marked, null is
                    // stored and shown.
                    selectedDrugUser = findChosenDrugUser(infos);
                    drugUserInfoView.setData(selectedDrugUser);
                }
            });
        });

        refreshGoodsTv.setOnClickListener(v -> { // 刷新商品
            tradeInAdapter.refresh();
        });

        // Checking trade-in goods only changes the local total. It does not reload the
        // pretreatment.
        tradeInAdapter.setOnItemClickListener((view, item, position) -> { // 点击事件
            refreshPriceText();
        });

        decoctionCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isDecoction = isChecked;
            onLoadRetry();
        });

        viewModel.getMessageEvent().observe(this, results -> {
            switch (results.getStatus()) {
                case "RESULT_CODE_ORDER_PRETREATMENT": // 订单预处理数据请求成功
                    pretreatmentInfo = (OrderPretreatmentInfo) results.getData();
                    // Decoction orders show the decoction row in place of the pay-type row, so the
                    // pay mode cannot be changed for them.
                    if (pretreatmentInfo.goodsIsDecoction) {
                        decoctionLayout.setVisibility(View.VISIBLE);
                        payTypeLayout.setVisibility(View.GONE);
                        decoctionPriceTv.setText("\u00A5" + pretreatmentInfo.decoctionFee + "/剂");
                        if (pretreatmentInfo.recipelDrugs != null && !pretreatmentInfo.recipelDrugs.isEmpty()) {
                            // The billing count shown is taken from the first prescription drug
                            // only.
                            decoctionNumberTv.setText("按" + pretreatmentInfo.recipelDrugs.get(0).takingNum + "付计费");
                        }
                    } else {
                        payTypeLayout.setVisibility(View.VISIBLE);

                        decoctionLayout.setVisibility(View.GONE);
                    }
                    // Prescription drugs, when present, replace the ordinary goods list.
                    if (pretreatmentInfo.recipelDrugs != null && !pretreatmentInfo.recipelDrugs.isEmpty()) {
                        recipelDrugView.setRecipelDrugs(pretreatmentInfo.recipelDrugs, true);
                        recipelDrugLayout.setVisibility(View.VISIBLE);
                        goodsListView.setVisibility(View.GONE);
                    } else {
                        recipelDrugLayout.setVisibility(View.GONE);
                        goodsListView.setVisibility(View.VISIBLE);
                    }
                    setCouponLists(pretreatmentInfo); // 更新优惠券列表数据
                    // The address line is areaName and address joined with no separator.
                    // showAddress also rewrites addressId from the response.
                    showAddress(pretreatmentInfo.name, pretreatmentInfo.mobile,
                            pretreatmentInfo.addressId,
                            pretreatmentInfo.areaName + pretreatmentInfo.address);
                    goodsAdapter.setDataAndNotify(pretreatmentInfo.goodsInfos);
                    submitTv.setEnabled(pretreatmentInfo.submit);
                    // Must run before refreshPriceText below, because it sets the discounts and
                    // freight that computePayAmount reads.
                    applyCoupons(pretreatmentInfo); // 应用优惠券（津贴优惠券、普通优惠券、快递优惠券）
                    // The server's drug user is shown first and a locally chosen one then
                    // overrides it. The order hint appears only if either is present.
                    if (pretreatmentInfo.type == 1) { // 处方订单（1=处方单）
                        drugUserInfoView.setVisibility(View.VISIBLE);
                        DrugUserInfo drugUserInfo = pretreatmentInfo.memberHealthyResult;
                        if (drugUserInfo != null) {
                            drugUserInfoView.setData(drugUserInfo);
                        }
                        if (selectedDrugUser != null) {
                            drugUserInfoView.setData(selectedDrugUser);
                        }
                        if (drugUserInfo != null || selectedDrugUser != null) {
                            drugUserInfoView.showOrderHint(pretreatmentInfo.recipel == null);
                        }
                    } else {
                        drugUserInfoView.setVisibility(View.GONE);
                    }

                    OrderPretreatmentInfo.ExchangeBean exchangeData = pretreatmentInfo.exchange;
                    // The trade-in section needs both an exchange and its goods list. Otherwise it
                    // stays hidden and the adapter keeps its old data.
                    if (exchangeData != null && exchangeData.goodsInfos != null) {
                        tradeInLayout.setVisibility(View.VISIBLE);
                        tradeInTitleTv.setText(exchangeData.name);
                        tradeInAdapter.bindExchange(exchangeData);
                        refreshGoodsTv.setVisibility(tradeInAdapter.getEmptyViewVisibility());
                    } else {
                        tradeInLayout.setVisibility(View.GONE);
                    }
                    refreshPriceText();
                    break;
                case "RESULT_CODE_SUBMIT_ORDER": // 订单提交
                    SubmitOrderInfoAndBalance data = (SubmitOrderInfoAndBalance) results.getData();
                    PayOrderInfo payOrderInfo = data.getPayOrderInfo();
                    // Offline orders go straight to the order detail. Online orders open the pay
                    // page and go to the detail from its callback, whatever the result.
                    if (payMode.equals("offline")) { // offline
                        onPayOrderResult(payOrderInfo.id);
                    } else {
                        UrlRouter.openPayOrder(payOrderInfo, (cc, result) -> {
                            onPayOrderResult(payOrderInfo.id);
                        });
                        // fromPage is compared with a simple class name. When checkout came from
                        // the quick-inquiry chat, both inquiry screens are closed behind the pay
                        // page.
                        if (QuickInquiryChatActivity.class.getSimpleName().equals(fromPage)) {
                            ActivityRouter.getInstance().finishActivity(QuickInquiryActivity.class);
                            ActivityRouter.getInstance().finishActivity(QuickInquiryChatActivity.class);
                        }
                    }
                    break;
                case "RESULT_CODE_DELIVERY_BRANCH": // 选择配送点
                    deliveryPicker.setBranches((List<DeliveryBranch>) results.getData());
                    deliveryPicker.show();
                    break;
                // A failed pretreatment closes the screen. As the last case it needs no break.
                case "RESULT_CODE_ORDER_PRETREATMENT_ERROR":
                    finish();
            }
        });
    }

    /**
     * Returns the first user whose isChoose is set. A null list, an empty list or a list with no
     * marked user all give null.
     */
    private DrugUserInfo findChosenDrugUser(List<DrugUserInfo> drugUsers) {
        if (drugUsers == null) {
            return null;
        }
        if (drugUsers.size() == 0) {
            return null;
        }
        for (DrugUserInfo drugUserInfo : drugUsers) {
            if (drugUserInfo.isChoose) {
                return drugUserInfo;
            }
        }
        return null;
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder =
                NavigationBar.createForActivity(this);
        builder.setTitle(R.string.submit_order);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener((view, position) -> finish());
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        chooseAddressTv = findViewById(R.id.submit_order_choose_address_tv);
        nameTv = findViewById(R.id.submit_order_name_tv);
        mobileTv = findViewById(R.id.submit_order_mobile_tv);
        addressImg = findViewById(R.id.submit_order_address_img);
        addressTv = findViewById(R.id.submit_order_address_tv);
        addressLayout = findViewById(R.id.submit_order_cl);
        goodsListView = findViewById(R.id.submit_order_product_lv);
        allowanceItem = findViewById(R.id.submit_order_allowance_item);
        couponsItem = findViewById(R.id.submit_order_coupons_item);
        deliveryItem = findViewById(R.id.submit_order_delivery_item);
        buyerMessageItem = findViewById(R.id.submit_order_buyer_message_item);
        goodsAmountItem = findViewById(R.id.submit_order_amount_of_goods_item);
        subsidyItem = findViewById(R.id.submit_order_subsidy_item);
        discountsItem = findViewById(R.id.submit_order_discounts_item);
        freightItem = findViewById(R.id.submit_order_freight_item);
        detailInfoTv = findViewById(R.id.submit_order_detail_info_item);
        priceTv = findViewById(R.id.submit_order_price_tv);
        submitTv = findViewById(R.id.submit_order_tv);
        payOnlineCheck = findViewById(R.id.cb_pay_online);
        payOnDeliveryCheck = findViewById(R.id.cb_pay_on_delivery);
        drugUserInfoView = findViewById(R.id.drug_user_info_view);
        goodsAdapter = new SubmitOrderProductAdapter(this);
        goodsListView.setAdapter(goodsAdapter);
        tradeInLayout = findViewById(R.id.scl_trade_in);
        tradeInTitleTv = findViewById(R.id.tv_trade_in_title);
        refreshGoodsTv = findViewById(R.id.tv_refresh_goods);
        tradeInRv = findViewById(R.id.rv_trade_in);
        // The trade-in goods scroll horizontally with a 12dp divider decoration between items.
        tradeInRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tradeInRv.setAdapter(tradeInAdapter);
        tradeInRv.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(12.0F)));
        recipelDrugLayout = findViewById(R.id.ll_recipel_drug);
        recipelDrugView = findViewById(R.id.recipel_drug_view);
        decoctionLayout = findViewById(R.id.cl_dai_jian);
        decoctionPriceTv = findViewById(R.id.tv_dai_jian_price);
        decoctionNumberTv = findViewById(R.id.tv_dai_jian_number);
        decoctionCheck = findViewById(R.id.cb_dai_jian);
        payTypeLayout = findViewById(R.id.cl_pay_type);
    }

    @Override
    protected void onLoadRetry() {
        // Coupon choices are not sent, so after a reload applyCoupons replaces any local coupon
        // picks with what it derives from the new response.
        viewModel.loadPretreatment(cartIds, addressId, deliveryBranchId, payMode, productId, quantity, isDecoction, memberHealthyId, recipelId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both extras are keyed by simple class names. A missing drug user overwrites
        // selectedDrugUser with null.
        DrugUserInfo drugUserInfo = intent.getParcelableExtra(DrugUserInfo.class.getSimpleName());
        Recipel recipel = intent.getParcelableExtra(Recipel.class.getSimpleName());
        selectedDrugUser = drugUserInfo;
        drugUserInfoView.showOrderHint(recipel == null);
        drugUserInfoView.setData(selectedDrugUser);
        // pretreatmentInfo is patched in place so that a submit sees the new recipel without
        // waiting for a reload. No reload is started here.
        if (pretreatmentInfo != null) {
            pretreatmentInfo.isRecipel = recipel != null;
            pretreatmentInfo.recipel = recipel;
        }
        recipelId = recipel == null ? recipelId : recipel.id; // the next pretreatment asks with it
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    /**
     * 应用优惠券
     */
    private void applyCoupons(OrderPretreatmentInfo pretreatmentInfo) {
        // 津贴
        selectedAllowance = viewModel.bindSelectedCoupon(allowanceItem, pretreatmentInfo.allowanceCoupons);
        // The amounts returned by bindCouponAmount become the discounts later subtracted in
        // computeGoodsTotal.
        allowanceDiscount = viewModel.bindCouponAmount(allowanceItem, subsidyItem, selectedAllowance);

        // 优惠券
        selectedCoupon = viewModel.bindSelectedCoupon(couponsItem, pretreatmentInfo.commonCoupons);
        couponDiscount = viewModel.bindCouponAmount(couponsItem, discountsItem, selectedCoupon);

        // 快递
        selectedPostage = viewModel.findCheckedCoupon(pretreatmentInfo.postageCoupons);
        // With no checked postage coupon, the delivery row falls back to the express label.
        deliveryItem.setRightText(selectedPostage != null ?
                selectedPostage.name : ResourceUtil.getString(R.string.delivery_by_express));
        // Freight is the server freight minus the postage coupon amount, e.g. 10 - 6 = 4, or 10 -
        // 0 = 10 with no coupon. No floor is applied here.
        double freight = NumberUtil.subtract(pretreatmentInfo.freightAmount,
                selectedPostage != null ? selectedPostage.amount : 0);
        freightAmount = freight;
        freightItem.setRightText(ResourceUtil.getFormattedString(R.string.add_money_str, freightAmount));

        // 该订单商品金额
        goodsAmountItem.setRightText(ResourceUtil.getString(R.string.rmb_unit) + pretreatmentInfo.goodsAmount);
    }

    /**
     * 初始化
     */
    private void initPickers() {
        // The two coupon dialogs differ only in their title and "not used" label resources.
        allowancePicker = new SubmitOrderDialog(this, R.string.shopping_allowance, R.string.not_use_allowance);
        couponPicker = new SubmitOrderDialog(this, R.string.coupon, R.string.not_use_coupon);
        deliveryPicker = new DeliveryDialog(this);
        allowancePicker.setListener(new SubmitOrderDialog.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(OrderPretreatmentInfo.CouponsBean coupon) {
                // A pick only updates the local selection and total. The next reload replaces it
                // through applyCoupons.
                selectedAllowance = coupon;
                allowanceDiscount = viewModel.bindCouponAmount(allowanceItem, subsidyItem, coupon);
                refreshPriceText();
            }

        });
        couponPicker.setListener(new SubmitOrderDialog.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(OrderPretreatmentInfo.CouponsBean coupon) {
                selectedCoupon = coupon;
                couponDiscount = viewModel.bindCouponAmount(couponsItem, discountsItem, coupon);
                refreshPriceText();
            }
        });
        deliveryPicker.setListener(new DeliveryDialog.OnDeliverySelectListener() {
            @Override
            public void onCouponSelected(OrderPretreatmentInfo.CouponsBean coupon) {
                // Any express or coupon pick drops the branch. Express restores the server
                // freight, and a coupon subtracts its amount, e.g. 12 - 12 = 0.
                deliveryBranchId = null;
                if (pretreatmentInfo == null) {
                    return;
                }
                if (coupon == null) { // 快递方式
                    selectedPostage = null;
                    double initFreight = pretreatmentInfo.freightAmount;
                    updateFreight(initFreight, ResourceUtil.getString(R.string.delivery_by_express));
                } else {
                    selectedPostage = coupon;
                    double calcFreight =
                            NumberUtil.subtract(pretreatmentInfo.freightAmount, coupon.amount);
                    updateFreight(calcFreight, coupon.name);
                }
            }

            @Override
            public void onBranchSelected(DeliveryBranch branch) {
                // Branch delivery sets freight to 0 and clears the postage coupon, so neither one
                // is sent with a branch.
                deliveryBranchId = branch.id;
                selectedPostage = null;
                updateFreight(0, branch.name);
            }
        });
        chooseDialog = new RxHintDialog(this);
        // Confirming the prescription hint opens prescription-info entry for the shown drug user.
        chooseDialog.setConfirmListener(this::openRxInfoInput);
        HintDialog.Builder confirmDialogBuilder = new HintDialog.Builder(this);
        // The dialog cannot be dismissed from outside. Only its right button finishes this screen.
        confirmDialogBuilder.setCancelable(false);
        confirmDialogBuilder.setTitle(getString(R.string.hint));
        confirmDialogBuilder.setMessage(getString(R.string.rx_order_creating_submit_later));
        confirmDialogBuilder.setLeftButton(getString(R.string.cancel), null);
        confirmDialogBuilder.setRightButton(getString(R.string.confirm), v -> finish());
        confirmDialog = confirmDialogBuilder.build();
    }

    /**
     * Runs on every pretreatment result, so the picker lists always match the latest response.
     */
    private void setCouponLists(OrderPretreatmentInfo pretreatmentInfo) {
        allowancePicker.setCoupons(pretreatmentInfo.allowanceCoupons);
        couponPicker.setCoupons(pretreatmentInfo.commonCoupons);
        deliveryPicker.setCoupons(pretreatmentInfo.postageCoupons);
    }

    /**
     * 处理支付结果
     */
    private void onPayOrderResult(String orderId) {
        // This class's simple name is passed as the source page, and this screen closes so it is
        // not left on the back stack.
        MyNavigator.openOrderDetail(orderId, SubmitOrderActivity.class.getSimpleName());
        finish();
    }

    private void showAddress(String name, String mobile, String id, String address) {
        // An empty id shows the "choose address" prompt and leaves the old name, mobile and
        // address text in place. Both branches copy the id into addressId.
        if (TextUtils.isEmpty(id)) {
            addressImg.setVisibility(View.INVISIBLE);
            chooseAddressTv.setVisibility(View.VISIBLE);
            this.addressId = id;
        } else {
            addressImg.setVisibility(View.VISIBLE);
            chooseAddressTv.setVisibility(View.INVISIBLE);
            this.addressId = id;
            nameTv.setText(name);
            mobileTv.setText(PhoneUtil.format(mobile));
            addressTv.setText(address);
        }
    }

    /**
     * The label is trimmed before display. Every delivery change ends with a total refresh.
     */
    private void updateFreight(double freight, String text) {
        freightAmount = freight;
        deliveryItem.setRightText(text.trim());
        freightItem.setRightText(ResourceUtil.getFormattedString(R.string.add_money_str, freightAmount));
        refreshPriceText();
    }

    /**
     * Does nothing before a pretreatment loads. It passes the shown drug user and the server's
     * inquiry results to the input screen.
     */
    private void openRxInfoInput(@SuppressWarnings("unused") View v) {
        if (pretreatmentInfo == null) {
            return;
        }
        DrugUserInfo drugUserInfo = drugUserInfoView.getDrugUserInfo();
        InputRxInfoActivity.launch(this,
                drugUserInfo,
                pretreatmentInfo.recipelInquiryResults);
    }

    /**
     * goodsAmount + freight - allowance - coupon, computed with NumberUtil, e.g. 100 + 8 - 5 - 10
     * = 93.
     */
    private double computeGoodsTotal() {
        return NumberUtil.subtract(NumberUtil.subtract(
                NumberUtil.add(pretreatmentInfo.goodsAmount, freightAmount),
                allowanceDiscount), couponDiscount);
    }

    private double computePayAmount() {
        // The checked trade-in total is added on top, and a negative result is shown as 0.01, e.g.
        // 50 + 10 - 30 - 40 = -30 becomes 0.01. Exactly 0 stays 0.
        double payMoney = NumberUtil.add(computeGoodsTotal(), tradeInAdapter.getCheckedTotalPrice());
        return payMoney < 0 ? 0.01 : payMoney;
    }

    private void refreshPriceText() {
        // The amount is concatenated as a double, so 93 shows as "93.0" after the currency unit.
        String price = ResourceUtil.getString(R.string.rmb_unit) + computePayAmount();
        String origin = ResourceUtil.getFormattedString(R.string.product_num_str_amount_to_str,
                pretreatmentInfo.quantity, price);
        SpannableString spannable = new SpannableString(origin);
        // Colours the last price.length() characters, which lines up with the price only when the
        // formatted text ends with it.
        spannable.setSpan(priceSpan, origin.length() - price.length(), origin.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailInfoTv.setText(spannable);
        priceTv.setText(price);
    }

    // method: submitOrder
    private static org.aspectj.lang.JoinPoint.StaticPart submitOrderStaticPart;

    /**
     * Per-class caches for the SingleClick (0) and CheckNet (1) annotations. Each is filled on
     * first use.
     */
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;

    /**
     * Builds the static join-point part that n1 uses in makeJP. It is run from the static
     * initializer.
     */
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SubmitOrderActivity.java", SubmitOrderActivity.class);
        submitOrderStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "submitOrder", "com.alrizo.nortenix.component_cart.ui.activity.SubmitOrderActivity", "android.view.View", "view", "", "void"), 496);
    }

    /**
     * 提交订单入口：先经 SingleClickAspect，再经 CheckNetAspect，最后执行 submitOrderImpl。
     * 注解通过方法名 "n1" 反射读取，方法名不可更改。
     */
    @CheckNet
    @SingleClick
    private void n1(View view) {
        try {
            // The join point records this activity as both this and target, with the clicked view
            // as its argument.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(submitOrderStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Kept in the same order as the parameters of submitOrderImpl and
            // submitOrderWithCheck: activity, view, join point.
            Object[] args = {this, view, joinPoint};
            org.aspectj.runtime.internal.AroundClosure closure = new SubmitOrderAltInvoker(args);
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
            // The SingleClick annotation is read by reflection only on the first call and is
            // then cached in a static field. Later submits reuse it. The lookup is by the name
            // "n1" with a View parameter, so the method signature has to keep matching that
            // string.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = SubmitOrderActivity.class.getDeclaredMethod("n1", View.class).getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            SingleClick guard = (SingleClick) annotation;
            try {
                aspect.aroundSingleClick(proceedingJoinPoint, guard);
                // closure.unlink() is called on both the normal path and the exceptional path, before
                // returning or rethrowing.
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable undeclared) {
            // rethrow never returns normally. The throw keyword lets the compiler treat the path
            // as ending here.
            throw rethrow(undeclared);
        }
    }

    /**
     * Static, so it reaches every field through the activity passed in. It returns silently until
     * a pretreatment has loaded.
     */
    static final void submitOrderImpl(SubmitOrderActivity submitOrderActivity, View view, org.aspectj.lang.JoinPoint joinPoint) {
        if (submitOrderActivity.pretreatmentInfo == null) {
            return;
        }
        // 处方单提示框
        DrugUserInfo drugUserInfo = submitOrderActivity.drugUserInfoView.getDrugUserInfo();
        // Prescription orders (type 1) with no recipel show the drug-user prompt. A recipel still
        // waiting or being created shows the confirm dialog. Either case stops the submit.
        if (submitOrderActivity.pretreatmentInfo.type == 1) {
            if (!submitOrderActivity.pretreatmentInfo.isRecipel) { // 没有处方须先录入用药人信息
                submitOrderActivity.chooseDialog.show();
                return;
            } else if (submitOrderActivity.pretreatmentInfo.recipel != null &&
                    (submitOrderActivity.pretreatmentInfo.recipel.rpMsg.equals(RxOrderStatus.WAITING_ORDER.getStatusName()) ||
                            submitOrderActivity.pretreatmentInfo.recipel.rpMsg.equals(RxOrderStatus.CREATING_ORDER.getStatusName()))) {
                submitOrderActivity.confirmDialog.show(); // 待下单、订单创建中
                return;
            }
        }
        // With no drug user shown, the id falls back to the navigation memberHealthyId and no
        // image is sent.
        String memberHealthyId = drugUserInfo == null ? submitOrderActivity.memberHealthyId : drugUserInfo.id;
        String memberHealthyImage = drugUserInfo == null ? null : drugUserInfo.imageStr;
        // A recipel in the pretreatment takes precedence over the recipelId from navigation or
        // onNewIntent.
        String recipelId = submitOrderActivity.pretreatmentInfo.recipel == null ? submitOrderActivity.recipelId : submitOrderActivity.pretreatmentInfo.recipel.id;
        // 提交订单
        String checkedExchangeGoodsIds = submitOrderActivity.tradeInAdapter.getCheckedIds();
        String exchangeId = "";
        // exchangeId stays empty unless some trade-in goods are checked. In that case the
        // pretreatment must carry an exchange.
        if (!TextUtils.isEmpty(checkedExchangeGoodsIds)) {
            exchangeId = submitOrderActivity.pretreatmentInfo.exchange.id;
        }
        // The outcome arrives in the observer as RESULT_CODE_SUBMIT_ORDER.
        submitOrderActivity.viewModel
                .submitOrder(submitOrderActivity.cartIds,
                        submitOrderActivity.addressId,
                        submitOrderActivity.selectedAllowance,
                        submitOrderActivity.selectedCoupon,
                        submitOrderActivity.selectedPostage,
                        submitOrderActivity.deliveryBranchId,
                        submitOrderActivity.buyerMessageItem.getEditTextStr(),
                        submitOrderActivity.pretreatmentInfo.name,
                        submitOrderActivity.pretreatmentInfo.mobile,
                        submitOrderActivity.payMode,
                        memberHealthyId, memberHealthyImage,
                        recipelId, exchangeId, checkedExchangeGoodsIds,
                        submitOrderActivity.productId, submitOrderActivity.quantity,
                        submitOrderActivity.isDecoction);
    }

    // 经 CheckNetAspect 执行 submitOrderImpl
    static final void submitOrderWithCheck(SubmitOrderActivity submitOrderActivity, View view, org.aspectj.lang.JoinPoint joinPoint) throws NoSuchMethodException {
        // Mirrors the n1 sequence, but calls CheckNetAspect with its own closure and annotation
        // cache.
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        Object[] args = {submitOrderActivity, view, joinPoint};
        org.aspectj.runtime.internal.AroundClosure closure = new SubmitOrderViewInvoker(args);
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
        // This is the CheckNet counterpart of the cache in n1. It looks up the same "n1"
        // method, so both annotations must stay on that method.
        Annotation annotation = ajc$anno$1;
        if (annotation == null) {
            // NoSuchMethodException from this lookup is the checked exception this method
            // declares.
            annotation = SubmitOrderActivity.class.getDeclaredMethod("n1", View.class).getAnnotation(CheckNet.class);
            ajc$anno$1 = annotation;
        }
        CheckNet check = (CheckNet) annotation;
        try {
            // unlink runs on both the normal and the exceptional path, the same as in n1.
            aspect.aroundCheckNet(proceedingJoinPoint, check);
            closure.unlink();
            return;
        } catch (Throwable e) {
            closure.unlink();
            throw e;
        }
    }

    // 以非受检方式重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast is never checked, so any Throwable, checked or not,
        // propagates without being wrapped or declared.
        throw (T) thrown;
    }

    static {
        // Fills submitOrderStaticPart when the class is loaded, before any n1 call can use it.
        ajc$preClinit();
    }
}
