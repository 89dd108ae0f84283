/*
 * Drives the home screen, a vlayout-backed RecyclerView whose sections are filled from
 * status-tagged events posted by two view models. initView looks up the views, and initData builds
 * the layout helper with fixed header and snap-up sections and then starts the first loads.
 * initListener observes both view models and routes each payload to the matching section adapter.
 * Every home payload rebuilds all sections after the header and snap-up. Image clicks pass through
 * X, which wraps the call as a join point for the click-trace aspect before doNavigateByUrl opens
 * the link.
 */
package com.alrizo.nortenix.component_home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.common.aop.click.ClickTrace;
import app.common.aop.click.ClickTraceAspect;
import image.loader.ImageLoaderManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutViewFactory;
import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.base.AppViewModel;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.refresh.EasyRefreshLayout;
import com.nortenix.framelibrary.widget.refresh.SimpleRefreshListener;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.widget.dialog.AppPopupDialog;
import com.alrizo.nortenix.component_home.ui.adapter.HomeCenterBannerRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeEightImgRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeEmptyStatusAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeHeardRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeRecommendProductRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeRecommendRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeSingleImgRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeSixImgRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeSnapUpRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeThreeImgRvAdapter;
import com.alrizo.nortenix.component_home.ui.adapter.HomeTitleRvAdapter;
import com.alrizo.nortenix.component_home.util.NotificationUtil;
import com.alrizo.nortenix.component_home.vm.HomeViewModel;
import com.alrizo.nortenix.component_home.widget.HomeNavigationNewBar;
import com.alrizo.nortenix.component_home.widget.HomeTopView;
import com.alrizo.nortenix.component_home.widget.NotificationView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends AppFragment<HomeViewModel> {

    /**
     * Describes the method-execution join point for the click handler; it is built once in the
     * static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart navigateByUrlStaticPart;
    /**
     * Null until the first click. X then fills it by reflection and reuses it on later clicks.
     */
    private static Annotation navigateByUrlAnnotation;

    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeNavigationNewBar navigationBar;

    private HomeHeardRvAdapter headerAdapter;
    private HomeSnapUpRvAdapter snapUpAdapter;
    private HomeRecommendRvAdapter recommendAdapter;
    private HomeRecommendProductRvAdapter recommendProductAdapter;

    /**
     * Built in initData. It permanently holds the header and snap-up adapters, receives the widget
     * adapters that updateAdapters swaps in and out, and reports the accumulated scroll offset.
     */
    private VLayoutHelper layoutManagerAdapter;
    /**
     * Shared by every image-grid and single-image adapter that createWidgetAdapter makes, so all
     * image taps funnel into X.
     */
    private BaseDelegateAdapter.OnItemClickListener<HomeInfo.WidgetsBean.ImagesBean> imageClickListener;

    /**
     * Holds the adapters added by the last updateAdapters call, in display order. The next call
     * removes exactly these, leaving header and snap-up untouched.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private HomeTopView topView;
    private AppPopupDialog popupDialog;
    private AppViewModel appViewModel;

    static {
        // Must run before any click, because X reads navigateByUrlStaticPart.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeFragment.java", HomeFragment.class);
        // The signature describes a method named navigateByUrl on this class, taking (View,
        // String, String) named v, url, title and returning void.
        navigateByUrlStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateByUrl", "com.alrizo.nortenix.component_home.ui.fragment.HomeFragment",
                        "android.view.View:java.lang.String:java.lang.String", "v:url:title", "", "void"), 280);
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // An empty Bundle is attached so getArguments() returns this bundle rather than null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_home;
    }

    @Override
    protected void initView() {
        // Uses getView(), so the fragment's view must already be inflated from home_fragment_home.
        refreshLayout = getView().findViewById(R.id.erl_home);
        recyclerView = getView().findViewById(R.id.rv_home);
        navigationBar = getView().findViewById(R.id.home_new_bar);
        popupDialog = new AppPopupDialog(getContext());
        // Both the notification view and the top view are attached to the same home_fl container,
        // and the notification helper is tied to the list's RecyclerView.
        NotificationView notificationView = NotificationView.attachTo(getContext(), getView().findViewById(R.id.home_fl));
        new NotificationUtil(getActivity(), notificationView).attachToRecyclerView(recyclerView);
        topView = HomeTopView.attachTo(getContext(), getView().findViewById(R.id.home_fl));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        appViewModel = createViewModel(AppViewModel.class);
        // The header and center-banner adapters receive the fragment lifecycle. The other section
        // adapters are created without it.
        headerAdapter = new HomeHeardRvAdapter(getLifecycle());
        snapUpAdapter = new HomeSnapUpRvAdapter();
        recommendAdapter = new HomeRecommendRvAdapter();
        recommendProductAdapter = new HomeRecommendProductRvAdapter();

        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(getContext());
        // recyclerView must already be set by initView, since the builder captures it here.
        builder.setRecyclerView(recyclerView);
        // Header and snap-up are added only through the builder and never enter the adapters list,
        // so updateAdapters never removes them and they always come first.
        builder.addAdapter(headerAdapter);
        builder.addAdapter(snapUpAdapter);
        // Any layout view vlayout requests through this factory is a plain ImageView scaled with
        // CENTER_CROP.
        builder.setLayoutListener(new LayoutViewFactory() {
            @Override
            public View generateLayoutView(@NonNull Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        });
        layoutManagerAdapter = builder.build();

        imageClickListener = new BaseDelegateAdapter.OnItemClickListener<HomeInfo.WidgetsBean.ImagesBean>() {
            @Override
            public void onItemClick(View itemView, HomeInfo.WidgetsBean.ImagesBean item, int position) {
                // The item's url and text go through X rather than straight to the router, so each
                // tap reaches the click-trace aspect first.
                X(itemView, item.url, item.text);
            }
        };
        //先显示空
        showEmpty();
        // Starts the home and sec-kill loads. The popup is requested only here, so retry and
        // pull-to-refresh never show it again.
        onLoadRetry();
        viewModel.loadAppPopup();
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        return new HomeEmptyStatusAdapter();
    }

    @Override
    protected void onLoadRetry() {
        // Shared by the loading-status retry and pull-to-refresh. Results come back through the
        // message-event observer set up in initListener.
        viewModel.loadHome();
        viewModel.loadSecKillProducts();
    }

    @Override
    protected void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loading is paused while the list is dragged or settling and resumed once
                // it goes idle, so fast flings do not start loads for rows that scroll past.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: //空闲状态
                        ImageLoaderManager.getInstance().getStrategy().resume(getContext());
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //滚动
                    case RecyclerView.SCROLL_STATE_SETTLING: //惯性滑动
                        ImageLoaderManager.getInstance().getStrategy().pause(getContext());
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int totalScrollY) {
                // RecyclerView passes only the vertical delta for this scroll step in this
                // parameter. It is replaced with the helper's accumulated offset, which both the
                // navigation bar and the top view need.
                totalScrollY = layoutManagerAdapter.getScrollOffset();
                navigationBar.setVisibilityByScroll(totalScrollY);
                topView.onScrollOffset(totalScrollY);
            }
        });
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the top view jumps straight back to the first item.
                recyclerView.scrollToPosition(0);
            }
        });
        refreshLayout.setRefreshListener(new SimpleRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner stops only when a RESULT_CODE_FINISH_REFRESH event arrives.
                onLoadRetry();
            }
        });
        recommendProductAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<Product>() {
            @Override
            public void onItemSelected(View itemView, Product item, int position) {
                viewModel.addProduct(item.id);
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // getData() is assigned to whatever type each case expects, so each status string
                // must match the data the view model posts with it.
                switch (event.getStatus()) {
                    case "RESULT_CODE_FINISH_REFRESH":
                        refreshLayout.finishRefresh();
                        break;
                    case "RESULT_CODE_HOME":
                        HomeInfo homeInfo = event.getData();
                        navigationBar.setData(homeInfo);
                        headerAdapter.setItem(homeInfo);
                        snapUpAdapter.setHomeInfo(homeInfo);
                        // Widget adapters are rebuilt before the recommendation adapters get the
                        // new home data. Both recommendation adapters are re-added at the end of
                        // each rebuild.
                        updateAdapters(homeInfo);
                        recommendAdapter.setHomeInfo(homeInfo);
                        recommendProductAdapter.setHomeInfo(homeInfo);
                        break;
                    case "RESULT_CODE_SEC_KILL":
                        snapUpAdapter.setSnapUpProducts(event.getData());
                        break;
                    case "RESULT_CODE_APP_POPUP":
                        popupDialog.showPopup(event.getData());
                        break;
                    case "RESULT_CODE_NOT_READ_MESSAGE_NUMBER":
                        // Falls through into default, which only breaks.
                        navigationBar.setMessageNumber(event.getData());
                    default:
                        break;
                }
            }
        });
        appViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_RECOMMEND_PRODUCTS_BY_HOME":
                        AppViewModel.ProductBundle recommendProducts = event.getData();
                        // One recommended-products bundle feeds both recommendation sections.
                        recommendAdapter.setViewModelInfo(recommendProducts);
                        recommendProductAdapter.setRecommendData(recommendProducts);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // These run on every return to visibility, so the status bar style, unread count and
        // recommendations refresh each time, not only at creation.
        StatusBarUtil.restoreLightStatusBar(getActivity());
        viewModel.loadUnreadMessageCount();
        appViewModel.loadRecommendProductsByHome();
    }

    private void updateAdapters(HomeInfo homeInfo) {
        // Removing the previous widget adapters first keeps repeated home events from stacking
        // duplicate sections.
        if (adapters.size() > 0) {
            layoutManagerAdapter.removeAdapters(adapters);
            adapters.clear();
        }
        // Each widget adds a title adapter, except types 3 and 4, followed by its content adapter
        // if the type is known. For widget types [0, 3, 7], the result is title, three-grid,
        // single-image, then a title for type 7 with no content after it.
        for (HomeInfo.WidgetsBean bean : homeInfo.widgets) {
            int type = bean.type;
            //单图广告和居中banner不显示标题
            if (type != 3 && type != 4) {
                BaseDelegateAdapter<HomeInfo.WidgetsBean.TitleBean> titleAdapter = new HomeTitleRvAdapter();
                titleAdapter.setItem(bean.title);
                adapters.add(titleAdapter);
            }
            DelegateAdapter.Adapter adapter = createWidgetAdapter(bean.type, bean);
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
        // The recommendation adapters are always last, and because they sit in the list they are
        // removed and re-added on every rebuild.
        adapters.add(recommendAdapter);
        adapters.add(recommendProductAdapter);

        layoutManagerAdapter.addAdapters(adapters);
    }

    private DelegateAdapter.Adapter createWidgetAdapter(int styleType, HomeInfo.WidgetsBean widgetsBean) {
        //获取图片集合
        List<HomeInfo.WidgetsBean.ImagesBean> images = widgetsBean.images;
        BaseDelegateAdapter<HomeInfo.WidgetsBean.ImagesBean> imgAdapter = null;
        BaseDelegateAdapter<HomeInfo.WidgetsBean> endlineImgAdapter = null;
        // Types 0 to 4 map to section adapters. Any other type returns null and is skipped by the
        // caller, though updateAdapters has already added its title.
        switch (styleType) {
            case 0:
                // 三格图
                imgAdapter = new HomeThreeImgRvAdapter();
                imgAdapter.setOnItemClickListener(imageClickListener);
                imgAdapter.setItems(images);
                return imgAdapter;
            case 1:
                //六格图
                imgAdapter = new HomeSixImgRvAdapter();
                imgAdapter.setOnItemClickListener(imageClickListener);
                imgAdapter.setItems(images);
                return imgAdapter;
            case 2:
                //八格图
                imgAdapter = new HomeEightImgRvAdapter();
                imgAdapter.setOnItemClickListener(imageClickListener);
                imgAdapter.setItems(images);
                return imgAdapter;
            case 3:
                //单图广告
                HomeSingleImgRvAdapter singleImgAdapter = new HomeSingleImgRvAdapter();
                // The single-image adapter gets the whole widget as well as its image list.
                singleImgAdapter.setWidget(widgetsBean);
                singleImgAdapter.setOnItemClickListener(imageClickListener);
                singleImgAdapter.setItems(images);
                return singleImgAdapter;
            case 4:
                //居中banner
                endlineImgAdapter = new HomeCenterBannerRvAdapter(getLifecycle());
                endlineImgAdapter.setItem(widgetsBean);
                return endlineImgAdapter;
            default:
                //此类型不处理
                break;
        }
        return null;
    }

    // 方法名被反射查找，执行时交给切面处理
    @ClickTrace
    private void X(View itemView, String url, String text) {
        try {
            // The fragment is both this and target, and the three arguments are packed in
            // declaration order.
            JoinPoint joinPoint = Factory.makeJP(navigateByUrlStaticPart, this, this, new Object[]{itemView, url, text});
            ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
            // The slot order must match the indexes NavigateByUrlCallSite.run reads: fragment,
            // view, url, text, join point.
            Object[] state = {this, itemView, url, text, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new NavigateByUrlCallSite(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = navigateByUrlAnnotation;
            // The lookup depends on the parameter types staying (View, String, String). If they
            // change, getDeclaredMethod throws, and the rethrow below surfaces that from every
            // click.
            if (annotation == null) {
                annotation = HomeFragment.class.getDeclaredMethod("X", View.class, String.class, String.class)
                        .getAnnotation(ClickTrace.class);
                navigateByUrlAnnotation = annotation;
            }
            // The aspect's around advice receives the closure. When it proceeds,
            // NavigateByUrlCallSite.run calls doNavigateByUrl.
            aspect.aroundClickTrace(proceedingJoinPoint, (ClickTrace) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, propagates unchanged rather than being wrapped.
            throw rethrow(throwable);
        }
    }

    static final void doNavigateByUrl(HomeFragment fragment, View itemView, String url, String text, JoinPoint joinPoint) {
        // Opens the tapped url through the web route, using the image's text as the title.
        UrlRouter.routeWeb(url, text);
    }

    // 不声明受检异常直接抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type exists only so callers can write throw rethrow(t). The
        // method itself never returns normally.
        throw (T) thrown;
    }
}
