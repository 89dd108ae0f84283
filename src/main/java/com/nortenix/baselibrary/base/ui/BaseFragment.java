/*
 * Inflates a fragment's layout, can wrap it with Gloading state views, and binds a ViewModel
 * chosen from the subclass's type argument. onCreate reads the arguments, and onCreateView
 * inflates, decorates and wraps the view. onActivityCreated runs once the view exists; it creates
 * the ViewModel and then runs the init hooks. Status events from the ViewModel reach
 * statusObserver, and the show* methods drive loadingService only when it was created.
 */
package com.nortenix.baselibrary.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ViewStatusObserver;
import com.nortenix.baselibrary.entity.status.LoadStatusListener;
import com.nortenix.baselibrary.util.ReflectUtil;

/**
 * Fragment基类
 */
public abstract class BaseFragment<T extends BaseViewModel> extends BaseSupportFragment implements LoadStatusListener {

    /**
     * Holds the inflated layout before decoration and wrapping. Subclasses should look up their
     * views here, not in the view returned to the framework, which may be a wrapper.
     */
    protected View rootView;
    protected T viewModel;
    protected ViewStatusObserver statusObserver;
    protected Gloading.Holder loadingService;

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     *
     * @param savedInstanceState 存储空间实例
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 从Bundle中读取参数
     */
    protected void readArguments(Bundle arg) {
    }

    protected boolean isLoadingEnabled() {
        return false;
    }

    protected Gloading.Adapter getLoadingTarget() {
        return null;
    }

    public BaseFragment() {
        getClass().getSimpleName();
        statusObserver = new ViewStatusObserver(this);
    }

    @Keep
    private void initViewModel() {
        // 泛型中的BaseViewModel
        Class vmClass = ReflectUtil.getActualTypeArgumentClass(getClass(), 0, BaseViewModel.class);
        if (vmClass != null) viewModel = (T) createViewModel(vmClass);
    }

    /**
     * This runs after onCreateView, so initView can use rootView. The ViewModel is created before
     * initView and initData so both can use it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
        initView();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // readArguments runs only when arguments were set, and before any view exists.
        if (arguments != null) readArguments(arguments);
    }

    protected View wrapWithLoading(View view) {
        if (isLoadingEnabled() && getLoadingTarget() != null) {
            loadingService = Gloading.from(getLoadingTarget())
                    .wrap(view);
            loadingService.withRetry(new Runnable() {
                @Override
                public void run() {
                    BaseFragment.this.onLoadRetry();
                }
            });
            // The wrapper, not the original view, becomes the fragment's view, which lets Gloading
            // switch between the content and its state views.
            view = loadingService.getWrapper();
        }
        return view;
    }

    protected void onLoadRetry() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        rootView = view;
        view = decorateView(inflater, view);
        // Decoration happens before wrapping, so the loading wrapper surrounds the decorated view.
        return wrapWithLoading(view);
    }

    protected View decorateView(LayoutInflater inflater, View rootView) {
        return rootView;
    }

    /**
     * 创建并获取ViewModel
     */
    protected <T extends BaseViewModel> T createViewModel(Class<T> tClass) {
        // ViewModelProviders scopes the instance to this fragment, not its activity, and the
        // status observer uses the fragment as its lifecycle owner.
        T t = ViewModelProviders.of(this).get(tClass);
        t.getStatusEvent().observe(this, statusObserver);
        return t;
    }

    /**
     * 显示空布局
     */
    @Override
    public void showEmpty() {
        // Each of the four show* methods does nothing when loading is disabled or no adapter was
        // supplied.
        if (loadingService != null) loadingService.showEmpty();
    }

    /**
     * 显示加载成功的布局
     */
    @Override
    public void showNormal() {
        if (loadingService != null) loadingService.showLoadSuccess();
    }

    /**
     * 显示加载失败的布局
     */
    @Override
    public void showError() {
        if (loadingService != null) loadingService.showLoadFailed();
    }

    /**
     * 显示加载布局
     */
    @Override
    public void showLoad() {
        if (loadingService != null) loadingService.showLoading();
    }
}
