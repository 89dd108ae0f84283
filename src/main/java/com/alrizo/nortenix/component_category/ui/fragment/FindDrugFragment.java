package com.alrizo.nortenix.component_category.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;
import com.alrizo.nortenix.component_category.ui.adapter.EmptyFindDrugAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.FindDrugBrandDelegateAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.FindDrugCategoryDelegateAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.FindDrugHeardDelegateAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.FindDrugIllnessDelegateAdapter;
import com.alrizo.nortenix.component_category.vm.CategoryViewModel;
import com.alrizo.nortenix.component_category.vm.ProductViewModel;
import com.alrizo.nortenix.component_category.widget.FindDrugNavigationBar;

public class FindDrugFragment extends AppFragment<CategoryViewModel> {

    private RefreshRecyclerLayout refreshLayout;
    private FindDrugNavigationBar navigationBar;
    private VLayoutHelper layoutHelper;

    private FindDrugHeardDelegateAdapter headerAdapter = new FindDrugHeardDelegateAdapter();
    private FindDrugCategoryDelegateAdapter categoryAdapter = new FindDrugCategoryDelegateAdapter();
    private FindDrugIllnessDelegateAdapter illnessAdapter = new FindDrugIllnessDelegateAdapter();
    private FindDrugBrandDelegateAdapter brandAdapter = new FindDrugBrandDelegateAdapter();
    private ProductViewModel productViewModel;

    public static FindDrugFragment newInstance() {
        return new FindDrugFragment();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRequestDataListener(new RefreshRecyclerLayout.OnRequestDataListener() {
            @Override
            public void onRequestData(boolean is, int requestPage) {
                onLoadRetry();
            }
        });

        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int scrollOffset = layoutHelper.getScrollOffset();
                int topOffset = headerAdapter.getTopOffset();
                navigationBar.updateVisibility(scrollOffset, topOffset);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                if (resultEvent.getStatus().equals("RESULT_CODE_GET_MEDICINAL_FIXTURE")) {
                    showNormal();
                    FindDrugData data = (FindDrugData) resultEvent.getData();
                    navigationBar.setData(data);
                    headerAdapter.setItem(data);
                    categoryAdapter.setItem(data);
                    illnessAdapter.setItem(data);
                    brandAdapter.setItem(data);
                }
            }
        });

        productViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                Integer messageNum = (Integer) resultEvent.getData();
                headerAdapter.setMessageNum(messageNum);
            }
        });
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        return new EmptyFindDrugAdapter();
    }

    @Override
    protected void initView() {
        navigationBar = getView().findViewById(R.id.find_drug_navigation_bar);
        refreshLayout = getView().findViewById(R.id.rv_find_drug);
    }

    @Override
    protected void onLoadRetry() {
        viewModel.loadFindDrugData();
        productViewModel.loadUnreadMessageCount();
    }

    @Override
    public void onSupportVisible() {
        StatusBarUtil.restoreLightStatusBar(getActivity());
        onLoadRetry();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment_find_drug;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        VLayoutHelper.Builder vLayoutHelperBuilder = VLayoutHelper.builder();
        vLayoutHelperBuilder.setContext(getContext());
        vLayoutHelperBuilder.setRecyclerView(refreshLayout.getRecyclerView());
        vLayoutHelperBuilder.addAdapter(headerAdapter);
        vLayoutHelperBuilder.addAdapter(categoryAdapter);
        vLayoutHelperBuilder.addAdapter(illnessAdapter);
        vLayoutHelperBuilder.addAdapter(brandAdapter);
        layoutHelper = vLayoutHelperBuilder.build();

        productViewModel = createViewModel(ProductViewModel.class);
        showEmpty();
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

}
