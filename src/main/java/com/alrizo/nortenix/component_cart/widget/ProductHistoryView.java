/*
 * Slides a browsing-history panel in from the right over a dimming background and loads its items
 * through an activity-scoped ProductViewModel. The hosting context must be both a LifecycleOwner
 * and a FragmentActivity, because the constructor casts it to each. Animators are rebuilt in
 * onLayout while the panel is not expanded, since the slide distance is the content width and is
 * known only after measurement. show starts at page 1 and plays the slide-in; the refresh layout
 * requests further pages, and the view model reports results as status events that the observer
 * turns into list, error and load-more updates.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.entity.UserProduct;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.ui.adapter.ProductHistoryRvAdapter;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;

import java.util.List;

/**
 * 浏览记录
 *
 */
public class ProductHistoryView extends LinearLayout implements LifecycleObserver {
    private ProductHistoryRvAdapter adapter = new ProductHistoryRvAdapter();
    private LifecycleOwner lifecycleOwner;
    private ProductViewModel viewModel;

    /**
     * Both sets stay null until the first layout pass creates them, so show, hide and item clicks
     * rely on layout having run.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Becomes true only when the show animation ends and false as soon as hide runs; while false,
     * each layout pass resets the panel offset and rebuilds the animators.
     */
    private boolean expanded = false;
    /**
     * Measured width of the content panel, used as the off-screen translationX; for example, a
     * 900px-wide panel slides from 900 to 0 on show and back to 900 on hide.
     */
    private int translationOffset;

    private RefreshRecyclerLayout refreshLayout;
    private LinearLayout contentLayout;
    private View closeView;
    private View errorView;

    public ProductHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public ProductHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers for lifecycle callbacks so onDestroy can cancel the animations when the host
        // is destroyed.
        lifecycleOwner = (LifecycleOwner) context;
        lifecycleOwner.getLifecycle().addObserver(this);

        // Scoped to the activity, so this view shares the same ProductViewModel instance with
        // anything else in that activity that requests it.
        viewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(ProductViewModel.class);

        // Starts hidden; show makes it visible and the hide animation returns it to invisible.
        setVisibility(INVISIBLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_history, this);

        contentLayout = rootView.findViewById(R.id.product_history_content_ll);
        refreshLayout = rootView.findViewById(R.id.product_history_rrl);
        errorView = rootView.findViewById(R.id.product_history_error_ll);
        closeView = rootView.findViewById(R.id.product_history_v);

        // Top padding equal to the status bar height keeps the panel content below the status bar.
        contentLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);

        refreshLayout.setRecyclerPadding(0, 20, 0, 20);
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(20)));
        refreshLayout.setAdapter(adapter);

        bindListeners();
    }

    /**
     * 取消动画
     */
    private void cancelAnimator(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimators() {
        final int start = Color.parseColor("#00000000");
        final int end = Color.parseColor("#66000000");

        // The background fades between fully transparent and translucent black. ArgbEvaluator
        // interpolates each colour channel instead of treating the ints as plain numbers.
        ObjectAnimator showAlphaAnimator = ObjectAnimator.ofInt(ProductHistoryView.this, "backgroundColor", start, end);
        showAlphaAnimator.setEvaluator(new ArgbEvaluator());
        ObjectAnimator hideAlphaAnimator = ObjectAnimator.ofInt(this, "backgroundColor", end, start);
        hideAlphaAnimator.setEvaluator(new ArgbEvaluator());

        ObjectAnimator translationShowAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", translationOffset, 0);
        ObjectAnimator translationHideAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, translationOffset);

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(showAlphaAnimator, translationShowAnimator);
        showAnimator.setDuration(600);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = true;
            }
        });

        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(hideAlphaAnimator, translationHideAnimator);
        hideAnimator.setDuration(600);
        // Both cancel and end leave the view invisible, so a hidden panel stops drawing.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * 设置事件监听
     */
    private void bindListeners() {
        // Both refresh and load-more pass the refresh layout's current page straight to the view
        // model.
        refreshLayout.setOnRequestDataListener(new RefreshRecyclerLayout.OnRequestDataListener() {
            @Override
            public void onRequestData(boolean isRefresh, int currentPage) {
                loadPage(currentPage);
            }
        });
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<UserProduct>() {
            @Override
            public void onItemClick(View v, final UserProduct product, int position) {
                // Clicks during a running hide are dropped, so only one open-product listener is
                // attached per hide.
                if (hideAnimator.isRunning()) {
                    return;
                }
                // One-shot listener: it opens the clicked product only after the panel has slid
                // out, then removes itself so later hides do not open it again.
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ProductNavigator.openProduct(product.goodsId);
                        hideAnimator.removeListener(this);
                    }
                });
                hide();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Observed with the host lifecycle. The status string selects the action, and unknown
        // statuses are ignored.
        viewModel.getLoadMoreEvent().observe(lifecycleOwner, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                switch (resultEvent.getStatus()) {
                    case "FINISH_LOAD_MORE":
                        refreshLayout.finishLoadMore();
                        break;
                    case "ENABLE_LOAD_MORE":
                        // ENABLE_LOAD_MORE data must be a Boolean and NORMAL data a List of
                        // UserProduct, because both are cast without checks.
                        refreshLayout.setEnableLoadMore((boolean) resultEvent.getData());
                        break;
                    case "NORMAL":
                        errorView.setVisibility(INVISIBLE);
                        // Hides the error view and hands the new list to the adapter, replacing
                        // what it showed.
                        adapter.setDataAndNotify((List<UserProduct>) resultEvent.getData());
                        break;
                    case "ERROR":
                        errorView.setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadPage(int currentPage) {
        viewModel.loadUserProducts(currentPage);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 显示
     */
    public void show() {
        setVisibility(VISIBLE);
        // Each show reloads from page 1, so the list reflects the current history every time the
        // panel opens.
        loadPage(1);
        showAnimator.start();
    }

    /**
     * 隐藏
     */
    public void hide() {
        // The show animation is cancelled before expanded is cleared. Cancelling an Animator still
        // fires onAnimationEnd, and the show listener would otherwise set expanded back to true.
        cancelAnimator(showAnimator);
        expanded = false;
        hideAnimator.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        cancelAnimator(showAnimator);
        cancelAnimator(hideAnimator);
        lifecycleOwner = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only while collapsed, so a layout pass during or after showing does not push the
        // panel back off screen or replace running animators.
        if (!isExpanded()) {
            translationOffset = contentLayout.getMeasuredWidth();
            contentLayout.setTranslationX(translationOffset);
            // 初始化动画要放到宽度测量之后
            initAnimators();
        }
    }
}
