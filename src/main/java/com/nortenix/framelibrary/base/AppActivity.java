/*
 * Activity base that fills BaseActivity's hooks with project defaults: a StatusViewAdapter for
 * Gloading status views, a LoadingDialog for blocking loads, and image loading that runs only
 * between onResume and onStop. The refresh hooks are left empty for subclasses that have a refresh
 * view.
 */
package com.nortenix.framelibrary.base;

import android.view.View;

import com.billy.android.loading.Gloading;

import image.loader.ImageLoaderManager;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.base.ui.BaseActivity;
import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.nortenix.framelibrary.widget.dialog.LoadingDialog;

/**
 * 最终使用的Base类，基于BaseActivity。
 * 目的是统一项目中一些默认设置，比如：loading类型和刷新视图等。
 */
public abstract class AppActivity<M extends BaseViewModel> extends BaseActivity<M> {

    /**
     * 加载等待视图
     */
    private LoadingDialog loadingDialog;

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        // A new adapter instance is returned on each call.
        return new StatusViewAdapter();
    }

    @Override
    public void showLoadingDialog() {
        // Show and hide both check isShowing, so repeated calls don't stack or double-dismiss.
        // Before setContentView(View) runs, the dialog is null and both calls do nothing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开启图片加载
        ImageLoaderManager.getInstance().getStrategy().resume(this);
    }

    @Override
    protected void onStop() {
        // Image loading pauses in onStop, not onPause, so it keeps running while the activity is
        // paused but still visible.
        super.onStop();
        //关闭图片加载
        ImageLoaderManager.getInstance().getStrategy().pause(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // A new dialog is built on each setContentView(View) call, replacing any earlier one.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void finishRefresh() {
        //下拉刷新视图
    }

    @Override
    public void finishLoadMore() {
        //加载更多视图
    }

    @Override
    public void enableLoadMore(boolean enable) {
        //是否启用加载更多
    }
}
