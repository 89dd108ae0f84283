/*
 * Shows a prescription combination's details, loaded by the id passed through CC navigation, as a
 * stack of vlayout sections in one RecyclerView. When the detail event arrives, the same
 * CombinationDetail object fills the bottom bar, the header, choice and info sections and the
 * title, and its first item is flagged and shown as the product introduction. Picking another item
 * updates the header index and replaces the introduction. A title bar, side navigation and
 * browsing history view are added straight onto the window, and back hides the side navigation or
 * history first when shown. The cart count is reloaded on every resume and drawn in the bottom
 * bar.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.dialog.ProductServiceDialog;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;
import com.alrizo.nortenix.component_cart.entity.IProductNavigationViewClick;
import com.alrizo.nortenix.component_cart.ui.adapter.CombinationAfterSaleServiceRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.CombinationChooseRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.CombinationHeardRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.CombinationInfoRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.CombinationPriceIntroductionRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.CombinationProductIntroductionRvAdapter;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;
import com.alrizo.nortenix.component_cart.widget.CombinationBottomBarView;
import com.alrizo.nortenix.component_cart.widget.CombinationNavigationBar;
import com.alrizo.nortenix.component_cart.widget.ProductHistoryView;
import com.alrizo.nortenix.component_cart.widget.ProductNavigationView;

import java.util.List;

/**
 * 药方详情Activity
 */
public class CombinationDetailActivity extends AppActivity<ProductViewModel> implements IProductNavigationViewClick {

    /** 顶部标题 */
    private CombinationNavigationBar navigationBar;
    /** 侧边 */
    private ProductNavigationView productNavigationView;
    /** 浏览记录 */
    private ProductHistoryView productHistoryView;
    /** 根布局*/
    private LinearLayout productRootLayout;
    /** 药方信息*/
    private RecyclerView combinationRecycler;
    /** 购物车*/
    private CombinationBottomBarView bottomBarView;
    /** 服务弹窗*/
    private ProductServiceDialog combinationHelper;
    /** 药方id*/
    private String combinationId;

    /** 药方详情*/
    private CombinationDetail combinationDetail;

    /** 列表布局帮助类*/
    private VLayoutHelper vlayoutHelper;
    /** 药方头*/
    private CombinationHeardRvAdapter headerAdapter = new CombinationHeardRvAdapter();
    /** 药方选择*/
    private CombinationChooseRvAdapter chooseAdapter = new CombinationChooseRvAdapter();
    /** 药方名称信息*/
    private CombinationInfoRvAdapter infoAdapter = new CombinationInfoRvAdapter();
    /** 商品介绍*/
    private CombinationProductIntroductionRvAdapter productIntroductionAdapter = new CombinationProductIntroductionRvAdapter();
    /** 价格说明*/
    private CombinationPriceIntroductionRvAdapter priceIntroductionAdapter = new CombinationPriceIntroductionRvAdapter();
    /** 售后服务*/
    private CombinationAfterSaleServiceRvAdapter afterSaleServiceAdapter = new CombinationAfterSaleServiceRvAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_combination_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 状态栏透明
        StatusBarUtil.setTransparentStatusBar(this);
        // 状态栏亮模式
        StatusBarUtil.setLightStatusBar(this);
        // The current field value, still null here, is the default, so a missing parameter leads
        // to a load with a null id.
        combinationId = CCUtil.getNavigateParam(this, "CC_NULL_KEY", combinationId);

        // The service dialog is created before the listeners are set, though the info click still
        // checks it for null.
        combinationHelper = new ProductServiceDialog(this);

        // The detail is drawn only by the RESULT_CODE_COMBINATION_DETAIL branch of the observer
        // set in initListener.
        viewModel.loadCombinationDetail(combinationId);
    }

    @Override
    protected void initListener() {
        // 药方详情界面滑动
        combinationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The offset comes from vlayoutHelper, which initView assigns, so the title bar
                // follows the list's total scroll rather than the dy of a single event.
                int offset = vlayoutHelper.getScrollOffset();
                // 设置滚动距离 以显示不同状态
                navigationBar.setScrollDistance(offset);
            }
        });

        // 点击右侧边栏按钮
        navigationBar.setOnMoreClickListener(new CombinationNavigationBar.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                productNavigationView.show();
            }
        });

        // 药方选择监听
        chooseAdapter.setOnItemSelectListener(new CombinationChooseRvAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The header follows the chosen position even when the bounds check below skips
                // the introduction update.
                headerAdapter.setSelectedIndex(position);
                List<CombinationDetail.CombinationItem> items = combinationDetail.items;
                // A null item list or a position outside it leaves the introduction unchanged.
                if (items != null && position >= 0 && position < items.size()) {
                    CombinationDetail.CombinationItem item = items.get(position);
                    // 商品介绍
                    productIntroductionAdapter.replaceItem(item);
                }
            }
        });

        // 点击监听
        infoAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<CombinationDetail>() {
            @Override
            public void onItemSelected(View view, CombinationDetail item, int position) {
                if (combinationHelper != null) {
                    combinationHelper.show();
                }
            }
        });

        // 获取成功
        viewModel.getCombinationDetailEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_COMBINATION_DETAIL":
                        combinationDetail = (CombinationDetail) event.getData();
                        // The same object reference is handed to the bottom bar and to the header,
                        // choice and info sections.
                        bottomBarView.setData(combinationDetail);
                        headerAdapter.setItem(combinationDetail);
                        chooseAdapter.setItem(combinationDetail);
                        infoAdapter.setItem(combinationDetail);
                        navigationBar.setTitleText(combinationDetail.name);
                        // 药方选择
                        List<CombinationDetail.CombinationItem> items = combinationDetail.items;
                        // With a null or empty item list nothing is preselected and the
                        // introduction section is never filled.
                        if (items != null && items.size() != 0) {
                            CombinationDetail.CombinationItem item = items.get(0);
                            // 默认选择第一个
                            item.isChoose = true;
                            // The choice section is given the detail again after the first item is
                            // flagged so it redraws with that flag; later picks call replaceItem
                            // on the introduction instead of setItem.
                            chooseAdapter.setItem(combinationDetail);
                            // 显示默认选择的第一个
                            productIntroductionAdapter.setItem(item);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // 获取购物车数量
        viewModel.getResultEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_CART_COUNT":
                        // The event data is cast to Integer and shown as the bottom bar's cart
                        // number.
                        bottomBarView.setCartNum((Integer) event.getData());
                        break;
                    default:
                        break;
                }
            }
        });
        
    }

    @Override
    protected void initView() {
        // These three views are not in the layout file; they are created here and added to the
        // window's decor view so they sit above the activity content.
        navigationBar = new CombinationNavigationBar(this);
        productNavigationView = new ProductNavigationView(this, false);
        productHistoryView = new ProductHistoryView(this);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Children added later are drawn over earlier ones, so the history view is on top, then
        // the side navigation, then the title bar.
        decorView.addView(navigationBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        decorView.addView(productNavigationView);
        decorView.addView(productHistoryView);

        productRootLayout = findViewById(R.id.product_root_ll);
        combinationRecycler = findViewById(R.id.rv_combination);
        bottomBarView = new CombinationBottomBarView(this);
        // The bottom bar is appended after the root layout's existing children from the layout
        // file.
        productRootLayout.addView(bottomBarView);

        combinationRecycler = findViewById(R.id.rv_combination);
        // vlayout框架处理RecyclerView
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(this);
        builder.setRecyclerView(combinationRecycler);
        // Adapter order is display order, so moving an addAdapter call moves that section in the
        // list.
        builder.addAdapter(headerAdapter);
        builder.addAdapter(chooseAdapter);
        builder.addAdapter(infoAdapter);
        builder.addAdapter(productIntroductionAdapter);
        builder.addAdapter(priceIntroductionAdapter);
        builder.addAdapter(afterSaleServiceAdapter);
        // The built helper is kept for the scroll listener's offset reads.
        vlayoutHelper = builder.build();
    }

    /**
     * 返回处理。若显示了侧边栏或浏览记录则先隐藏之
     */
    @Override
    public void onBackPressedSupport() {
        // Only one overlay is hidden per press, the side navigation taking priority over an
        // expanded history view.
        if (productNavigationView.isNavigationShown()) {
            productNavigationView.hide();
            return;
        }
        if (productHistoryView.isExpanded()) {
            productHistoryView.hide();
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the count current after returning from another screen;
        // the value is drawn by the RESULT_CODE_CART_COUNT branch in initListener.
        viewModel.loadCartCount();
    }

    @Override
    public void showProductShareDialog() {
    }

    @Override
    public void showProductHistoryView() {
        // 点击显示浏览记录
        productHistoryView.show();
    }
}
