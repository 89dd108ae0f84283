/*
 * Shows one points-exchange product and places its exchange order. Each resume asks the view model
 * for the product detail by the id taken from navigation, and the message observer fills the views
 * and keeps the product. Tapping the address row asks another component for an Address. Tapping
 * exchange, once both address and product are set, opens the exchange dialog with the product's
 * points. The dialog's confirm click goes through v0, which runs the single-click aspect, then the
 * click-trace aspect inside it, and finally doExchange, which reads the product and address fields
 * to call exchangeIntegral.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.aop.click.ClickTrace;
import app.common.aop.click.ClickTraceAspect;
import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import image.loader.ImageLoader;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.Address;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.SquareImageView;
import com.nortenix.framelibrary.widget.alpha.AlphaImageButton;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.IntegralProduct;
import com.alrizo.nortenix.component_member.vm.MemberCenterViewModel;
import com.alrizo.nortenix.component_member.widget.dialog.IntegralExchangeDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * <p>
 * 积分实物商品页
 */
public class IntegralProductActivity extends AppActivity<MemberCenterViewModel> {

    /**
     * Static part of the exchange-click join point. It is built once in the static initializer and
     * shared by every v0 call.
     */
    private static JoinPoint.StaticPart exchangeStaticPart;

    /**
     * ClickTrace annotation of v0. It is read by reflection on the first traced click and cached
     * for later clicks.
     */
    private static Annotation clickTraceAnnotation;

    /**
     * SingleClick annotation of v0, cached in the same way on the first call to v0.
     */
    private static Annotation singleClickAnnotation;

    private SquareImageView productImage;

    /**
     * Page title view, filled with the product name just like nameView.
     */
    private SuperTextView titleView;
    /**
     * 积分商品标题
     */
    private SuperTextView nameView;
    /**
     * 积分数量
     */
    private SuperTextView integralView;
    /**
     * 商品原价
     */
    private SuperTextView priceView;

    /**
     * Tappable row that starts the address picker; the picked address is shown in addressView.
     */
    private ConstraintLayout productLayout;

    /**
     * 收货地址
     */
    private SuperTextView addressView;
    /**
     * 兑换规则1
     */
    private SuperTextView ruleView;
    /**
     * 兑换规则2
     */
    private SuperTextView stockView;
    /**
     * 商品描述
     */
    private SuperTextView descriptionView;
    /**
     * 兑换
     */
    private SuperTextView exchangeView;

    private AlphaImageButton backButton;

    /**
     * Product id read from the navigation params in initData, with null as the fallback. Each
     * retry and each resume passes it to loadIntegralProductDetail.
     */
    private String callId;

    /**
     * Delivery address. It stays null until the picker returns a successful result, and the
     * exchange button refuses to proceed while it is null.
     */
    private Address address;

    /**
     * Last product detail delivered by the observer. It is null until the first detail result
     * arrives, and each new result replaces it.
     */
    private IntegralProduct product;

    /**
     * Exchange confirmation dialog; its right-button click starts the aspect chain in v0.
     */
    private IntegralExchangeDialog exchangeHelper;

    /**
     * Strike-through span that formatPrice lays over the whole price text.
     */
    private StrikethroughSpan strikeSpan = new StrikethroughSpan();

    /**
     * Color span that formatIntegralHint lays over the product name and the comma after it.
     */
    private ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_494949));

    static {
        // Runs at class load, so exchangeStaticPart exists before any click can reach v0.
        initJoinPoints();
    }

    /**
     * 初始化兑换方法的切点信息
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("IntegralProductActivity.java", IntegralProductActivity.class);
        // Describes the intercepted call as the execution of a void method taking one View named
        // v. v0 pairs this static part with the activity and the clicked view to make each runtime
        // join point.
        exchangeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "exchangeIntegralProduct",
                        "com.alrizo.nortenix.component_member.ui.activity.IntegralProductActivity",
                        "android.view.View", "v", "", "void"), 163);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_activity_integral_product;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        callId = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
        exchangeHelper = new IntegralExchangeDialog(this);
    }

    @Override
    protected void initListener() {
        // The confirm click goes through v0 rather than straight to doExchange, so the
        // single-click and click-trace aspects wrap the exchange.
        exchangeHelper.setRightClickListener(v -> v0(v));
        backButton.setOnClickListener(v -> finish());
        productLayout.setOnClickListener(v -> {
            CC.Builder builder = CC.obtainBuilder("MY");
            builder.setActionName("NAVIGATE_ADDRESS_MANAGE_GET_INFO");
            builder.setParamWithNoKey(true);
            // The address action's result is delivered on the main thread, which lets the callback
            // set addressView directly.
            builder.build().callAsyncCallbackOnMainThread((cc, result) -> {
                // address stays unchanged unless result.isSuccess() holds. Otherwise result.getDataItemWithNoKey() is taken
                // as the chosen Address.
                if (!result.isSuccess()) {
                    return;
                }
                address = (Address) result.getDataItemWithNoKey();
                // The area name and the street address are joined with no separator. For example,
                // "East District" and "12 Main St" show as "East District12 Main St".
                addressView.setText(address.areaName + address.address);
            });
        });

        exchangeView.setOnClickListener(v -> {
            // The address is checked first, so when neither address nor product is set, the user
            // sees the choose-address toast.
            if (address == null) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_choose_address));
                return;
            }
            // While the detail is still loading, the tap is ignored without any message.
            if (product == null) {
                return;
            }
            // The dialog only receives the points cost. The exchange itself reads the product and
            // address fields at confirm time.
            exchangeHelper.showWithIntegral(product.integrate);
        });
        // Only the product-detail status is handled here; other statuses on the message stream are
        // ignored.
        viewModel.getMessageEvent().observe(this, result -> {
            switch (result.getStatus()) {
                case "RESULT_CODE_INTEGRATE_PRODUCT_DETAIL":
                    product = (IntegralProduct) result.getData();
                    titleView.setText(product.name);
                    ImageLoader imageRequest = ImageLoader.create();
                    imageRequest.load(product.image);
                    imageRequest.into(productImage);
                    nameView.setText(product.name);
                    integralView.setText(String.valueOf(product.integrate));
                    priceView.setText(formatPrice(product.price));
                    ruleView.setText(formatIntegralHint(product.name, product.integrate));
                    // Fills the integral_product_hint_6 format string with the stock count.
                    stockView.setText(ResourceUtil.getFormattedString(R.string.integral_product_hint_6, product.stock));
                    descriptionView.setText(product.intro);
                    break;
            }
        });
    }

    @Override
    protected void onLoadRetry() {
        // Reloads the detail by callId. onResume also calls this, so the detail is refreshed every
        // time the page returns to the foreground.
        viewModel.loadIntegralProductDetail(callId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers the detail load on every resume, the first one included.
        onLoadRetry();
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    /**
     * 兑换点击，先经切面处理，再执行兑换
     */
    @ClickTrace
    @SingleClick
    private void v0(View v) {
        // Builds this click's join point and runs SingleClickAspect around an
        // IntegralProductClickInvoker. If the aspect proceeds, that closure calls
        // traceExchangeClick. Any Throwable, checked or not, leaves through rethrow$ unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(exchangeStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order activity, view, join point must match the state[0..2] casts in the
            // invokers' run methods.
            Object[] state = {this, v, joinPoint};
            AroundClosure closure = new IntegralProductClickInvoker(state);
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // The annotation is read from v0 itself. If v0 is renamed, getDeclaredMethod
                // throws NoSuchMethodException, which the outer catch rethrows.
                annotation = IntegralProductActivity.class.getDeclaredMethod("v0", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            try {
                aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
            } finally {
                // Unlinking in finally detaches the closure even when the aspect throws.
                closure.unlink();
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Last step of the chain. It sends the product's id, name, image, price and points, plus the
     * address's name, mobile, area and street, to exchangeIntegral, reading both fields as they
     * are when the aspects proceed.
     */
    static final void doExchange(IntegralProductActivity activity, View v, JoinPoint joinPoint) {
        IntegralProduct product = activity.product;
        Address address = activity.address;
        activity.viewModel.exchangeIntegral(product.id, product.name, product.image,
                product.price, product.integrate, address.name,
                address.mobile, address.areaName, address.address);
    }

    /**
     * Middle step of the chain. It runs ClickTraceAspect around an IntegralProductExchangeInvoker,
     * whose run calls doExchange. It declares Throwable because its failures end up in v0's catch.
     */
    static final void traceExchangeClick(IntegralProductActivity activity, View v, JoinPoint joinPoint)
            throws Throwable {
        ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
        Object[] state = {activity, v, joinPoint};
        AroundClosure closure = new IntegralProductExchangeInvoker(state);
        ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
        Annotation annotation = clickTraceAnnotation;
        if (annotation == null) {
            // The ClickTrace annotation is read from v0, not from this method.
            annotation = IntegralProductActivity.class.getDeclaredMethod("v0", View.class)
                    .getAnnotation(ClickTrace.class);
            clickTraceAnnotation = annotation;
        }
        try {
            aspect.aroundClickTrace(proceedingJoinPoint, (ClickTrace) annotation);
        } finally {
            closure.unlink();
        }
    }


    @Override
    protected void initAfterView() {
        // Paints the status bar white, then switches it to light mode.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightStatusBar(this);
    }


    @Override
    protected void initView() {
        // The listeners and the observer use these fields, so all of them must be bound before
        // initListener runs.
        backButton=findViewById(R.id.integral_product_back_img);
        titleView=findViewById(R.id.integral_product_title_tv);
        productImage=findViewById(R.id.integral_product_img);
        nameView=findViewById(R.id.integral_product_name_tv);


        integralView=findViewById(R.id.integral_product_integral_tv);
        priceView=findViewById(R.id.integral_product_price_tv);
        productLayout=findViewById(R.id.integral_product_cl);
        addressView=findViewById(R.id.integral_product_address_tv);
        ruleView=findViewById(R.id.integral_product_rule_1_tv);
        stockView=findViewById(R.id.integral_product_rule_2_tv);
        descriptionView=findViewById(R.id.integral_product_description_tv);
        exchangeView=findViewById(R.id.integral_product_exchange_tv);
    }

    /**
     * 格式化商品原价
     */
    private SpannableString formatPrice(double price) {
        // A double joined to a String always shows a decimal part. For example, 99 becomes the
        // unit string followed by "99.0", and 12.5 becomes "12.5". The strike covers the unit as
        // well.
        SpannableString spannableString = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + price);
        spannableString.setSpan(strikeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 格式化兑换描述
     */
    private SpannableString formatIntegralHint(String name, int integral) {
        // Text is the name, a full-width comma, then integral_product_hint_5 filled with the
        // points.
        SpannableString spannableString = new SpannableString(name + "，" +
                ResourceUtil.getFormattedString(R.string.integral_product_hint_5, integral));
        // End index name.length() + 1 covers the name and the comma. For example, "Mug" colors
        // indexes 0 to 3, which is "Mug，", and the hint keeps its default color.
        spannableString.setSpan(colorSpan, 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
