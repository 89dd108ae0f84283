/*
 * A drop-down navigation panel for the product detail page: it slides in over the page, and
 * tapping an entry slides it away and then opens that entry's destination. The slide animators are
 * rebuilt in onLayout from the measured height, so show and hide work only after the first layout
 * pass. A grid click stores the entry's index in pendingNavIndex and attaches navListener to the
 * hide animator, and when the hide ends navListener routes by that index and resets it to -1. The
 * close button and the mask only hide the panel. The host context must be a LifecycleOwner and an
 * Activity, because it is cast to both.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.util.navigator.ImRouter;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.IProductNavigationViewClick;
import com.alrizo.nortenix.component_cart.ui.adapter.ProductNavigationAdapter;

/**
 * 商品详情页弹出导航视图
 *  * <p>
 *  * |   |   |   |
 *  * | - | - | - |
 *  * |消息|首页|分类|
 *  * |收藏|客服|购物车|
 *  * |分享|最近游览| |
 */
public class ProductNavigationView extends LinearLayout implements LifecycleObserver {

    /** 待处理的导航索引 */
    private int pendingNavIndex = -1;

    /** 是否已经显示 */
    private boolean isShown = false;

    /** 视图高度 */
    private int viewHeight;

    private ObjectAnimator showAnimator, hideAnimator;

    /** 根布局 */
    private ConstraintLayout rootLayout;

    /** 关闭按钮 */
    private ImageView closeImage;

    /** 导航项 */
    private NGridView navGrid;

    /**
     * Its data list maps a grid position to the navigation index, so the switch in navListener
     * keys on the item's own index rather than on where the item sits in the grid.
     */
    private ProductNavigationAdapter navAdapter;

    /** 遮罩 */
    private View maskView;

    /**
     * 导航监听器
     */
    private AnimatorListenerAdapter navListener = new AnimatorListenerAdapter() {
        // Once attached, this runs at the end of every later hide, including hides from the close
        // button or the mask; pendingNavIndex is -1 in those cases, so the switch falls to default
        // and nothing opens.
        @Override
        public void onAnimationEnd(Animator animation) {
            StatusBarUtil.setLightStatusBar((Activity) getContext());
            switch (pendingNavIndex) {
                case 0:// 消息
                    navigateByComponent("MESSAGE", "NAVIGATE_MESSAGE");
                    break;
                case 1:// 首页
                    UrlRouter.openHome();
                    break;
                case 2:// 分类
                    navigateByComponent("CATEGORY", "NAVIGATE_SEARCH_PRODUCT");
                    break;
                case 3: {// 收藏
                    com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("MY");
                    builder.setActionName("NAVIGATE_MY_COLLECTIONS");
                    builder.build().callAsync();
                    break;
                }
                case 4:// 客服
                    ImRouter.openIm();
                    break;
                case 5: {// 购物车
                    com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("CART");
                    builder.setActionName("NAVIGATE_CART");
                    builder.build().callAsync();
                    break;
                }
                case 6:// 分享
                    // Share and recent browsing need the host to implement
                    // IProductNavigationViewClick; otherwise tapping them only closes the panel.
                    if (getContext() instanceof IProductNavigationViewClick) {
                        IProductNavigationViewClick productInfoActivity = (IProductNavigationViewClick) getContext();
                        productInfoActivity.showProductShareDialog();
                    }
                    break;
                case 7:// 最近浏览
                    // The history request is wrapped in a Runnable handed to openLoginThen, so the
                    // host check is made when that Runnable runs, not at the moment of the tap.
                    UrlRouter.openLoginThen(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() instanceof IProductNavigationViewClick) {
                                IProductNavigationViewClick productInfoActivity = (IProductNavigationViewClick) getContext();
                                productInfoActivity.showProductHistoryView();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // Reset so that a later hide that was not started from a grid click opens nothing.
            pendingNavIndex = -1;
        }
    };

    public ProductNavigationView(@NonNull Context context) {
        // isNeedIm defaults to true and is only passed on to ProductNavigationAdapter.
        this(context, true);
    }

    public ProductNavigationView(@NonNull Context context, boolean isNeedIm) {
        this(context, null, isNeedIm);
    }

    public ProductNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, boolean isNeedIm) {
        this(context, attrs, 0, isNeedIm);
    }

    public ProductNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean isNeedIm) {
        // After super, the view registers itself on the context's lifecycle so that onDestroy can
        // stop running animators; that cast requires the context to be a LifecycleOwner.
        super(context, attrs, defStyleAttr);
        ((LifecycleOwner) context).getLifecycle().addObserver(this);
        // 初始化视图
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children to this view, and the
        // lookups below search those children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_navigation, this);
        rootLayout = rootView.findViewById(R.id.product_navigation_cl);
        closeImage = rootView.findViewById(R.id.product_navigation_close_img);
        navGrid = rootView.findViewById(R.id.product_navigation_gv);
        maskView = rootView.findViewById(R.id.product_navigation_v);
        // 添加根布局的状态栏高度的内边距
        rootLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        // 导航项
        navAdapter = new ProductNavigationAdapter(context, isNeedIm);
        navGrid.setAdapter(navAdapter);
        // 初始化监听器
        initListeners();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The animators are rebuilt only on the first layout or when the measured height changes;
        // for example, a height of 800 gives translationY 800 now and animators that run between
        // -800 and 0.
        super.onLayout(changed, left, top, right, bottom);
        // 调整完毕后再设置
        if (showAnimator == null || viewHeight != getMeasuredHeight()) {
            viewHeight = getMeasuredHeight();
            setTranslationY(viewHeight);
            // 初始化动画
            initAnimators();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only delegates to the parent, so measurement is unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void cancelAnimator(Animator animator) {
        // Only a running animator is cancelled; a null or idle one is left alone.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimators() {
        // Show starts one full height above (-viewHeight) and ends at rest, while hide does the
        // reverse; both take 600 ms.
        showAnimator = ObjectAnimator.ofFloat(this, "translationY", -viewHeight, 0);
        showAnimator.setDuration(600);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // isShown becomes true only when the slide-in finishes, while hide() clears it at
                // once, so isNavigationShown reports false during the slide-in.
                isShown = true;
                // The status bar style is restored while the panel is open and set to light again
                // by the hide listener once it leaves.
                StatusBarUtil.restoreLightStatusBar((Activity) getContext());
            }
        });
        hideAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -viewHeight);
        hideAnimator.setDuration(600);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                StatusBarUtil.setLightStatusBar((Activity) getContext());
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        };
        // The close button and the mask share one listener that hides the panel without setting a
        // pending index.
        closeImage.setOnClickListener(listener);
        maskView.setOnClickListener(listener);
        // 点击导航项时关闭导航视图
        navGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until the hide animator exists, which happens after the first
                // layout.
                if (hideAnimator != null && navAdapter != null) {
                    pendingNavIndex = position;
                    // 获取当前条目的 index
                    pendingNavIndex = navAdapter.getData().get(position).index;
                    // navListener reads pendingNavIndex only when the hide ends, so navigation
                    // waits for the slide-out to finish.
                    hideAnimator.addListener(navListener);
                    hide();
                }
            }
        });
    }

    /**
     * 隐藏导航视图
     */
    public void hide() {
        // isShown is cleared before the animation starts; hideAnimator is created in onLayout, so
        // this call must come after the first layout.
        isShown = false;
        hideAnimator.start();
    }

    /**
     * 返回当前视图的显示状态
     *
     * @return true如果视图显示, false若视图隐藏
     */
    public boolean isNavigationShown() {
        return isShown;
    }

    /**
     * Resolves the component by name and action; unlike the favourites and cart cases, it uses the
     * blocking call() instead of callAsync().
     */
    private void navigateByComponent(String name, String action) {
        com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder(name);
        builder.setActionName(action);
        builder.build().call();
    }

    /**
     * 显示导航视图
     */
    public void show() {
        // Like hide, this needs showAnimator from onLayout; it does not check isShown, so calling
        // it while the panel is open replays the slide from above.
        showAnimator.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Stops any slide still running when the host lifecycle reaches ON_DESTROY.
        cancelAnimator(showAnimator);
        cancelAnimator(hideAnimator);
    }
}
