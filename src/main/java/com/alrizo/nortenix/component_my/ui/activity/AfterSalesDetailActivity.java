/*
 * Shows one after-sales request and lets the user act on it. initData reads the request id and
 * calls onLoadRetry, which asks AfterSalesViewModel for the detail. The message-event observer
 * then fills the status, refund, seller-address, order and summary views from the
 * AfterSalesItemAndSellerAddress result. That result's item is kept in afterSalesItem, which the
 * click handlers read; until the first result arrives it is null and they return without acting.
 * Three clicks go through t0, v0 and x0, which hand the call to SingleClickAspect with a join
 * point built from the static parts. Two of the screens opened through CC reload the detail when
 * they report success.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.navigator.ImRouter;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.AfterSalesItem;
import com.alrizo.nortenix.component_my.entity.AfterSalesItemAndSellerAddress;
import com.alrizo.nortenix.component_my.entity.SellerAddress;
import com.alrizo.nortenix.component_my.vm.AfterSalesViewModel;
import com.alrizo.nortenix.component_my.widget.OrderItemView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;

/**
 * 功能：售后详情
 */
public class AfterSalesDetailActivity extends AppActivity<AfterSalesViewModel> {

    /**
     * Cached join point static parts and SingleClick annotations, one pair per click wrapper. The
     * static initializer sets the static parts once; each annotation is filled lazily on the first
     * click.
     */
    private static Annotation fillOutReturnLogisticsAnnotation;
    /**
     * These static parts are assigned once in initJoinPoints, and the wrappers only read them, so
     * they are never null by the first click.
     */
    private static JoinPoint.StaticPart applyAfterSalesStaticPart;
    private static Annotation applyAfterSalesAnnotation;
    private static JoinPoint.StaticPart logisticsStaticPart;
    private static Annotation logisticsAnnotation;
    private static JoinPoint.StaticPart fillOutReturnLogisticsStaticPart;

    /**
     * View references assigned in initView; initListener and the observer dereference them, so
     * initView must have run before either.
     */
    private SuperTextView statusTv;
    private SuperTextView statusExplainTv;
    private FrameLayout alterApplyLayout;
    private SuperTextView alterApplyTv;
    private FrameLayout refundLayout;
    private EnhancedItem refundItem;
    private LinearLayout returnGoodsLayout;
    private SuperTextView nameTv;
    private SuperTextView mobileTv;
    private SuperTextView addressTv;
    private TextView specialInstructionsTv;
    private SuperTextView inputLogisticsNumTv;
    private EnhancedItem checkLogisticsItem;
    private OrderItemView orderItemView;
    private TextView contentTv;
    private FrameLayout contactCustomerServiceLayout;
    private View dividerView;
    private SuperTextView acceptGoodsTv;

    /**
     * Request id read in initData and passed to each detail load and to confirmReceipt; it stays
     * null when the navigation param is absent.
     */
    private String afterSalesId;
    /**
     * Last loaded item, replaced on every message event; null before the first result, which each
     * navigation handler checks.
     */
    private AfterSalesItem afterSalesItem;

    static {
        // Runs once when the class loads, so every static part exists before any wrapper passes it
        // to Factory.makeJP.
        initJoinPoints();
    }

    // Builds the join point static parts for the advised click handlers
    private static void initJoinPoints() {
        // The file name and class given here are carried by every static part this factory builds.
        Factory factory = new Factory("AfterSalesDetailActivity.java", AfterSalesDetailActivity.class);
        fillOutReturnLogisticsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateToFillOutReturnLogistics",
                "com.alrizo.nortenix.component_my.ui.activity.AfterSalesDetailActivity", "android.view.View", "v", "",
                "void"), 167);
        applyAfterSalesStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateToApplyAfterSales",
                "com.alrizo.nortenix.component_my.ui.activity.AfterSalesDetailActivity", "android.view.View", "v", "",
                "void"), 185);
        logisticsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateToLogistics",
                "com.alrizo.nortenix.component_my.ui.activity.AfterSalesDetailActivity", "android.view.View", "v", "",
                "void"), 203);
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_after_sales_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The id is read under the key CC_NULL_KEY with null as the default, and the first load
        // starts at once; onLoadRetry is reused for every later reload.
        afterSalesId = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        // The listener only forwards to v0; the aspect is entered inside the wrapper, not here.
        inputLogisticsNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v0(v);
            }
        });
        alterApplyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t0(v);
            }
        });
        checkLogisticsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x0(v);
            }
        });
        contactCustomerServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImRouter.openIm();
            }
        });
        // Confirms receipt straight away, without a click wrapper or an afterSalesItem check,
        // using only afterSalesId.
        acceptGoodsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.confirmReceipt(afterSalesId);
            }
        });
        // Requires a non-null event whose data is an AfterSalesItemAndSellerAddress with a
        // non-null item and seller address, since each is dereferenced at once.
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                AfterSalesItemAndSellerAddress data = (AfterSalesItemAndSellerAddress) resultEvent.getData();
                afterSalesItem = data.afterSalesItem;
                // Joins the rmb_unit string and the amount with no separator between them.
                refundItem.setRightText(ResourceUtil.getString(R.string.rmb_unit) + afterSalesItem.amount);
                // Sets which sections show for this type and status; the seller address is still
                // filled in when its section ends up hidden.
                updateViewsForStatus(afterSalesItem.type, afterSalesItem.status);
                showSellerAddress(data.sellerAddress);
                orderItemView.setData(afterSalesItem.orderItemResult);
                orderItemView.setProductNum(afterSalesItem.quantity);
                // The summary shows amount, like the refund row above.
                contentTv.setText("退款原因：" + afterSalesItem.reasonName +
                        "\n退款金额：¥" + afterSalesItem.amount +
                        "\n申请件数：" + afterSalesItem.quantity +
                        "\n申请时间：" + afterSalesItem.createDate +
                        "\n售后编号：" + afterSalesItem.sn);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.after_sales_detail);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Closes the screen without setting a result.
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        // Each cast must match the view type in my_activity_after_sales_detail, or a
        // ClassCastException is thrown on start-up.
        statusTv = (SuperTextView) findViewById(R.id.after_sales_detail_status_tv);
        statusExplainTv = (SuperTextView) findViewById(R.id.after_sales_detail_status_explain_tv);
        alterApplyLayout = (FrameLayout) findViewById(R.id.after_sales_detail_alter_apply_fl);
        alterApplyTv = (SuperTextView) findViewById(R.id.after_sales_detail_alter_apply_tv);
        refundLayout = (FrameLayout) findViewById(R.id.after_sales_detail_refund_fl);
        refundItem = (EnhancedItem) findViewById(R.id.after_sales_detail_refund_item);
        returnGoodsLayout = (LinearLayout) findViewById(R.id.after_sales_detail_return_goods_ll);
        nameTv = (SuperTextView) findViewById(R.id.after_sales_detail_name_tv);
        mobileTv = (SuperTextView) findViewById(R.id.after_sales_detail_mobile_tv);
        addressTv = (SuperTextView) findViewById(R.id.after_sales_detail_address_tv);
        specialInstructionsTv = (TextView) findViewById(R.id.after_sales_detail_special_instructions_tv);
        inputLogisticsNumTv = (SuperTextView) findViewById(R.id.after_sales_detail_input_logistics_num_tv);
        checkLogisticsItem = (EnhancedItem) findViewById(R.id.after_sales_detail_check_logistics_item);
        orderItemView = (OrderItemView) findViewById(R.id.after_sales_detail_order_item_view);
        contentTv = (TextView) findViewById(R.id.after_sales_detail_content_tv);
        contactCustomerServiceLayout = (FrameLayout) findViewById(R.id.after_sales_detail_contact_customer_service_fl);
        dividerView = findViewById(R.id.after_sales_detail_divider_v);
        acceptGoodsTv = (SuperTextView) findViewById(R.id.after_sales_detail_accept_goods_tv);

        // The package background and the bullet text are set once here because neither depends on
        // loaded data.
        orderItemView.setPackageBackground(ResourceUtil.getColor(R.color.color_eaeaea));
        showSpecialInstructions();
    }

    @Override
    protected void onLoadRetry() {
        // Starts or repeats the detail load; the result comes back through the message-event
        // observer set in initListener.
        viewModel.loadAfterSalesDetail(afterSalesId);
    }

    /**
     * sellerAddress must be non-null; the address line is areaName followed directly by address,
     * with no separator.
     */
    private void showSellerAddress(SellerAddress sellerAddress) {
        nameTv.setText(sellerAddress.contact);
        mobileTv.setText(sellerAddress.phone);
        addressTv.setText(sellerAddress.areaName + sellerAddress.address);
    }

    private void showSpecialInstructions() {
        // Splits the text on newlines only to find where each line starts; each bullet span covers
        // the first character of a line.
        String[] arr = getString(R.string.special_instructions).split("\n");
        SpannableString spannableString = new SpannableString(getString(R.string.special_instructions));

        int start = 0;
        // split drops trailing empty strings, so a text ending in a newline gets no bullet after
        // that final newline.
        for (int i = 0; i < arr.length; i++) {
            // A new span is made per line because setting one span object again only moves it; 15
            // is the gap width passed to BulletSpan.
            BulletSpan bulletSpan = new BulletSpan(15, ResourceUtil.getColor(R.color.color_8d8d8d));
            if (i > 0) {
                // Each line starts one past the end of the previous line, counting its newline:
                // for "ab\ncde\nf" the starts are 0, 3 and 7.
                start += arr[i - 1].length() + 1;
            }
            spannableString.setSpan(bulletSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        specialInstructionsTv.setText(spannableString);
    }

    private void updateViewsForStatus(int type, int status) {
        // getStatusText must return at least two strings, the status title first and its
        // explanation second.
        String[] result = viewModel.getStatusText(type, status);
        this.statusTv.setText(result[0]);
        this.statusExplainTv.setText(result[1]);
        this.alterApplyLayout.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // The alter-apply row shows only at status 1 and the return-goods address only for type 2
        // or 3 at status 2. The refund row shows for type 1 or 3, and the logistics item, divider
        // and accept button show together at status 24. For example, type 3 with status 2 shows
        // the return address and the refund row and hides the rest.
        returnGoodsLayout.setVisibility((type == 2 || type == 3) && status == 2 ? View.VISIBLE : View.GONE);
        checkLogisticsItem.setVisibility(status == 24 ? View.VISIBLE : View.GONE);
        refundLayout.setVisibility(type == 1 || type == 3 ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(status == 24 ? View.VISIBLE : View.GONE);
        acceptGoodsTv.setVisibility(status == 24 ? View.VISIBLE : View.GONE);
    }

    // Runs the apply-after-sales navigation through the click aspect
    @SingleClick
    private void t0(View v) {
        // Builds a join point and closure for this call and hands them to SingleClickAspect,
        // whose around advice runs the body. The annotation on t0 is read by reflection once and
        // then cached.
        try {
            JoinPoint joinPoint = Factory.makeJP(applyAfterSalesStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // args holds this, v and the join point, in that order, for the invoker built next.
            Object[] args = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new AfterSalesDetailApplyInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = applyAfterSalesAnnotation;
            if (annotation == null) {
                // The lookup goes by name and parameter type, so renaming t0 or changing its
                // parameter makes getDeclaredMethod throw NoSuchMethodException, which sneakyThrow
                // passes on.
                annotation = AfterSalesDetailActivity.class.getDeclaredMethod("t0", View.class)
                        .getAnnotation(SingleClick.class);
                applyAfterSalesAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, with the activity passed in, so it reaches afterSalesItem from outside an instance
     * call. It sends the item id and the order item under named keys to the MY component's
     * apply-after-sales action.
     */
    static final void openApplyAfterSales(final AfterSalesDetailActivity afterSalesDetailActivity, View v, JoinPoint joinPoint) {
        if (afterSalesDetailActivity.afterSalesItem == null) {
            return;
        }
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_APPLY_AFTER_SALES");
        builder.addParam("KEY_AFTER_SALES_ID", afterSalesDetailActivity.afterSalesItem.id);
        builder.addParam("KEY_ORDER_ITEM", afterSalesDetailActivity.afterSalesItem.orderItemResult);
        // The callback runs on the main thread, and the detail is reloaded only for a successful
        // result; failures leave the screen as it is.
        builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    afterSalesDetailActivity.onLoadRetry();
                }
            }
        });
    }

    // Runs the fill-out-return-logistics navigation through the click aspect
    @SingleClick
    private void v0(View v) {
        try {
            // Same steps as t0 with its own static part and cached annotation; the reflective
            // lookup is by the name v0.
            JoinPoint joinPoint = Factory.makeJP(fillOutReturnLogisticsStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new AfterSalesDetailFillOutLogisticsInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = fillOutReturnLogisticsAnnotation;
            if (annotation == null) {
                annotation = AfterSalesDetailActivity.class.getDeclaredMethod("v0", View.class)
                        .getAnnotation(SingleClick.class);
                fillOutReturnLogisticsAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Passes the id as an unkeyed param, unlike openApplyAfterSales, which uses named keys; a
     * successful result reloads the detail.
     */
    static final void fillOutReturnLogistics(final AfterSalesDetailActivity afterSalesDetailActivity, View v, JoinPoint joinPoint) {
        if (afterSalesDetailActivity.afterSalesItem == null) {
            return;
        }
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName("NAVIGATE_FILL_OUT_RETURN_LOGISTICS");
        builder.setParamWithNoKey(afterSalesDetailActivity.afterSalesItem.id);
        builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    afterSalesDetailActivity.onLoadRetry();
                }
            }
        });
    }

    // Runs the logistics navigation through the click aspect
    @SingleClick
    private void x0(View v) {
        try {
            // Same steps as t0 with its own static part and cached annotation; the reflective
            // lookup is by the name x0.
            JoinPoint joinPoint = Factory.makeJP(logisticsStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new AfterSalesDetailLogisticsInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = logisticsAnnotation;
            if (annotation == null) {
                annotation = AfterSalesDetailActivity.class.getDeclaredMethod("x0", View.class)
                        .getAnnotation(SingleClick.class);
                logisticsAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens logistics by item id through MyNavigator; no result is awaited, so the detail is not
     * reloaded afterwards.
     */
    static final void navigateToLogistics(final AfterSalesDetailActivity afterSalesDetailActivity, View v, JoinPoint joinPoint) {
        AfterSalesItem item = afterSalesDetailActivity.afterSalesItem;
        if (item == null) {
            return;
        }
        MyNavigator.openLogisticsByAfterSales(item.id);
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked throwables need no throws
     * clause. The cast is unchecked and erased, so the original throwable leaves unchanged, and
     * the return value is never produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
