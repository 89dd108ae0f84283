/*
 * Builds one X5 WebView per owner, configures it, and forwards its page events to a single
 * WebEventListener. The constructor takes the context from a Fragment or Activity owner and
 * registers as a lifecycle observer. It then creates the view and applies the settings and both
 * clients in that order; each later step returns early when no view was created. Lifecycle
 * callbacks pause, resume and destroy the view. The urlOverridden flag, shared by the
 * WebViewClient callbacks, suppresses page-finished events after a link is intercepted.
 */
package com.nortenix.framelibrary.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

/**
 * 封装 X5 WebView 的创建、设置及生命周期处理
 */
public class TbsWebUtil implements LifecycleObserver {
    /**
     * 是否为被拦截的url跳转，是则不回调页面加载完成
     */
    private boolean urlOverridden = false;
    private LifecycleOwner lifecycleOwner;
    private Context context;
    /**
     * 新建的 WebView 对象
     */
    private WebView webView;
    private WebSettings webSettings;
    /**
     * WebView 事件回调
     */
    private WebEventListener listener;

    public TbsWebUtil(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;

        // A Fragment that is not attached gives a null context, and an owner that is neither a
        // Fragment nor an Activity leaves the context null. In either case no WebView is created,
        // and getWebView returns null.
        if (lifecycleOwner instanceof Fragment) {
            context = ((Fragment) lifecycleOwner).getContext();
        }
        if (lifecycleOwner instanceof Activity) {
            context = (Activity) lifecycleOwner;
        }
        // addObserver replays lifecycle events up to the owner's current state straight away,
        // before the view below exists, so the null checks in the lifecycle handlers matter here.
        lifecycleOwner.getLifecycle().addObserver(this);

        createWebView(context);
        configureSettings();
        setupWebViewClient();
        setupChromeClient();
    }

    /**
     * 从 WebBackForwardList 中获取 Title 并回调
     */
    private void dispatchTitle() {
        // The title is read from the current history item, not from the callback argument.
        // Empty titles are not forwarded.
        WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();
        if (listener != null && currentItem != null && !TextUtils.isEmpty(currentItem.getTitle())) {
            listener.onTitleReceived(currentItem.getTitle());
        }
    }

    /**
     * 初始化 X5 内核
     *
     * @param useWifiDownload 是否允许在非wifi环境下下载tbs内核
     * @param context         上下文
     * @param callback        x5内核初始化回调
     */
    public static void initTbs(boolean useWifiDownload, Context context, QbSdk.PreInitCallback callback) {
        // The two TBS options are set before initX5Environment, so they are in place when the core
        // loads. The boolean argument is passed unchanged to setDownloadWithoutWifi.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", Boolean.TRUE);
        map.put("use_dexloader_service", Boolean.TRUE);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(useWifiDownload);
        // 参数一：应用程序上下文
        // 参数二：x5内核初始化回调(其中包括X5内核初始化状态的监听)
        QbSdk.initX5Environment(context.getApplicationContext(), callback);
    }

    /**
     * 创建 WebChromeClient
     */
    private void setupChromeClient() {
        if (this.webView == null) {
            return;
        }
        // This client only reports progress and titles; page start, finish, errors and link
        // interception come from the WebViewClient attached earlier.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress is forwarded as the raw integer the chrome client receives.
                if (listener != null) {
                    listener.onProgressChanged(i);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                dispatchTitle();
            }
        });
    }

    /**
     * .<br/>
     * 设置 WebView 参数
     */
    private void configureSettings() {
        if (this.webView == null) {
            return;
        }
        this.webSettings = webView.getSettings();
        this.webView.requestFocusFromTouch();

        //android 支持js调用, 是否使用JS脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        //页面适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持通过JS打开新窗口
        webSettings.supportMultipleWindows();
        webSettings.setSupportMultipleWindows(true);
        // 支持DOM Storage（本地存储）
        webSettings.setDomStorageEnabled(true);
        // 支持数据库存储（本地存储）
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式
        // 支持缓存（本地存储）
        webSettings.setAppCacheEnabled(true);
        // 设置缓存路径
        webSettings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());

        webSettings.setAllowFileAccess(true); //支持文件读取

        webSettings.setNeedInitialFocus(true);

        // Images load automatically only from API 19; below that the setting is turned off.
        if (Build.VERSION.SDK_INT >= 19) {
            // 自动加载图片
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setNeedInitialFocus(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 不保存密码
        webSettings.setSavePassword(false);
        // Geolocation and content-provider access are turned off, while the file access set above
        // stays on.
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);
    }

    /**
     * .<br/>
     * 创建 WebView 并设置参数
     */
    private void createWebView(Context context) {
        // Checks the field rather than the parameter; both hold the same value when called from
        // the constructor.
        if (this.context == null) {
            return;
        }
        this.webView = new WebView(context);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 创建 WebViewClient
     */
    private void setupWebViewClient() {
        if (this.webView == null) {
            return;
        }
        this.webView.setWebViewClient(new WebViewClient() {
            /**
             * 该方法回调时网页已经加载完成
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // url 被拦截跳转时不回调加载完成
                if (urlOverridden) {
                    return;
                }
                if (listener != null) {
                    listener.onPageFinished();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears the intercept flag, so its onPageFinished is reported. A
                // finish that arrives after an override and before the next start is dropped.
                urlOverridden = false;
                if (listener != null) {
                    listener.onPageStarted();
                }
            }

            // 以下两个方法加载错误回调两个都写
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // android 6.0 以下通过重写此方法进行加载失败的处理
                if (Build.VERSION.SDK_INT >= 23) {
                    return;
                }
                if (listener != null) {
                    listener.onLoadError();
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // 仅主框架加载失败时回调
                if (request.isForMainFrame() && listener != null) {
                    listener.onLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never follows the link on its own.
                // Either the listener takes the URL, or the URL is loaded again in this same view
                // through loadUrl.
                urlOverridden = true;
                if (listener != null) {
                    boolean overrideUrl = listener.shouldOverrideUrl(url);
                    if (overrideUrl) {
                        return overrideUrl;
                    }
                    view.loadUrl(url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                urlOverridden = true;
                // Below API N this variant returns false, so the view handles the navigation
                // itself, but the intercept flag has still been set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String url = request.getUrl().toString();
                    if (listener != null) {
                        boolean overrideUrl = listener.shouldOverrideUrl(url);
                        if (overrideUrl) {
                            return overrideUrl;
                        }
                        view.loadUrl(url);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 当用户的生命周期结束后，结束加载
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        // The owner and context are released, so this object holds no reference to them once the
        // owner is destroyed.
        this.context = null;
        this.lifecycleOwner = null;
    }

    /**
     * 生命周期 onPause()
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        if (webSettings != null) {
            // Light-touch mode is switched off while paused and back on in onResume.
            webSettings.setLightTouchEnabled(false);
        }
    }

    /**
     * 生命周期 onResume()
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        if (webSettings != null) {
            webSettings.setLightTouchEnabled(true);
        }
    }

    /**
     * 拦截点击回退按钮
     *
     * @return 是否能够返回true可以
     */
    public boolean goBack() {
        if (webView == null) {
            return false;
        }
        if (webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            // The previous entry is taken from a history snapshot made before goBack. Its title is
            // forwarded right away rather than waiting for onReceivedTitle.
            WebHistoryItem previousItem = history.getItemAtIndex(history.getCurrentIndex() - 1);
            webView.goBack();
            //给调用方回传标题
            if (listener != null && previousItem != null && !TextUtils.isEmpty(previousItem.getTitle())) {
                listener.onTitleReceived(previousItem.getTitle());
            }
            return true;
        }
        return false;
    }

    /**
     * @return 获取 WebView 用于自己操作
     */
    public WebView getWebView() {
        // Returns null when no context was available at construction.
        return webView;
    }

    /**
     * 加载网页
     *
     * @param url 网页地址
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * @param webEventListener 监听 WebView 事件
     */
    public void setListener(WebEventListener webEventListener) {
        this.listener = webEventListener;
    }

    /**
     * Returning true from shouldOverrideUrl makes the listener responsible for the URL; returning
     * false makes this class load it in the same view.
     */
    public interface WebEventListener {
        /**
         * 收到标题，标题发生改变时都会执行
         *
         * @param title 标题
         */
        void onTitleReceived(String title);

        /**
         * 拦截传入网址，如果 return true 则说明需要自己手动加载 url
         *
         * @param url 拦截的 url
         * @return 如果 return true 则说明需要自己手动加载 url 否则可以 return false
         */
        boolean shouldOverrideUrl(String url);

        /**
         * 页面加载进度变化时回调
         *
         * @param progress 加载进度
         */
        void onProgressChanged(int progress);

        /**
         * 页面开始加载的时候回调
         */
        void onPageStarted();

        /**
         * 页面加载结束的时候回调说明网页已经加载完了
         */
        void onPageFinished();

        /**
         * 页面加载错误的时候回调
         */
        void onLoadError();
    }

    /**
     * 进度回调的默认空实现
     */
    public abstract static class EmptyWebEventListener implements WebEventListener {
        /**
         * Only onProgressChanged gets an empty body; subclasses still implement the other five
         * callbacks.
         */
        @Override
        public void onProgressChanged(int progress) {

        }
    }

}
