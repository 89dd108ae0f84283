/*
 * Shows a two-pane product category browser: a vertical list of top-level categories on the left
 * and a three-column grid of the selected category's children on the right. Loading is
 * asynchronous. onLazyInitView calls onLoadRetry, which asks the view model for the category tree.
 * The observer registered in initListener receives that result, marks the current entry selected,
 * hands the fixed subcategories to the grid adapter, stores the list in categories and calls
 * selectCategory. The click handlers and selectCategory all read categories and selectedIndex, so
 * they rely on that result having arrived first.
 */
package com.alrizo.nortenix.component_category.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.CategoryInfo;
import com.alrizo.nortenix.component_category.entity.CategoryTreeAndFixture;
import com.alrizo.nortenix.component_category.ui.adapter.CategoryRvAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.SubcategoryRvAdapter;
import com.alrizo.nortenix.component_category.vm.CategoryViewModel;

import app.common.aop.click.ClickTrace;

import java.util.List;

/**
 * 分类
 */
public class CategoryFragment extends AppFragment<CategoryViewModel> {
    private CategoryRvAdapter categoryAdapter;
    private SubcategoryRvAdapter subcategoryAdapter;

    private TextView searchView;
    private ImageView scanIcon;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    /**
     * Top-level categories from the latest result event; null until the observer assigns it.
     */
    private List<CategoryInfo> categories;
    /**
     * Index into categories of the highlighted entry. It starts at 0 and is kept across reloads,
     * so a reload highlights the same position again.
     */
    private int selectedIndex;
    private LinearLayout toolbarLayout;

    public CategoryFragment() {
        // Created here so it already exists when initView attaches it; the subcategory adapter
        // needs getLifecycle() and is created in initView instead.
        categoryAdapter = new CategoryRvAdapter();
        selectedIndex = 0;
    }

    /**
     * 获取类别Fragment对象
     *
     * @return CategoryFragment
     */
    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    private void initToolbar() {
        // The bar is attached to toolbarLayout, so toolbarLayout must be looked up before this
        // runs, which is why initView calls this last.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForViewAt(getContext(), toolbarLayout, 0);

        builder.setTitle(ResourceUtil.getString(R.string.product_category));
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);

        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int viewId) {
                // The back arrow finishes the whole hosting activity; getActivity() is null once
                // the fragment is detached, and the check skips the call then.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        builder.setBarBackgroundColor(Color.WHITE);
        builder.setStatusBarColor(Color.WHITE);
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment_category;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // All lookups go through getView(), so this must run after the fragment's view has been
        // created.
        toolbarLayout = getView().findViewById(R.id.category_ll);
        searchView = getView().findViewById(R.id.tv_search_drug);
        scanIcon = getView().findViewById(R.id.iv_scan_drug);
        leftRecyclerView = getView().findViewById(R.id.category_left_rv);
        rightRecyclerView = getView().findViewById(R.id.category_right_rv);

        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        leftRecyclerView.setAdapter(categoryAdapter);

        // Subcategories fill three cells per row.
        rightRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        subcategoryAdapter = new SubcategoryRvAdapter(getLifecycle());
        rightRecyclerView.setAdapter(subcategoryAdapter);

        initToolbar();
    }

    /**
     * 分类点击处理
     *
     * @param position 索引值
     */
    private void selectCategory(int position) {
        // Re-submits the same list so the left adapter redraws the isSelected flags the caller
        // changed, then shows the chosen category's children in the grid. For example, tapping
        // position 2 while selectedIndex is 0 clears the flag on entry 0, sets it on entry 2, sets
        // selectedIndex to 2 and fills the grid with categories.get(2).childrens.
        selectedIndex = position;
        categoryAdapter.setDataAndNotify(categories);
        subcategoryAdapter.setItems(categories.get(selectedIndex).childrens);
    }

    /**
     * 导航到搜索中心
     *
     * @param v View
     */
    @ClickTrace
    private void navigateToSearch(View v) {
        CategoryNavigator.openSearchProduct();
    }

    static final void _navigate$_aroundBody0(CategoryFragment fragment, View v, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.navigateToSearch(v);
    }

    /**
     * 导航到扫码
     *
     * @param v View
     */
    @ClickTrace
    private void navigateToScan(View v) {
        CategoryNavigator.openScan();
    }

    static final void _navigate$_aroundBody1(CategoryFragment fragment, View v, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.navigateToScan(v);
    }

    /**
     * 导航到商品列表
     *
     * @param v 点击按钮
     */
    @ClickTrace
    private void navigateToProductListByCategoryIds(View v, String categoryIds) {
        // categoryIds receives the id of the tapped subcategory cell.
        CategoryNavigator.openProductListByCategory(categoryIds);
    }

    static final void _navigate$_aroundBody2(CategoryFragment fragment, View v, String categoryIds, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.navigateToProductListByCategoryIds(v, categoryIds);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSearch(v);
            }
        });

        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToScan(v);
            }
        });

        categoryAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<CategoryInfo>() {
            @Override
            public void onItemClick(View itemView, CategoryInfo data, int position) {
                // The old flag must be cleared before selectCategory overwrites selectedIndex, or
                // two entries would stay highlighted.
                categories.get(selectedIndex).isSelected = false;
                categories.get(position).isSelected = true;
                selectCategory(position);
            }
        });

        subcategoryAdapter.setOnItemClickListener(new SubcategoryRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, CategoryInfo item, int position) {
                // 到达商品列表页
                navigateToProductListByCategoryIds(v, item.id);
            }
        });

        // Bound to this fragment's lifecycle; only the category-tree status is handled, and any
        // other status falls through the switch with no effect.
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                switch (resultEvent.getStatus()) {
                    case "RESULT_CODE_CATEGORY_TREE_AND_FIXTURE":
                        // The steps must run in this order: set the flag, expand the fixtures,
                        // then assign categories, because selectCategory reads the field. The new
                        // list must have more than selectedIndex entries.
                        CategoryTreeAndFixture data = (CategoryTreeAndFixture) resultEvent.getData();

                        // 加载之后, 当前分类主动被选中
                        data.categoryInfoList.get(selectedIndex).isSelected = true;

                        // 展开固定的子分类
                        subcategoryAdapter.expandCategories(data.categoryInfoList, data.categoryFixture);

                        // 有数据后更新分类
                        categories = data.categoryInfoList;
                        selectCategory(selectedIndex);
                        break;
                }
            }
        });
    }

    @Override
    protected void onLoadRetry() {
        // Serves both as the first load, called from onLazyInitView, and as the retry hook for the
        // loading view enabled by isLoadingEnabled.
        viewModel.loadCategoryTreeAndFixture();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The load starts on lazy init rather than in initData, which is left empty.
        onLoadRetry();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applied each time the fragment becomes visible, so a status-bar style set elsewhere
        // does not persist here.
        StatusBarUtil.setLightStatusBar(getActivity());
    }
}
