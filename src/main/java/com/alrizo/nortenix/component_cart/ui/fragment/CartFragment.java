/*
 * Shows the shopping cart as one refreshable list of an empty placeholder, cart products, a
 * recommendation section and recommended products, with a navigation bar on top and a bottom bar
 * for deleting, collecting and checking out. User actions call CartViewModel, SubOrderViewModel or
 * AppViewModel. Results come back only as message events, and the observers update the adapters
 * and bars from them. initData and initView must run before initListener, because the listeners
 * use the view models and views those two methods assign. Per-item collect and delete clicks go
 * through b0 and e0, which run SingleClick advice and then CheckNet advice before reaching the
 * view model.
 */
package com.alrizo.nortenix.component_cart.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import base.common.aop.annotation.CheckNet;
import base.common.aop.annotation.CheckNetAspect;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.base.AppViewModel;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CartInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.CartEmptyRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.CartProductRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.CartRecommendationProductRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.CartRecommendationRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.diff.CartItemDiffCallback;
import com.alrizo.nortenix.component_cart.vm.CartViewModel;
import com.alrizo.nortenix.component_cart.vm.SubOrderViewModel;
import com.alrizo.nortenix.component_cart.widget.CartBottomBar;
import com.alrizo.nortenix.component_cart.widget.CartNavigationBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * 购物车Fragment
 */
public class CartFragment extends AppFragment<CartViewModel> {

    private LinearLayout rootLayout;
    /**
     * Unlike the other views, this one is created in code in initView from fromHome instead of
     * being looked up in the layout.
     */
    private CartNavigationBar navigationBar;
    private RefreshRecyclerLayout refreshLayout;
    private CartBottomBar bottomBar;

    private AppViewModel appViewModel;
    private SubOrderViewModel subOrderViewModel;

    /**
     * These adapters are created with the fragment and reused across reloads; event results
     * replace their contents instead of recreating them.
     */
    private CartEmptyRvAdapter emptyAdapter = new CartEmptyRvAdapter();
    private CartProductRvAdapter productAdapter = new CartProductRvAdapter();
    private CartRecommendationRvAdapter recommendationAdapter = new CartRecommendationRvAdapter();
    private CartRecommendationProductRvAdapter recommendationProductAdapter = new CartRecommendationProductRvAdapter();

    /**
     * 是否是从首页中过来
     */
    private boolean fromHome = false;

    /**
     * 是否为管理状态
     */
    private boolean manageMode = false;

    /**
     * 购物车列表差异比对器
     */
    private CartItemDiffCallback diffCallback = new CartItemDiffCallback();

    /**
     * Stores the flag under KEY_DATA, which readArguments copies into fromHome.
     */
    public static CartFragment newInstance(boolean data) {
        Bundle args = new Bundle();
        args.putBoolean("KEY_DATA", data);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_fragment_cart;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The cart's own viewModel is inherited from AppFragment. AppViewModel supplies
        // recommended products, and SubOrderViewModel supplies the order pretreatment result.
        appViewModel = createViewModel(AppViewModel.class);
        subOrderViewModel = createViewModel(SubOrderViewModel.class);
    }

    @Override
    protected void readArguments(Bundle args) {
        // The current fromHome value is the default, so a missing key leaves it false.
        fromHome = args.getBoolean("KEY_DATA", fromHome);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh and load-more both ignore isRefresh and pageSize and reload the whole
        // cart and the recommendations.
        refreshLayout.setOnRequestDataListener((isRefresh, pageSize) -> onLoadRetry());
        navigationBar.setOnManageClickListener(v -> toggleManageMode());
        productAdapter.setSelectListener((BaseDelegateAdapter.OnItemSelectListener<CartInfo.ItemsBean>) (v, bean, position) -> {
            if (v.getId() == R.id.item_cart_product_move_to_collection_tv) {
                //加入关注按钮被点击
                String productId = bean.type == 2 ? bean.goodses.get(0).goodsId : bean.goodsId;
                // Items of type 2 collect the goodsId of their first entry in goodses; all other
                // items use their own goodsId.
                b0(v, productId, bean.cartItemId, position);
            }
            if (v.getId() == R.id.item_cart_product_delete_tv) {
                //删除单个条目按钮被点击
                e0(v, position, bean.cartItemId);
            }

            //药师推荐点击
            if (v.getId() == R.id.item_cart_product_pharmacist_recommendation_tv) {
                // The target is product count plus recommendation count plus 1. For example, with
                // 3 products and a 1-row recommendation section it scrolls to position 5.
                refreshLayout.scrollToPosition((productAdapter.getItemCount() + recommendationAdapter.getItemCount() + 1));
            }

            // Toggling a checkbox sends no request; it only hands the current items to the bottom
            // bar.
            if (v.getId() == R.id.item_cart_product_cb) {
                //选择按钮被点击
                bottomBar.setData(productAdapter.getItems());
            }
        });
        productAdapter.setQuantityChangeListener((position, num) -> {
            //产品数量被更改
            List<CartInfo.ItemsBean> items = productAdapter.getItems();
            // Stale positions and no-op changes are dropped. With 2 items, position 2 is ignored,
            // and setting 3 on an item already at quantity 3 sends nothing.
            if (position >= 0 && position < items.size() && items.get(position).quantity != num) {
                viewModel.updateQuantity(position, num);
            }
        });
        recommendationProductAdapter.setSelectListener((v, bean, position) -> {
            //为你推荐list子项点击
            viewModel.addToCart(bean.id);
        });

        // Delete and collect pass the full item list rather than a filtered one.
        bottomBar.setOnBottomBarClickListener(new CartBottomBar.BottomBarListener() {
            @Override
            public void onDeleteClick() {
                //删除按钮点击
                viewModel.deleteCheckedItems(productAdapter.getItems());
            }

            @Override
            public void onMoveToCollectionClick() {
                //移入收藏按钮点击
                viewModel.collectCheckedItems(productAdapter.getItems());
            }

            @Override
            public void onSettlementClick() {
                //结算按钮点击
                String cartItemIds = viewModel.getCheckedCartItemIds(productAdapter.getItems());
                if (TextUtils.isEmpty(cartItemIds)) {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_choose_product));
                } else {
                    //加载订单预处理数据
                    subOrderViewModel.loadPretreatment(cartItemIds, null, null, null, null, 0, false, null, null);
                }
            }

            @Override
            public void onSelectionChanged() {
                //选中状态改变
                productAdapter.notifyItemRangeChanged(0, productAdapter.getItemCount(), 0);
            }
        });

        // After the switch, every event, including codes it does not handle, refreshes the empty
        // placeholder and the bottom bar from the adapter's current items.
        viewModel.getMessageEvent().observe(this, resultEvent -> {
            String code = resultEvent.getStatus();
            //noinspection ConstantConditions
            switch (code) {
                case "RESULT_CODE_CART_AND_RECOMMEND"://购物车数据和推荐产品数据
                    CartInfo cartInfo = (CartInfo) resultEvent.getData();
                    // The title count is taken from the new list's size before the diffed update
                    // is applied.
                    navigationBar.setProductNum(cartInfo.items.size());
                    // Because updateWithDiff uses diffCallback, rows are matched by cartItemId and
                    // rebound only when their bean changed.
                    productAdapter.updateWithDiff(cartInfo.items, diffCallback);
                    break;
                case "RESULT_CODE_UPDATE"://修改立即生效
                    CartInfo info = (CartInfo) resultEvent.getData();
                    productAdapter.updateWithDiff(info.items, diffCallback);
                    break;
                case "RESULT_CODE_DElETE": //删除单个条目
                    List<CartInfo.ItemsBean> cartItems = (List<CartInfo.ItemsBean>) resultEvent.getData();
                    navigationBar.setProductNum(cartItems.size());
                    productAdapter.updateWithDiff(cartItems, diffCallback);
                    productAdapter.notifyItemChanged(0, 0);
                    break;
                case "RESULT_CODE_UPDATE_ERROR"://修改失败
                    // 通知产品列表改变
                    productAdapter.notifyItemRangeChanged(0, productAdapter.getItemCount(), 0);
                    break;
            }

            // 根据商品数量更新空占位Item
            emptyAdapter.setPlaceholder(productAdapter.getItems().size());
            //刷新底部UI
            bottomBar.setData(productAdapter.getItems());
        });

        subOrderViewModel.getMessageEvent().observe(this, resultEvent -> {
            String code = resultEvent.getStatus();
            switch (code) {
                case "RESULT_CODE_ORDER_PRETREATMENT"://订单预处理数据
                    // 发布 [导航至提交订单页面] 消息
                    String cartItemIds = viewModel.getCheckedCartItemIds(productAdapter.getItems());
                    // The ids are recomputed from the adapter's items when the result arrives, not
                    // carried over from the settlement click. They are handed as the keyless
                    // parameter to the CART component's NAVIGATE_SUBMIT_ORDER action.
                    CC.Builder builder = CC.obtainBuilder("CART");
                    builder.setActionName("NAVIGATE_SUBMIT_ORDER");
                    builder.setParamWithNoKey(cartItemIds);
                    builder.build().call();
                    break;
                default:
                    break;
            }
        });

        appViewModel.getMessageEvent().observe(this, resultEvent -> {
            String code = resultEvent.getStatus();
            switch (code) {
                case "RESULT_CODE_RECOMMEND_PRODUCTS"://为你推荐数组
                    List<Product> recommendationProducts = (List<Product>) resultEvent.getData();
                    // The same list feeds both the recommendation section and the
                    // recommended-product adapter.
                    recommendationAdapter.setRecommendations(recommendationProducts);
                    recommendationProductAdapter.setItems(recommendationProducts);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void initView() {
        // getView() is dereferenced directly, so this must run after the layout has been inflated.
        rootLayout = getView().findViewById(R.id.ll_root);
        refreshLayout = getView().findViewById(R.id.cart_rrl);
        refreshLayout.setRecyclerViewPaddingTop(12);
        bottomBar = getView().findViewById(R.id.cart_bottom_bar);

        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(getContext());
        builder.setRecyclerView(refreshLayout.getRecyclerView());
        builder.addAdapter(emptyAdapter);
        builder.addAdapter(productAdapter);
        builder.addAdapter(recommendationAdapter);
        builder.addAdapter(recommendationProductAdapter);
        builder.build();

        // The constructor takes fromHome, so readArguments must already have run. Index 0 makes
        // the bar rootLayout's first child.
        navigationBar = new CartNavigationBar(getContext(), fromHome);
        rootLayout.addView(navigationBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 切换管理状态
     */
    private void toggleManageMode() {
        // A single flag drives the product adapter, the navigation bar and the bottom bar, keeping
        // all three in the same mode.
        manageMode = !manageMode;
        productAdapter.setEditMode(manageMode);
        navigationBar.setManageMode(manageMode);
        bottomBar.setManageMode(manageMode);
    }

    /**
     * Called by the refresh listener and on every onSupportVisible. The cart and recommendation
     * loads report back through separate observers.
     */
    @Override
    protected void onLoadRetry() {
        //加载购物车商品列表
        viewModel.loadCart();
        //加载推荐商品列表
        appViewModel.loadRecommendProducts();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setLightStatusBar(getActivity());
        // Logged-out users get no pull-to-refresh and no bottom bar. Visibility is changed only
        // when it differs from the current value.
        boolean isLogin = UserSessionManager.getInstance().isLoggedIn();
        refreshLayout.setEnableRefresh(isLogin);
        if (isLogin && bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        if (!isLogin && bottomBar.getVisibility() != View.GONE) {
            bottomBar.setVisibility(View.GONE);
        }
        // Data reloads every time the fragment becomes visible, whether or not the user is logged
        // in.
        onLoadRetry();
    }

    /**
     * Static caches: the StaticPart fields describe the intercepted calls, the Annotation fields
     * hold SingleClick, and the Binding fields hold CheckNet, all read from b0 or e0.
     */
    private static /* synthetic */ JoinPoint.StaticPart collectProductStaticPart;
    private static /* synthetic */ Annotation collectProductAnnotation;
    private static /* synthetic */ Annotation collectProductBinding;
    private static /* synthetic */ JoinPoint.StaticPart deleteProductStaticPart;
    private static /* synthetic */ Annotation deleteProductAnnotation;
    private static /* synthetic */ Annotation deleteProductBinding;

    /****AspectJ begin****/
    static {
        // The join-point descriptors are built once when the class loads, before any call to b0 or
        // e0 reads them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CartFragment.java", CartFragment.class);
        // The aspects see this descriptor's method name, collectProduct, and its parameter names,
        // not b0.
        collectProductStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "collectProduct",
                        "com.alrizo.nortenix.component_cart.ui.fragment.CartFragment",
                        "android.view.View:java.lang.String:java.lang.String:int", "view:goodsId:cartProductId:position", "", "void"),
                254);
        deleteProductStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "deleteProduct",
                        "com.alrizo.nortenix.component_cart.ui.fragment.CartFragment",
                        "android.view.View:int:java.lang.String", "view:position:id", "", "void"),
                260);

    }

    /**
     * SingleClick advice wraps this call. collectProductAdvice then applies CheckNet around
     * collectProductBody, so the view model is reached only if both advices proceed.
     */
    @SingleClick
    @CheckNet
    private void b0(View view, String goodsId, String cartProductId, int position) {
        try {
            // The join point carries the call's own arguments, with position boxed by
            // Conversions.intObject.
            JoinPoint joinPoint = Factory.makeJP(collectProductStaticPart, this, this, new Object[]{view, goodsId, cartProductId, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The array order is instance, the parameters in declared order, then the join point,
            // which matches collectProductBody's parameter list.
            Object[] args = {this, view, goodsId, cartProductId, Conversions.intObject(position), joinPoint};
            AroundClosure invocation = new CartFragmentCollectAdviceInvoker(args);
            ProceedingJoinPoint proceedingJoinPoint = invocation.linkClosureAndJoinPoint(69648);
            // 注解只在首次调用时反射读取并缓存
            Annotation annotation = collectProductAnnotation;
            // The reflective lookup depends on b0's exact name and its parameter types (View,
            // String, String, int). Renaming b0 or changing its parameters makes getDeclaredMethod
            // throw NoSuchMethodException, which is rethrown unchecked.
            if (annotation == null) {
                annotation = CartFragment.class.getDeclaredMethod("b0", View.class, String.class, String.class, int.class)
                        .getAnnotation(SingleClick.class);
                collectProductAnnotation = annotation;
            }
            try {
                aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
                // unlink runs on both the normal path and the exception path before the call
                // returns or rethrows.
                invocation.unlink();
            } catch (Throwable e) {
                invocation.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves b0 through sneakyThrow without b0 declaring
            // it.
            throw sneakyThrow(throwable);
        }
    }


    static final void collectProductBody(CartFragment instance, View view, String goodsId, String cartProductId, int position, JoinPoint joinPoint) {
        // The view and join point are passed in, but only goodsId, cartProductId and position
        // reach the view model.
        instance.viewModel.collectAndRemove(goodsId, cartProductId, position);
    }

    /**
     * This is the inner advice: CheckNet around collectProductBody. Its annotation is read from
     * b0, the method that carries both annotations.
     */
    static final void collectProductAdvice(CartFragment instance, View view, String goodsId, String cartProductId, int position, JoinPoint joinPoint)
            throws NoSuchMethodException {
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        Object[] args = {instance, view, goodsId, cartProductId, Conversions.intObject(position), joinPoint};
        AroundClosure invocation = new CartFragmentCollectBodyInvoker(args);
        ProceedingJoinPoint proceedingJoinPoint = invocation.linkClosureAndJoinPoint(69648);
        // This slot is kept apart from collectProductAnnotation because it caches b0's CheckNet
        // annotation rather than its SingleClick one.
        Annotation annotation = collectProductBinding;
        if (annotation == null) {
            annotation = CartFragment.class.getDeclaredMethod("b0", View.class, String.class, String.class, int.class)
                    .getAnnotation(CheckNet.class);
            collectProductBinding = annotation;
        }
        try {
            aspect.aroundCheckNet(proceedingJoinPoint, (CheckNet) annotation);
            invocation.unlink();
        } catch (Throwable e) {
            invocation.unlink();
            // Rethrown through sneakyThrow, so any Throwable from the advice escapes even though
            // only NoSuchMethodException is declared.
            throw sneakyThrow(e);
        }
    }

    @SingleClick
    @CheckNet
    private void e0(View view, int position, String cartProductId) {
        try {
            // Follows the same sequence as b0: the deleteProduct descriptor, the arguments view,
            // position and cartProductId, then SingleClick advice around the delete invoker.
            JoinPoint joinPoint = Factory.makeJP(deleteProductStaticPart, this, this, new Object[]{view, Conversions.intObject(position), cartProductId});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, Conversions.intObject(position), cartProductId, joinPoint};
            AroundClosure invocation = new CartFragmentDeleteAdviceInvoker(args);
            ProceedingJoinPoint proceedingJoinPoint = invocation.linkClosureAndJoinPoint(69648);
            Annotation annotation = deleteProductAnnotation;
            if (annotation == null) {
                // This lookup depends on e0's exact name and its parameter types (View, int,
                // String).
                annotation = CartFragment.class.getDeclaredMethod("e0", View.class, int.class, String.class)
                        .getAnnotation(SingleClick.class);
                deleteProductAnnotation = annotation;
            }
            try {
                aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
                invocation.unlink();
            } catch (Throwable e) {
                invocation.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void deleteProductBody(CartFragment instance, View view, int position, String cartProductId, JoinPoint joinPoint) {
        // Only position and cartProductId reach the view model.
        instance.viewModel.deleteItem(position, cartProductId);
    }

    /**
     * The inner CheckNet step for e0 reads its annotation from e0 and ends in
     * deleteProductBody.
     */
    static final void deleteProductAdvice(CartFragment instance, View view, int position, String cartProductId, JoinPoint joinPoint)
            throws NoSuchMethodException {
        // Caches e0's CheckNet annotation in deleteProductBinding and proceeds into
        // deleteProductBody through the delete body invoker.
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        Object[] args = {instance, view, Conversions.intObject(position), cartProductId, joinPoint};
        AroundClosure invocation = new CartFragmentDeleteBodyInvoker(args);
        ProceedingJoinPoint proceedingJoinPoint = invocation.linkClosureAndJoinPoint(69648);
        Annotation annotation = deleteProductBinding;
        if (annotation == null) {
            annotation = CartFragment.class.getDeclaredMethod("e0", View.class, int.class, String.class)
                    .getAnnotation(CheckNet.class);
            deleteProductBinding = annotation;
        }
        try {
            aspect.aroundCheckNet(proceedingJoinPoint, (CheckNet) annotation);
            invocation.unlink();
        } catch (Throwable e) {
            invocation.unlink();
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is needed while
        // the original Throwable is thrown unchanged. The declared return type lets callers write
        // throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }

    /****AspectJ end***/
}
