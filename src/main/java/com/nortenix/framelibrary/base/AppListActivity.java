/*
 * Activity base for one refreshable list, using the shared app_list layout and a
 * RefreshRecyclerLayout. The first load and retries reset to page 1. Pull-down and load-more
 * requests from the layout carry their own page, which is stored in page before the subclass's
 * loadData runs. initView also adds a scroll-to-top button over the content frame. The scroll
 * listener shows it once the list is far enough down, but only when a subclass turns it on through
 * shouldShowScrollButton.
 */
package com.nortenix.framelibrary.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;
import com.alrizo.nortenix.framelibrary.R;

public abstract class AppListActivity<M extends BaseViewModel> extends AppActivity<M> {
    /**
     * The page last requested. It starts at 1 and is updated before each loadData call.
     */
    protected int page = 1;
    protected RefreshRecyclerLayout refreshLayout;
    private ImageView scrollToTopButton;

    @Override
    protected int getLayoutId() {
        return R.layout.app_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load is handled exactly like a retry: page reset to 1 and a non-pull-down
        // request.
        onLoadRetry();
    }

    @Override
    protected void initView() {
        refreshLayout = (RefreshRecyclerLayout) findViewById(R.id.app_list_rrl);
        refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        // With this off, load more is not offered when the items don't fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        scrollToTopButton = new ImageView(this);
        scrollToTopButton.setImageResource(R.drawable.ic_product_scroll_to_top);

        // android.R.id.content is a FrameLayout, so the button floats over the whole content
        // rather than sitting inside the list.
        FrameLayout contentContainer = findViewById(android.R.id.content);
        contentContainer.addView(scrollToTopButton, createScrollButtonParams());
        // INVISIBLE rather than GONE, so the view keeps its size while hidden.
        hideScrollButton();
    }

    private FrameLayout.LayoutParams createScrollButtonParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.rightMargin = DensityUtil.dp2px(20.0F);
        // The bottom margin scales with the screen, e.g. a 1920 px tall screen gives 320 px.
        params.bottomMargin = ScreenUtil.getScreenHeight() / 6;
        return params;
    }

    private void hideScrollButton() {
        if (scrollToTopButton != null) {
            scrollToTopButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showScrollButton() {
        if (scrollToTopButton != null) {
            scrollToTopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected void onLoadRetry() {
        page = 1;
        loadData(false, page);
    }

    @Override
    protected void initListener() {
        // The layout supplies the page. Storing it first keeps page in step with what loadData was
        // asked for.
        refreshLayout.setOnRequestDataListener(new RefreshRecyclerLayout.OnRequestDataListener() {
            @Override
            public void onRequestData(boolean pullDown, int page) {
                AppListActivity.this.page = page;
                AppListActivity.this.loadData(pullDown, page);
            }
        });

        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // shouldShowScrollButton returns false by default, so the button stays hidden
                // unless a subclass overrides it.
                if (!shouldShowScrollButton()) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only LinearLayoutManager and its subclasses are handled. Other layout managers
                // leave the button as it was.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Shown from the eleventh item on: first visible position 10 shows it, and 9
                    // hides it.
                    if (firstVisibleItemPosition >= 10) {
                        showScrollButton();
                    } else {
                        hideScrollButton();
                    }
                }
            }
        });

        if (scrollToTopButton != null) {
            scrollToTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps straight to the top without a smooth scroll.
                    refreshLayout.getRecyclerView().scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Hook for subclasses. Returning true turns on the scroll-to-top button.
     */
    protected boolean shouldShowScrollButton() {
        return false;
    }

    /**
     * pullDown is true for pull-down refresh, and false for the first load and retries.
     */
    protected abstract void loadData(boolean pullDown, int page);

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void enableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }
}
