package com.nortenix.baselibrary.entity.status;

/**
 * 数据显示监听
 */
public interface LoadStatusListener {

    /**
     * 显示正常
     */
    void showNormal();

    /**
     * 显示正在加载
     */
    void showLoad();

    /**
     * 显示空
     */
    void showEmpty();

    /**
     * 显示错误
     */
    void showError();

    /**
     * 显示加载对话框
     */
    void showLoadingDialog();

    /**
     * 隐藏加载对话框
     */
    void hideLoadingDialog();

    /**
     * 结束刷新
     */
    void finishRefresh();

    /**
     * 结束加载更多
     */
    void finishLoadMore();

    /**
     * 是否可加载更多
     */
    void enableLoadMore(boolean enable);
}
