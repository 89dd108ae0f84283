/*
 * Fragment base with the same defaults as AppActivity: a StatusViewAdapter for status views, a
 * LoadingDialog and empty refresh hooks. It also turns off transition animations for Fragmentation
 * navigation.
 */
package com.nortenix.framelibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.billy.android.loading.Gloading;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.base.ui.BaseFragment;
import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.nortenix.framelibrary.widget.dialog.LoadingDialog;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 最终使用的Base类，基于BaseFragment
 * 目的是统一项目中一些默认设置，比如：loading类型和刷新视图等。
 */
public abstract class AppFragment<M extends BaseViewModel> extends BaseFragment<M> {

    /**
     * 加载等待视图
     */
    private LoadingDialog loadingDialog;

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        return new StatusViewAdapter();
    }

    @Override
    public void showLoadingDialog() {
        // The null check covers the time before onCreate has built the dialog.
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
    public FragmentAnimator onCreateFragmentAnimator() {
        // DefaultNoAnimator gives this fragment no enter or exit animation.
        return new DefaultNoAnimator();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate with the host context, so the dialog exists before any view work.
        loadingDialog = new LoadingDialog(getContext());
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
