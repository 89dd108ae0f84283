/*
 * Builds the points-shop page as one RecyclerView made of eleven section adapters in a fixed
 * order. initData and each retry start five view-model loads, and the shared message observer
 * routes each result, by its status, to the adapters it feeds. The header's rule and sign buttons
 * open dialogs. The sign dialog's click goes through u0, which runs the single-click aspect, then
 * the click-trace aspect, and finally doMemberSign, which calls signIn. Coupon and
 * recommended-product taps go straight to the view model, and the navigation bar's right text
 * opens the exchange screen.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.aop.click.ClickTrace;
import app.common.aop.click.ClickTraceAspect;
import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;
import com.alrizo.nortenix.component_member.entity.IntegralProduct;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;
import com.alrizo.nortenix.component_member.entity.MemberSignInfo;
import com.alrizo.nortenix.component_member.ui.adapter.IntegralProductRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterRecommendProductRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterRecommendRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberIntegralCouponRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberIntegralHeaderRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberIntegralMoreRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberIntegralTitleRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberIntegralTypeOneRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberIntegralTypeThreeRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberIntegralTypeTwoRvAdapter;
import com.alrizo.nortenix.component_member.vm.MemberCenterViewModel;
import com.alrizo.nortenix.component_member.widget.dialog.IntegralRuleDialog;
import com.alrizo.nortenix.component_member.widget.dialog.MemberSignDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * <p>
 * 积分页面
 */
public class MemberIntegralActivity extends AppActivity<MemberCenterViewModel> {

    /**
     * Static part of the sign-click join point. It is built once at class load and shared by every
     * u0 call.
     */
    private static JoinPoint.StaticPart memberSignStaticPart;

    /**
     * ClickTrace annotation of u0. It is fetched by reflection on the first traced click and then
     * cached.
     */
    private static Annotation clickTraceAnnotation;

    /**
     * SingleClick annotation of u0, cached in the same way on the first call to u0.
     */
    private static Annotation singleClickAnnotation;

    private RecyclerView recyclerView;

    /**
     * Rule dialog opened from the header's rule button.
     */
    private IntegralRuleDialog ruleHelper;
    /**
     * 签到对话框
     */
    private MemberSignDialog signHelper;

    /**
     * Header section; it receives the member info and is redrawn after sign-in.
     */
    private MemberIntegralHeaderRvAdapter headerAdapter;
    /**
     * Receives type-1 modules from the member-integrate result.
     */
    private MemberIntegralTypeOneRvAdapter typeOneAdapter;
    /**
     * Title above the coupon list. It receives null when no coupons are returned.
     */
    private MemberIntegralTitleRvAdapter titleAdapter;
    /**
     * Coupon list; a tap on an item calls receiveCoupon with the coupon id and the item's
     * position.
     */
    private MemberIntegralCouponRvAdapter couponAdapter;
    /**
     * Receives type-2 modules.
     */
    private MemberIntegralTypeTwoRvAdapter typeTwoAdapter;
    /**
     * Second instance of the title adapter, used above the points-product list.
     */
    private MemberIntegralTitleRvAdapter productTitleAdapter;
    /**
     * Points-product list; it receives the list from the integrate-products result.
     */
    private IntegralProductRvAdapter integralProductAdapter;
    /**
     * Receives only the number of points products, not the list itself.
     */
    private MemberIntegralMoreRvAdapter moreAdapter;
    /**
     * Receives type-3 modules; it is built with the activity lifecycle.
     */
    private MemberIntegralTypeThreeRvAdapter typeThreeAdapter;
    /**
     * Receives the count of recommended products, while recommendProductAdapter receives the list
     * itself.
     */
    private MemberCenterRecommendRvAdapter recommendAdapter;
    /**
     * Recommended product list; a tap on an item calls addProduct with the item's id.
     */
    private MemberCenterRecommendProductRvAdapter recommendProductAdapter;

    static {
        // Runs at class load, so memberSignStaticPart exists before any click can reach u0.
        initJoinPoints();
    }

    /**
     * 初始化签到方法的切点信息
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MemberIntegralActivity.java", MemberIntegralActivity.class);
        // Describes the intercepted call as the execution of a void method taking one View named
        // v. u0 pairs this static part with the activity and the view to make each runtime join
        // point.
        memberSignStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "memberSign",
                        "com.alrizo.nortenix.component_member.ui.activity.MemberIntegralActivity",
                        "android.view.View", "v", "", "void"), 222);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_activity_member_integral;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ruleHelper = new IntegralRuleDialog(this);
        signHelper = new MemberSignDialog(this);
        // Starts the first round of loads once both dialogs exist.
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        // The sign click goes through u0, so sign-in runs inside the single-click and click-trace
        // aspects.
        signHelper.setSignClickListener(v -> u0(v));
        // One listener serves the whole header, and clicks are told apart by the view id. Any
        // other id does nothing.
        headerAdapter.setSelectListener((view, item, position) -> {
            if (view.getId() == R.id.item_member_integral_rule_tv) {
                ruleHelper.show();
            } else if (view.getId() == R.id.item_member_integral_sign_tv) {
                signHelper.show();
            }
        });
        couponAdapter.setSelectListener((view, item, position) ->
                viewModel.receiveCoupon(item.couponId, position));
        recommendProductAdapter.setSelectListener((view, item, position) ->
                viewModel.addProduct(item.id));
        // Each case handles one load's result, and unknown statuses fall through untouched.
        // Results are matched by status, so the order in which they arrive does not matter.
        viewModel.getMessageEvent().observe(this, result -> {
            switch (result.getStatus()) {
                case "RESULT_CODE_MEMBER_INFO":
                    headerAdapter.setItem((UserInfo.MemberInfo) result.getData());
                    break;
                case "RESULT_CODE_MEMBER_INTEGRATE":
                    MemberCenterInfo info = (MemberCenterInfo) result.getData();
                    // Modules of type 1, 2 and 3 go to their own adapters; other types are
                    // ignored. A later module of the same type is passed to setItem after the
                    // earlier one.
                    for (MemberCenterInfo.ModulesBean module : info.modules) {
                        switch (module.type) {
                            case 1:
                                typeOneAdapter.setItem(module);
                                break;
                            case 2:
                                typeTwoAdapter.setItem(module);
                                break;
                            case 3:
                                typeThreeAdapter.setItem(module);
                                break;
                        }
                    }
                    break;
                case "RESULT_CODE_MEMBER_SIGN":
                    MemberSignInfo signInfo = (MemberSignInfo) result.getData();
                    UserInfo.MemberInfo member = UserSessionManager.getInstance().getMember();
                    // Writes the new points total into the session's member object in place, then
                    // redraws the header from it. The sign dialog is dismissed only when this
                    // success result arrives.
                    member.integrate = signInfo.signedIntegrate;
                    headerAdapter.setItem(member);
                    signHelper.dismiss();
                    break;
                case "RESULT_CODE_COUPONS":
                    List<CouponInfo> coupons = (List<CouponInfo>) result.getData();
                    // Gives a null title for an empty list and the limited-time coupon text
                    // otherwise.
                    titleAdapter.setItem(coupons.size() > 0 ? ResourceUtil.getString(R.string.limit_time_exchange_coupon) : null);
                    couponAdapter.setItems(coupons);
                    break;
                case "RESULT_CODE_RECOMMEND_PRODUCTS":
                    List<Product> products = (List<Product>) result.getData();
                    // For an empty list the count is 0.
                    recommendAdapter.setItem(products.size());
                    recommendProductAdapter.setItems(products);
                    break;
                case "RESULT_CODE_INTEGRATE_PRODUCTS":
                    List<IntegralProduct> integralProducts = (List<IntegralProduct>) result.getData();
                    // Same pattern as the coupons: null title for an empty list, and moreAdapter
                    // gets the count, for example 0 when empty.
                    productTitleAdapter.setItem(integralProducts.size() > 0 ? ResourceUtil.getString(R.string.more_exchange) : null);
                    integralProductAdapter.setItems(integralProducts);
                    moreAdapter.setItem(integralProducts.size());
                    break;
            }
        });
    }

    @Override
    protected void onLoadRetry() {
        // Starts five independent loads. Each result comes back through the observer, and a retry
        // repeats all five.
        viewModel.loadMemberInfo();
        viewModel.loadMemberIntegrate();
        // Requests coupons with size 5 and the type "integral".
        viewModel.loadCouponsBySize(5, "integral");
        viewModel.loadIntegralProducts();
        viewModel.loadRecommendProducts();
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }


    /**
     * 签到事件，先经切面处理，再执行签到
     */
    @ClickTrace
    @SingleClick
    private void u0(View v) {
        // Builds this click's join point and runs SingleClickAspect around a
        // MemberSignClickInvoker holding the activity, view and join point. Any Throwable leaves
        // unchanged through rethrow$.
        try {
            JoinPoint joinPoint = Factory.makeJP(memberSignStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order activity, view, join point must match the state[0..2] casts that the
            // invokers' run methods use.
            Object[] state = {this, v, joinPoint};
            AroundClosure closure = new MemberSignClickInvoker(state);
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // The annotation is read from u0 itself. If u0 is renamed, getDeclaredMethod
                // throws, and the outer catch rethrows that failure.
                annotation = MemberIntegralActivity.class.getDeclaredMethod("u0", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            try {
                aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
            } finally {
                // Unlinking in finally detaches the closure even if the aspect throws.
                closure.unlink();
            }
        } catch (Throwable e) {
            // Rethrows the caught Throwable as it is, checked ones included.
            throw rethrow$(e);
        }
    }

    /**
     * Last step of the chain. signIn's result comes back as RESULT_CODE_MEMBER_SIGN, which updates
     * the header and closes the dialog.
     */
    static final void doMemberSign(MemberIntegralActivity activity, View v, JoinPoint joinPoint) {
        activity.viewModel.signIn();
    }

    /**
     * Runs ClickTraceAspect around a MemberSignInvoker, whose run calls doMemberSign. It declares
     * Throwable and does not catch anything itself.
     */
    static final void traceMemberSignClick(MemberIntegralActivity activity, View v, JoinPoint joinPoint)
            throws Throwable {
        ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
        Object[] state = {activity, v, joinPoint};
        AroundClosure closure = new MemberSignInvoker(state);
        ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
        Annotation annotation = clickTraceAnnotation;
        if (annotation == null) {
            // The ClickTrace annotation is read from u0, not from this method.
            annotation = MemberIntegralActivity.class.getDeclaredMethod("u0", View.class)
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
        // Navigation bar with the shop title, a back arrow on the left that finishes the activity,
        // and the exchange text on the right.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.integral_shop);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.addRightText(R.string.exchange, 16, ResourceUtil.getColor(R.color.color_666666), 20, 20);
        builder.setOnLeftItemClickListener((view, position) -> finish());
        builder.setOnRightItemClickListener((view, position) -> {
            // The right text calls the MEMBER component's exchange-navigation action and ignores
            // the result.
            CC.Builder ccBuilder = CC.obtainBuilder("MEMBER");
            ccBuilder.setActionName("NAVIGATE_INTEGRAL_EXCHANGE");
            ccBuilder.build().call();
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }


    @Override
    protected void initView() {
        recyclerView=findViewById(R.id.member_integral_rv);
        headerAdapter = new MemberIntegralHeaderRvAdapter();
        typeOneAdapter = new MemberIntegralTypeOneRvAdapter();
        titleAdapter = new MemberIntegralTitleRvAdapter();
        couponAdapter = new MemberIntegralCouponRvAdapter();
        typeTwoAdapter = new MemberIntegralTypeTwoRvAdapter();
        productTitleAdapter = new MemberIntegralTitleRvAdapter();
        integralProductAdapter = new IntegralProductRvAdapter(true);
        moreAdapter = new MemberIntegralMoreRvAdapter();
        // This section receives the activity lifecycle, unlike the other adapters.
        typeThreeAdapter = new MemberIntegralTypeThreeRvAdapter(getLifecycle());
        recommendAdapter = new MemberCenterRecommendRvAdapter();
        recommendProductAdapter = new MemberCenterRecommendProductRvAdapter();

        // Adapters are added in this order, which sets the section order of the list: header,
        // modules, coupons, points products, type-3 modules, then recommendations.
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(this);
        builder.setRecyclerView(recyclerView);
        builder.addAdapter(headerAdapter);
        builder.addAdapter(typeOneAdapter);
        builder.addAdapter(titleAdapter);
        builder.addAdapter(couponAdapter);
        builder.addAdapter(typeTwoAdapter);
        builder.addAdapter(productTitleAdapter);
        builder.addAdapter(integralProductAdapter);
        builder.addAdapter(moreAdapter);
        builder.addAdapter(typeThreeAdapter);
        builder.addAdapter(recommendAdapter);
        builder.addAdapter(recommendProductAdapter);
        builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
