/*
 * Shows a paged product list filtered by body-part or disease IDs passed in as navigation params,
 * with sort and tag controls in a SelfHelpNavigationBar. Sort and tag choices update fields that
 * loadData reads and then trigger a reload, and the results come back through the ProductViewModel
 * message event into the adapter. When no tag list is passed in, a CategoryViewModel loads body
 * parts or departments, and its own event turns them into TagInfo tags built against the current
 * IDs. initData creates navigationBar and categoryViewModel, which initListener then uses.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_category.entity.TagInfo;
import com.alrizo.nortenix.component_category.ui.adapter.EmptyProductListAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.ProductListRvDelegateAdapter;
import com.alrizo.nortenix.component_category.vm.CategoryViewModel;
import com.alrizo.nortenix.component_category.vm.ProductViewModel;
import com.alrizo.nortenix.component_category.widget.SelfHelpNavigationBar;

import java.util.List;

/**
 * <p>描述：自助商品搜索列表</p>
 */
public class SelfHelpProductListActivity extends AppListActivity<ProductViewModel> {
    private SelfHelpNavigationBar navigationBar;
    private CategoryViewModel categoryViewModel;
    private ProductListRvDelegateAdapter productAdapter = new ProductListRvDelegateAdapter();
    /**
     * sortType and sortValue are set together by applySort: for example ("price", value) for a
     * price sort, or both null after a reset, which sends no sort to the query.
     */
    private String sortType;
    private String sortValue;
    /**
     * selectTag overwrites whichever of these two IDs is non-empty (both, if both are), and
     * loadData passes both of them to every product query.
     */
    private String partWordIds;
    private String diseaseIds;

    private String tagName;
    private List<TagInfo> tagInfos;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A key missing from the navigation params leaves its field null, because null is given as
        // the default.
        partWordIds = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_PARTWORD_IDS", null);
        diseaseIds = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_DISEASE_IDS", null);
        tagName = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_NAME", null);
        tagInfos = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "KEY_DATA", null);

        navigationBar = SelfHelpNavigationBar.attachTo(this);

        navigationBar.setTagName(tagName);
        navigationBar.setData(tagInfos);

        super.initData(savedInstanceState);

        categoryViewModel = createViewModel(CategoryViewModel.class);

        // Tags are fetched only when none were passed in. Part IDs win over disease IDs, and when
        // neither is set no tags are loaded.
        if (tagInfos == null) {
            // 不存在分类，则需要加载分类数据
            if (!TextUtils.isEmpty(partWordIds)) {
                // 加载部位
                categoryViewModel.loadBodyParts();
            } else if (!TextUtils.isEmpty(diseaseIds)) {
                // 加载科室
                categoryViewModel.loadDepartments();
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // 标签点击事件
        navigationBar.setOnNavigationBarClickListener(new SelfHelpNavigationBar.SelfHelpNavigationListener() {
            @Override
            public void sortBySales(String value) {
                // 按销量排序
                applySort("sales", value);
            }

            @Override
            public void resetSort() {
                // 重置排序
                applySort(null, null);
            }

            @Override
            public void sortByPrice(String value) {
                // 按价格排序
                applySort("price", value);
            }

            @Override
            public void selectTag(String value) {
                // 更新分类
                if (!TextUtils.isEmpty(partWordIds)) {
                    partWordIds = value;
                }
                if (!TextUtils.isEmpty(diseaseIds)) {
                    diseaseIds = value;
                }
                // 重新加载数据
                onLoadRetry();
            }
        });

        // 商品列表适配器
        productAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<Product>() {
            @Override
            public void onItemSelected(View view, Product data, int position) {
                // Selecting a product adds one unit of it to the cart, keyed by its id.
                viewModel.addToCart(data.id, 1);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent messageEvent) {
                String msgCode = messageEvent.getStatus();
                // Only the product-list status is acted on; any other status falls through with no
                // effect.
                switch (msgCode) {
                    case "RESULT_CODE_PRODUCT_LIST":
                        // 加载商品列表
                        productAdapter.setItems((List) messageEvent.getData());
                        break;
                }
            }
        });

        categoryViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent messageEvent) {
                String msgCode = messageEvent.getStatus();
                switch (msgCode) {
                    case "RESULT_CODE_GET_BODY_PARTS":
                        // 部位
                        List parts = (List) messageEvent.getData();
                        // The current IDs are passed along with the raw list so that the tags are
                        // built against the active filter.
                        navigationBar.setData(TagInfo.transformByBodyParts(parts, partWordIds));
                        break;
                    case "RESULT_CODE_GET_DEPARTMENTS":
                        // 科室
                        List departments = (List) messageEvent.getData();
                        navigationBar.setData(TagInfo.transformByDepartments(departments, diseaseIds));
                        break;
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        // 状态栏为白色模式（暗字）
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        // 需要为商品列表创建一个空页面
        return new EmptyProductListAdapter();
    }

    @Override
    protected void initView() {
        super.initView();

        // Load-more is turned on so the list can go past page 1 through loadData.
        refreshLayout.setEnableLoadMore(true);

        // 商品列表
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(this);
        builder.setRecyclerView(refreshLayout.getRecyclerView());
        builder.addAdapter(productAdapter);
        builder.build();
    }

    @Override
    protected boolean shouldShowScrollButton() {
        return true;
    }

    private void applySort(String type, String value) {
        // 切换排序
        page = 1;
        sortType = type;
        sortValue = value;
        loadData(false, page);
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // 加载商品列表
        viewModel.loadProductList(page, sortType, sortValue, null, null, null,
                null, partWordIds, diseaseIds);
    }
}
