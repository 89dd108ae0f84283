/*
 * Fragment base for a refreshable list on the shared app_list layout. Page requests from the
 * RefreshRecyclerLayout go straight to the subclass's loadData with the page the layout supplies.
 * Retries load page 1, and refresh also resets the layout's own page number to 1 before loading.
 * It keeps no page field of its own.
 */
package com.nortenix.framelibrary.base;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;
import com.alrizo.nortenix.framelibrary.R;

/**
 * Fragment列表基类
 */
public abstract class AppListFragment<M extends BaseViewModel> extends AppFragment<M> {
    /**
     * 列表视图
     */
    protected RefreshRecyclerLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.app_list;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRequestDataListener(new RefreshRecyclerLayout.OnRequestDataListener() {
            @Override
            public void onRequestData(boolean pullDown, int page) {
                AppListFragment.this.loadData(pullDown, page);
            }
        });
    }

    @Override
    protected void initView() {
        // Uses getView(), so this must run after the fragment's view has been created.
        refreshLayout = getView().findViewById(R.id.app_list_rrl);
        refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected void onLoadRetry() {
        // Loads page 1 without resetting the layout's page number, unlike refresh.
        loadData(false, 1);
    }

    /**
     * 请求列表数据
     *
     * @param pullDown 是否为下拉刷新
     * @param page     当前页码
     */
    protected abstract void loadData(boolean pullDown, int page);

    /**
     * 刷新：从第1页重新请求
     */
    public void refresh() {
        // Resetting the layout's page number to 1 keeps it in step with the page-1 load that
        // follows.
        refreshLayout.setPageNumber(1);
        loadData(true, 1);
    }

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
