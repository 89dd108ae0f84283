/*
 * Builds an activity screen in a fixed order, binds a ViewModel chosen from the subclass's type
 * argument, and can add Gloading state views. onCreate locks portrait, resets the font scale,
 * inflates and decorates the layout, and reads intent extras. It then creates the ViewModel and
 * runs the subclass init hooks, then the loading setup and the enter animation. The ViewModel's
 * status events go to statusObserver, which is built around this activity as a LoadStatusListener.
 * The show* methods reach loadingService only when loading was set up, and finish adds a slide-out
 * transition.
 */
package com.nortenix.baselibrary.base.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ViewStatusObserver;
import com.nortenix.baselibrary.entity.status.LoadStatusListener;
import com.nortenix.baselibrary.util.ReflectUtil;
import com.alrizo.nortenix.baselibrary.R;

/**
 * Activity基类
 */
public abstract class BaseActivity<T extends BaseViewModel> extends BaseSupportActivity implements LoadStatusListener {

    protected T viewModel;
    /**
     * 加载中管理
     */
    protected Gloading.Holder loadingService;
    protected ViewStatusObserver statusObserver;

    public BaseActivity() {
        getClass().getSimpleName();
        // The observer is built in the constructor so it exists before onCreate; createViewModel
        // attaches it to every ViewModel it creates.
        statusObserver = new ViewStatusObserver(this);
    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * View初始化后回调，可用于主动设置View属性
     */
    protected void initAfterView() {

    }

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
    protected void readExtras(Bundle arg) {
    }

    /*******************      加载相关         **********************/

    /**
     * 是否开启加载状态管理
     * <p>
     * 默认关闭
     */
    protected boolean isLoadingEnabled() {
        return false;
    }

    protected Gloading.Adapter getLoadingTarget() {
        return null;
    }

    protected View decorateView(View view) {
        return view;
    }

    protected void onLoadRetry() {
    }

    /*******************      加载相关         **********************/

    /**
     * 重置字体大小，防止系统字体影响
     */
    private void resetFontScale() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // The configuration is rewritten only when the scale differs. For example, a system scale
        // of 1.3 becomes 1.0, so sp-sized text renders at its default size.
        if (config.fontScale != 1.0f) {
            //非默认值
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    @Keep
    private void initViewModel() {
        // 泛型中的BaseViewModel
        Class vmClass = ReflectUtil.getActualTypeArgumentClass(getClass(), 0, BaseViewModel.class);
        // When ReflectUtil returns null, viewModel stays null, so a subclass without a usable type
        // argument must not rely on it.
        if (vmClass != null) viewModel = (T) createViewModel(vmClass);
    }

    protected void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPortrait();
        // This runs before inflation so the inflated views use the reset font scale.
        resetFontScale();
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        view = decorateView(view);
        setContentView(view);
        Bundle extras = getIntent().getExtras();
        // Extras are read before the ViewModel and the init hooks so those can use them;
        // readExtras is not called when there are no extras.
        if (extras != null) readExtras(extras);
        initViewModel();
        initView();
        initAfterView();
        initData(savedInstanceState);
        initListener();
        // Loading setup comes after setContentView and the init hooks because Gloading wraps the
        // activity content that is already in place.
        initLoading();
        applyEnterAnimation();
    }

    protected void applyEnterAnimation() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    protected void initLoading() {
        // Both conditions are needed. Without an adapter, loadingService stays null and every
        // show* call does nothing.
        if (isLoadingEnabled() && getLoadingTarget() != null) {
            loadingService = Gloading.from(getLoadingTarget())
                    .wrap(this);
            loadingService.withRetry(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.this.onLoadRetry();
                }
            });
        }
    }

    /**
     * 创建并获取ViewModel
     */
    protected <T extends BaseViewModel> T createViewModel(Class<T> tClass) {
        // ViewModelProviders scopes the instance to this activity, so a recreated activity gets
        // the same ViewModel back. Observing with this activity as owner ties the subscription to
        // its lifecycle.
        T t = ViewModelProviders.of(this).get(tClass);
        t.getStatusEvent().observe(this, statusObserver);
        return t;
    }


    /**
     * 关闭时执行退出动画
     */
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come right after finish to replace the default exit
        // animation.
        applyExitAnimation();
    }

    protected void applyExitAnimation() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 显示空布局
     */
    @Override
    public void showEmpty() {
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
