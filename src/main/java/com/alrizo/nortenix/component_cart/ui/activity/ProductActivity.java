/*
 * Hosts the product detail page: ProductFragment fills the layout, and navigation and browsing
 * history panels are laid over the window. The product id comes from the navigation parameter, and
 * the detail is loaded once in initData. onResume reloads the detail only when the login state
 * differs from the one recorded at the last load, and it reloads the cart count every time.
 * Sharing flows from the share dialog either to a link helper set by showProductInfoDialog, or to
 * a poster request whose URL comes back through a view model event, is shown in the poster dialog
 * and can be downloaded.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.dialog.PosterDialog;
import com.alrizo.nortenix.component_cart.dialog.ProductShareHelper;
import com.alrizo.nortenix.component_cart.dialog.ShareDialog;
import com.alrizo.nortenix.component_cart.entity.IProductNavigationViewClick;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.ui.fragment.ProductFragment;
import com.alrizo.nortenix.component_cart.util.DownloadImageUtil;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;
import com.alrizo.nortenix.component_cart.widget.ProductHistoryView;
import com.alrizo.nortenix.component_cart.widget.ProductNavigationView;

/**
 * 商品详情-主界面.
 */
public class ProductActivity extends AppActivity<ProductViewModel> implements IProductNavigationViewClick {
    /**
     * 商品ID.
     */
    private String productId;
    /**
     * 导航切换页面.
     */
    private ProductNavigationView navigationView;
    /**
     * 分享商品对话框.
     */
    private ShareDialog shareDialog;
    /**
     * 商品分享海报对话框.
     */
    private PosterDialog shareHelper;
    /**
     * 商品浏览历史记录.
     */
    private ProductHistoryView historyView;
    /**
     * 图片下载助手类.
     */
    private DownloadImageUtil imageDownloader;
    /**
     * 记录刷新商品详情页面时登录状态.
     */
    private boolean lastLoginState;
    /**
     * 分享对话框.
     */
    private ProductShareHelper productInfoDialog;

    /**
     * 下载图片.
     *
     * @param imageUrl 图片Url.
     */
    private void downloadImage(String imageUrl) {
        imageDownloader.downloadImage(this, imageUrl);
    }

    /**
     * 刷新商品详情.
     *
     * @param isRefresh 是否需要刷新商品详情，true:刷新.
     */
    private void refreshProduct(boolean isRefresh) {
        // Only a true argument reloads the detail, and the login state is recorded at that moment
        // so that onResume can compare against it.
        if (isRefresh) {
            viewModel.loadProductDetail(productId);
            lastLoginState = UserSessionManager.getInstance().isLoggedIn();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_product;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setLightStatusBar(this);
        // 商品Id
        productId = CCUtil.getNavigateParam(this, "CC_NULL_KEY", productId);
        // 商品分享对话框
        shareDialog = new ShareDialog(this);
        // 海报对话框
        shareHelper = new PosterDialog(this);
        // 图片下载助手类
        imageDownloader = new DownloadImageUtil(getLifecycle());
        // 根据状态刷新详情数据
        refreshProduct(true);
    }

    @Override
    protected void initListener() {
        // 分享商品回调接口
        shareDialog.setListener(new ShareDialog.ShareActionListener() {
            @Override
            public void onLinkClick() {
                // The link action does nothing until showProductInfoDialog has created a helper.
                if (productInfoDialog != null) {
                    productInfoDialog.show();
                }
            }

            @Override
            public void onPosterClick() {
                // The poster URL comes back through getPosterImageEvent, which the observer below
                // shows.
                viewModel.loadPosterImage(productId);
            }
        });
        // 下载海报事件
        shareHelper.setDownloadListener(new PosterDialog.DownloadListener() {
            @Override
            public void onDownload(String posterUrl) {
                downloadImage(posterUrl);
            }
        });
        // 监听海报数据并显示
        viewModel.getPosterImageEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String posterUrl) {
                // Each posted poster URL opens the poster dialog, whose download action goes
                // through downloadImage.
                shareHelper.showPoster(posterUrl);
            }
        });
    }

    @Override
    protected void initView() {
        // 初始化导航栏
        navigationView = new ProductNavigationView(this);
        // 初始化浏览历史面板
        historyView = new ProductHistoryView(this);
        // Both panels are added straight to the window's decor view, so they sit over the whole
        // window rather than inside this page's layout.
        ViewGroup activityDecor = (ViewGroup) getWindow().getDecorView();
        activityDecor.addView(navigationView);
        activityDecor.addView(historyView);
        loadRootFragment(R.id.product_fl, ProductFragment.newInstance());
    }

    @Override
    public void onBackPressedSupport() {
        // 判断导航面板是否显示，如果显示，则隐藏
        if (navigationView.isNavigationShown()) {
            // Back closes the navigation panel first, then the expanded history, and leaves the
            // page only when neither is open.
            navigationView.hide();
            return;
        }
        // 判断浏览历史是否展开，如果展开，则隐藏
        if (historyView.isExpanded()) {
            historyView.hide();
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * 刷新商品详情及购物车数量.
     */
    public void refreshProductData() {
        // Unlike refreshProduct, this reload leaves lastLoginState unchanged.
        viewModel.loadProductDetail(productId);
        viewModel.loadCartCount();
    }

    /**
     * 显示商品分享对话框.
     */
    public void showProductInfoDialog(ProductInfo info) {
        // A new helper is made on each call and replaces the earlier reference, which the link
        // action shows.
        productInfoDialog = new ProductShareHelper(this);
        productInfoDialog.share(info);
    }

    public void showNavigationView() {
        navigationView.show();
    }

    @Override
    protected void onResume() {
        // Example: the detail was loaded while logged out, so lastLoginState is false; after
        // returning from a login page the session reports true, so the detail reloads and the
        // recorded state becomes true.
        super.onResume();
        // 检测登录状态改变，更新商品详情
        refreshProduct(lastLoginState != UserSessionManager.getInstance().isLoggedIn());
        // 刷新购物车数量
        viewModel.loadCartCount();
    }

    @Override
    public void showProductHistoryView() {
        historyView.show();
    }

    @Override
    public void showProductShareDialog() {
        shareDialog.show();
    }
}
