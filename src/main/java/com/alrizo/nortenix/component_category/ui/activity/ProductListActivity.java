/*
 * Shows a two-column, paged product grid filtered by navigation parameters. initData reads the
 * keyword and the filter ids. loadData passes them, together with the current sort, to
 * ProductViewModel. Results come back through the view model's message event, which either fills
 * the adapter or updates the unread badge on the navigation bar. The bar's sort callbacks reset
 * paging and reload, while a new intent replaces only the keyword and retries the load.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.SpaceDecoration;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.entity.Product;
import com.alrizo.nortenix.component_category.ui.adapter.EmptyProductListAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.ProductListRvAdapter;
import com.alrizo.nortenix.component_category.vm.ProductViewModel;
import com.alrizo.nortenix.component_category.widget.ProductListNavigationBar;

import java.util.List;

/**
 * @Description: 产品列表
 */

public class ProductListActivity extends AppListActivity<ProductViewModel> {

    private String keyword; // 查询关键字

    private String categoryId; // 分类ID

    /**
     * These ids are passed unchanged to loadProductList. Each stays null unless it was supplied as
     * a navigation parameter.
     */
    private String goodsIds;
    private String goodsCategoryIds;
    private String partWordIds;
    private String diseaseIds;

    // 根据什么排序（如：price、sales）
    private String sortType;

    // 排序值
    private String sortValue;

    private ProductListNavigationBar navigationBar;

    /**
     * Created at field initialisation so that initView and the message observer share the same
     * adapter instance.
     */
    private ProductListRvAdapter adapter = new ProductListRvAdapter();

    @Override
    protected void initData(Bundle extras) {
        keyword = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_KEYWORD", null);
        categoryId = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_CATEGORY_ID", null);
        goodsIds = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_GOODS_IDS", null);
        goodsCategoryIds = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_GOODS_CATEGORY_IDS", null);
        partWordIds = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_PARTWORD_IDS", null);
        diseaseIds = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_DISEASE_IDS", null);
        // navigationBar must already be attached by initAfterView at this point, otherwise this
        // call throws.
        navigationBar.setKeyword(keyword);

        super.initData(extras);
    }

    @Override
    protected void initAfterView() {
        navigationBar = ProductListNavigationBar.attachTo(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        return new EmptyProductListAdapter();
    }

    @Override
    protected void initView() {
        super.initView();

        // Load-more drives paging. The spacing is converted from dp to px so the 10dp gap scales
        // with screen density.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(10f)));
        refreshLayout.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The price and sales callbacks set the sort field name. resetSort clears both the field
        // and the value, so loadProductList receives a null sort.
        navigationBar.setOnNavigationBarClickListener(new ProductListNavigationBar.ProductListNavigationListener() {
            @Override
            public void sortByPrice(String sortValue) {
                sortProducts("price", sortValue);
            }

            @Override
            public void resetSort() {
                sortProducts(null, null);
            }

            @Override
            public void sortBySales(String sortValue) {
                sortProducts("sales", sortValue);
            }
        });

        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(View view, Product product, int position) {
                // A tap on a product only adds one unit of it to the cart through the view model.
                viewModel.addToCart(product.id, 1);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // The event must be non-null, since getStatus is called without a check. The
                // product list arrives as a raw List, and the unread count must be an Integer or
                // the cast throws a ClassCastException.
                switch (event.getStatus()) {
                    case "RESULT_CODE_PRODUCT_LIST":
                        adapter.setDataAndNotify((List) event.getData());
                        break;

                    case "RESULT_CODE_NOT_READ_MESSAGE_NUMBER":
                        navigationBar.setBadgeNum((Integer) event.getData());
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh, int pageIndex) {
        // The filters and the sort are read from fields on every load, so any change to them takes
        // effect on the next page request.
        viewModel.loadProductList(pageIndex, sortType, sortValue, keyword, categoryId, goodsIds, goodsCategoryIds, partWordIds, diseaseIds);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the keyword is replaced; the category and id filters from the first launch stay in
        // effect. Because getStringExtra is used here, a missing extra sets the keyword to null.
        keyword = intent.getStringExtra("KEY_KEYWORD");
        navigationBar.setKeyword(keyword);

        onLoadRetry();
    }

    @Override
    protected boolean shouldShowScrollButton() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The unread count is re-requested every time the screen resumes, and the result comes
        // back as RESULT_CODE_NOT_READ_MESSAGE_NUMBER.
        viewModel.loadUnreadMessageCount();
    }

    private void sortProducts(String sortType, String sortValue) {
        // Resets the inherited page counter so paging restarts under the new order. For example,
        // after scrolling to page 3, choosing sales sets page to 1 and loads page 1.
        page = 1;
        this.sortType = sortType;
        this.sortValue = sortValue;
        loadData(false, 1);
    }
}
