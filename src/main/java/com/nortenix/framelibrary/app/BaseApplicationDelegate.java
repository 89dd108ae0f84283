/*
 * Sets up app-wide libraries. A static block installs default SmartRefreshLayout header and footer
 * creators when the class loads, and onCreate does the rest once the host passes the Application
 * and the debug flag. onCreate keeps both in fields, registers ActivityLifecycleTracker, then runs
 * the init steps in a fixed order: AppContext, CC, network, image loader, Fragmentation and
 * DownloadHelper. The network step builds EasyHttp's config with the saved authorization and the
 * shared interceptors, and installs a global RxJava error handler.
 */
package com.nortenix.framelibrary.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.framelibrary.app.delegate.NoOpAppDelegate;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.AppRequestInterceptor;
import com.nortenix.framelibrary.entity.ProductDetailHeadersInterceptor;
import com.nortenix.framelibrary.util.DownloadHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.refresh.EasyRefreshHeader;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.alrizo.nortenix.framelibrary.R;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import app.http.EasyHttp;
import app.http.HttpConfig;
import image.loader.ImageLoaderManager;
import image.loader.LoaderOptions;
import me.yokeyword.fragmentation.Fragmentation;

/**
 * 组件Application
 */
public class BaseApplicationDelegate extends NoOpAppDelegate {

    /**
     * Copied in onCreate and read by initCc, so it must be set before the init calls run.
     */
    private boolean debug;
    private Application application;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new EasyRefreshHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new BallPulseFooter(context);
            }
        });
    }

    @Override
    public void onCreate(Application application, boolean mDebug) {
        this.application = application;
        this.debug = mDebug;

        // From here on, each activity's create and destroy reach ActivityRouter through the
        // tracker.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());

        // AppContext.init runs before every other init step.
        initAppUtils();
        initCc();
        initNetwork();
        initImageLoader();
        initFragmentation();
        DownloadHelper.init(application);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    private void initCc() {
        // All three CC switches follow the debug flag, so with debug false there are no verbose
        // logs, no debug mode and no remote calls.
        CC.enableVerboseLog(debug);
        CC.enableDebug(debug);
        CC.enableRemoteCC(debug);
    }

    private void initFragmentation(){
        Fragmentation.FragmentationBuilder config = Fragmentation.builder();
        config.stackViewMode(2);
        // Fragmentation debug stays off whatever the debug flag says.
        config.debug(false);
        config.install();

    }

    private void initImageLoader() {
        ImageLoaderManager imageLoader = ImageLoaderManager.getInstance();
        LoaderOptions options = new LoaderOptions();
        options.setDiskCacheStrategy(1);
        // Failed loads and pending loads both show the same default product drawable.
        options.setErrorRes(R.drawable.ic_default_product);
        options.setPlaceholderRes(R.drawable.ic_default_product);
        imageLoader.setDefaultOptions(options);
    }

    private void initNetwork() {
        AppHeadersInterceptor appHeadersInterceptor = AppHeadersInterceptor.getInstance();
        // The authorization is read once at startup and stored in the shared AppHeadersInterceptor
        // singleton, the same instance added to the client below.
        String authorization = UserSessionManager.getInstance().getAuthorization();
        appHeadersInterceptor.addAuthorizationHeader(authorization);

        HttpConfig.Builder builder = new HttpConfig.Builder();
        // -Dnortenix.baseUrl=... sets another address (the tests and the start: the stand-in server)
        builder.baseUrl(System.getProperty("nortenix.baseUrl", "http://v4.mall.example/"));
        // source=app goes out both as a request parameter and as a header.
        builder.addParam("source", "app");
        builder.addHeader("source", "app");
        // Interceptors are registered in this order: the request interceptor, the product-detail
        // headers, then the app headers.
        builder.addInterceptor(new AppRequestInterceptor());
        builder.addInterceptor(ProductDetailHeadersInterceptor.getInstance());
        builder.addInterceptor(appHeadersInterceptor);
        builder.applyDefaults();

        // EasyHttp's singleton is configured here with the finished config.
        EasyHttp.getInstance().init(builder.build());

        // 配置全局 RxJava 异常处理器，防止未处理的异常导致应用闪退
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 仅打印异常
                throwable.printStackTrace();
            }
        });
    }

    private void initAppUtils() {
        //工具类初始化
        AppContext.init(application);
    }
}
