/*
 * Builds the "My" tab: a pull-to-refresh RecyclerView filled by five delegate adapters.
 * MyViewModel supplies member info and order counts through its message event, and AppViewModel
 * supplies recommended products. Pull-to-refresh reloads order counts and member info. Each time
 * the page becomes visible it reloads order counts and recommendations, while initView requests
 * member info once. Navigation-bar and header clicks go through R, and footer clicks go through P;
 * each builds an AspectJ join point for SingleClickAspect, and the matching static handler then
 * routes by view id or by position. The code needs initData and initView to have run before
 * initListener and onSupportVisible touch appViewModel or refreshLayout.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.base.AppViewModel;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.navigator.HomeNavigator;
import com.nortenix.framelibrary.util.navigator.MessageNavigator;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderNum;
import com.alrizo.nortenix.component_my.ui.adapter.MyFooterDelegateAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.MyHeaderDelegateAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.MyNavigationBarRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.RecommendationProductRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.RecommendationRvAdapter;
import com.alrizo.nortenix.component_my.vm.MyViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * 我的 - 主页面
 */
public class MyFragment extends AppFragment<MyViewModel> {

    /**
     * Created in initData; initListener observes its messages and onSupportVisible asks it for
     * recommended products, so both depend on initData having run first.
     */
    private AppViewModel appViewModel;

    /**
     * Bound in initView; its RecyclerView hosts every delegate adapter, and finishRefresh stops
     * its refresh indicator.
     */
    private RefreshRecyclerLayout refreshLayout;
    /**
     * Root vertical container; initView inserts a white status-bar filler view at its first
     * position.
     */
    private LinearLayout llContainer;
    private MyNavigationBarRvAdapter navigationBarAdapter = new MyNavigationBarRvAdapter();
    private MyHeaderDelegateAdapter headerAdapter = new MyHeaderDelegateAdapter();
    private MyFooterDelegateAdapter footerAdapter = new MyFooterDelegateAdapter();
    private RecommendationRvAdapter recommendationAdapter = new RecommendationRvAdapter();
    /**
     * Receives the same product list as recommendationAdapter in the AppViewModel observer below.
     */
    private RecommendationProductRvAdapter recommendationProductAdapter = new RecommendationProductRvAdapter(15);

    /**
     * The bundle is empty but still attached, so getArguments returns it rather than null.
     */
    public static MyFragment newInstance() {
        Bundle bundle = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_my;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Obtained through the fragment's createViewModel helper; the reference must exist before
        // initListener observes it and before onSupportVisible calls loadRecommendProducts.
        appViewModel = createViewModel(AppViewModel.class);
    }

    @Override
    protected void initListener() {
        // 下拉刷新
        refreshLayout.setOnRequestDataListener(new RefreshRecyclerLayout.OnRequestDataListener() {
            @Override
            public void onRequestData(boolean isRefresh, int pageNumber) {
                // A pull refresh ignores isRefresh and pageNumber and reloads both order counts
                // and member info; the results arrive later through the message event observed
                // below.
                viewModel.loadOrderNum();
                viewModel.loadMemberInfo();
            }
        });
        // 点击导航
        navigationBarAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<Object>() {
            @Override
            public void onItemSelected(View view, Object item, int position) {
                // Navigation bar and header share one handler, so handleViewClick must recognise
                // the view ids of both.
                R(view);
            }
        });
        // 点击Header
        headerAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<Object>() {
            @Override
            public void onItemSelected(View view, Object item, int position) {
                R(view);
            }
        });
        // 点击Footer
        footerAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<Integer>() {
            @Override
            public void onItemClick(View view, Integer item, int position) {
                // The footer routes by position rather than view id, so its item order must match
                // the switch in handlePositionClick.
                P(view, position);
            }
        });
        // 接收viewModel的消息
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // The status string decides how the payload is cast, without a type check; for
                // example, RESULT_CODE_ORDER_NUM must carry an OrderNum and
                // RESULT_CODE_MEMBER_INFO a UserInfo.MemberInfo.
                switch (resultEvent.getStatus()) {
                    case "RESULT_CODE_MEMBER_INFO":
                        // 个人信息
                        UserInfo.MemberInfo memberInfo = (UserInfo.MemberInfo) resultEvent.getData();
                        // Member info is stored in the shared session rather than passed to an
                        // adapter here.
                        UserSessionManager.getInstance().setMember(memberInfo);

                        break;
                    case "RESULT_CODE_NOT_READ_MESSAGE_NUMBER":
                        // 未读消息数量

                        break;
                    case "RESULT_CODE_ORDER_NUM":
                        // 订单数量
                        OrderNum resultData = (OrderNum) resultEvent.getData();
                        headerAdapter.setOrderNum(resultData);
                        break;
                    default:
                        break;
                }
            }
        });
        // 接收AppViewModel的消息
        appViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // 接收消息
                switch (resultEvent.getStatus()) {
                    case "RESULT_CODE_RECOMMEND_PRODUCTS":
                        // 推荐商品
                        List resultData = (List) resultEvent.getData();
                        // One raw list feeds both recommendation adapters; its element type is
                        // whatever AppViewModel posts with this status.
                        recommendationAdapter.setProducts(resultData);
                        recommendationProductAdapter.setItems(resultData);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Join point descriptions for the two click methods, built once in the static initializer; the
     * annotation fields below start null and are filled on the first click of each kind.
     */
    private static JoinPoint.StaticPart navigateByViewIdJoinPoint;
    private static Annotation navigateByViewIdAnnotation;
    private static JoinPoint.StaticPart navigateByPositionJoinPoint;
    private static Annotation navigateByPositionAnnotation;

    static {
        // Runs when the class loads, so the static parts exist before any click builds a join
        // point from them.
        initJoinPointStaticParts();
    }

    // AspectJ 连接点静态信息
    private static void initJoinPointStaticParts() {
        // Each signature is built from a modifier value (2, the value of Modifier.PRIVATE), method
        // name, declaring type, parameter types and names, exception list and return type.
        Factory factory = new Factory("MyFragment.java", MyFragment.class);
        navigateByViewIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateByViewId", "com.alrizo.nortenix.component_my.ui.fragment.MyFragment",
                "android.view.View", "v", "", "void"), 164);
        navigateByPositionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateByPosition", "com.alrizo.nortenix.component_my.ui.fragment.MyFragment",
                "android.view.View:int", "v:position", "", "void"), 199);
    }

    /**
     * Every footer click passes through SingleClickAspect.aroundSingleClick, and handlePositionClick
     * runs only if the aspect lets the closure proceed.
     */
    @SingleClick
    private void P(View view, int position) {
        try {
            // Position is boxed through Conversions.intObject because join point arguments are
            // held as Objects.
            JoinPoint joinPoint = Factory.makeJP(navigateByPositionJoinPoint, this, this, view, Conversions.intObject(position));
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure state follows the parameters of handlePositionClick: the fragment, the
            // view, the boxed position, then the join point.
            Object[] args = new Object[]{this, view, Conversions.intObject(position), joinPoint};
            // Attaches the join point to the closure and returns it as the ProceedingJoinPoint the
            // aspect receives.
            ProceedingJoinPoint proceedingJoinPoint = new MyFragmentPositionClickInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = navigateByPositionAnnotation;
            // The SingleClick annotation is read by reflection only on the first call and then
            // cached in the static field for later calls.
            if (annotation == null) {
                annotation = MyFragment.class.getDeclaredMethod("P", View.class, Integer.TYPE).getAnnotation(SingleClick.class);
                navigateByPositionAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, including checked ones from reflection or the handler, leaves
            // unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so it receives the fragment as _this. Positions 0 to 5 and 7 open MY component pages
     * by action name, 6 opens the consult page through HomeNavigator, and any other position does
     * nothing.
     */
    static final void handlePositionClick(MyFragment _this, View view, int position, JoinPoint joinPoint) {
        switch (position) {
            case 0:
                // 我的钱包"NAVIGATE_MY_WALLET"
                _this.navigateTo("NAVIGATE_MY_WALLET");
                break;

            case 1:
                // 优惠券"NAVIGATE_MY_COUPONS"
                _this.navigateTo("NAVIGATE_MY_COUPONS");

                break;

            case 2:
                // 足迹"NAVIGATE_MY_FOOTPRINTS"
                _this.navigateTo("NAVIGATE_MY_FOOTPRINTS");

                break;

            case 3:
                // 收藏"NAVIGATE_MY_COLLECTIONS"
                _this.navigateTo("NAVIGATE_MY_COLLECTIONS");

                break;

            case 4:
                // 地址管理"NAVIGATE_ADDRESS_MANAGE"
                _this.navigateTo("NAVIGATE_ADDRESS_MANAGE");

                break;

            case 5:
                // 我的处方"NAVIGATE_MY_RX"
                _this.navigateTo("NAVIGATE_MY_RX");

                break;

            case 6:
                // 咨询方式
                HomeNavigator.openConsultWay();
                break;

            case 7:
                // 问题反馈
                _this.navigateTo("NAVIGATE_FEEDBACK");
                break;

            default:

                break;
        }
    }

    @SingleClick
    private void R(View view) {
        try {
            // Same wrapping as P, with only the view as argument.
            JoinPoint joinPoint = Factory.makeJP(navigateByViewIdJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure state follows the parameters of handleViewClick: the fragment, the view,
            // then the join point.
            Object[] args = new Object[]{this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MyFragmentViewClickInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = navigateByViewIdAnnotation;
            if (annotation == null) {
                annotation = MyFragment.class.getDeclaredMethod("R", View.class).getAnnotation(SingleClick.class);
                navigateByViewIdAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Routes by view id; the order-status rows map to openOrderTab indexes 1 to 4 and "all orders"
     * to 0, so the pending-shipment row opens tab 2, and an unmatched id does nothing.
     */
    static final void handleViewClick(MyFragment _this, View view, JoinPoint joinPoint) {
        int viewId = view.getId();
        if (viewId == R.id.my_portrait_img) {
            // 头像
            _this.navigateTo("NAVIGATE_PERSONAL_INFO");
        } else if (viewId == R.id.my_click_to_login_tv) {
            // 去登录
            if (UserSessionManager.getInstance().isLoggedIn()) {
                // The login text leads to personal info only for a logged-in user and to the login
                // route otherwise, while the portrait branch above skips this check.
                _this.navigateTo("NAVIGATE_PERSONAL_INFO");
            } else {
                UrlRouter.openLogin();
            }
        } else if (viewId == R.id.my_get_all_orders_tv) {
            // 全部订单
            _this.openOrderTab(0);
        } else if (viewId == R.id.iv_my_message) {
            // 消息
            MessageNavigator.openMessage();
        } else if (viewId == R.id.iv_my_setting) {
            // 设置
            _this.navigateTo("NAVIGATE_SETTING");
        } else if (viewId == R.id.my_order_pay_ll) {
            // 待付款
            _this.openOrderTab(1);
        } else if (viewId == R.id.my_order_send_ll) {
            // 待发货
            _this.openOrderTab(2);
        } else if (viewId == R.id.my_order_take_ll) {
            // 待收货
            _this.openOrderTab(3);
        } else if (viewId == R.id.my_order_finish_ll) {
            // 已完成
            _this.openOrderTab(4);
        } else if (viewId == R.id.my_order_service_ll) {
            // 售后
            _this.navigateTo("NAVIGATE_AFTER_SALES_LIST");
        }
    }

    private void navigateTo(String actionName) {
        // Calls the component named MY with the given action; callAsync returns without waiting,
        // and no callback is attached, so the result is not observed here.
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName(actionName);
        builder.build().callAsync();
    }

    private void openOrderTab(int tab) {
        // Tab 0 is all orders; 1 to 4 follow the status rows in handleViewClick.
        MyNavigator.openMyOrdersTab(tab);
    }

    @Override
    protected void initView() {
        // Uses getView, so the fragment's view must already exist when initView runs.
        llContainer = getView().findViewById(R.id.my_ll);
        refreshLayout = getView().findViewById(R.id.my_rrl);
        // 填充状态栏的view
        View statusBarView = StatusBarUtil.createColoredStatusBarView(getContext(), Color.WHITE);
        // Index 0 places the white status-bar filler above the refresh layout in the container.
        llContainer.addView(statusBarView, 0);
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(getContext());
        builder.setRecyclerView(refreshLayout.getRecyclerView());
        builder.addAdapter(navigationBarAdapter);
        builder.addAdapter(headerAdapter);
        builder.addAdapter(footerAdapter);
        builder.addAdapter(recommendationAdapter);
        builder.addAdapter(recommendationProductAdapter);
        builder.build();
        // Member info is requested once here, while order counts and recommendations are requested
        // in onSupportVisible on every visit.
        viewModel.loadMemberInfo();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Light status-bar styling is applied on each visibility rather than once.
        StatusBarUtil.setLightStatusBar(getActivity());
        viewModel.loadOrderNum();
        appViewModel.loadRecommendProducts();

        // Redraws the header from the adapter's current state right away, before the order count
        // request answers.
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    // 重新抛出受检异常而无需声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked; with T inferred as RuntimeException at the call site, a
        // checked Throwable passes Java's checked-exception rules, and the return type lets
        // callers write throw sneakyThrow(...) so that branch cannot complete normally.
        throw (T) thrown;
    }
}
