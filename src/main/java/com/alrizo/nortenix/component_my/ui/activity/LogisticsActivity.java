/*
 * Shows the logistics detail screen by stacking five section adapters into one RecyclerView with
 * VLayoutHelper and filling them from LogisticsViewModel. Result events are routed by their status
 * string to the matching adapters. Both the package chooser and the package-list event end in
 * refreshLogistics, so the header and center sections always show the same LogisticsInfo. Requests
 * are issued once from initData, and again whenever onLoadRetry is invoked.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.LogisticsInfo;
import com.alrizo.nortenix.component_my.ui.adapter.LogisticsCenterRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.LogisticsChoosePackageRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.LogisticsHeaderRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.RecommendationProductRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.RecommendationRvAdapter;
import com.alrizo.nortenix.component_my.vm.LogisticsViewModel;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsActivity extends AppActivity<LogisticsViewModel> {
    private RecyclerView recyclerView;
    private LogisticsChoosePackageRvAdapter choosePackageAdapter;
    private LogisticsHeaderRvAdapter headerAdapter;
    private LogisticsCenterRvAdapter centerAdapter;
    private RecommendationRvAdapter recommendationAdapter;
    private RecommendationProductRvAdapter recommendProductAdapter;

    /**
     * Both ids come from navigation params and may be null. onLoadRetry skips a request whose id
     * is null or empty, and issues both requests when both ids are set.
     */
    private String orderId;
    private String afterSalesId;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_logistics;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = CCUtil.getNavigateParam(this, "KEY_ORDER_ID", null);
        afterSalesId = CCUtil.getNavigateParam(this, "KEY_AFTER_SALES_ID", null);

        choosePackageAdapter = new LogisticsChoosePackageRvAdapter();
        headerAdapter = new LogisticsHeaderRvAdapter(this);
        centerAdapter = new LogisticsCenterRvAdapter();
        recommendationAdapter = new RecommendationRvAdapter();
        recommendProductAdapter = new RecommendationProductRvAdapter();

        // The order of addAdapter calls sets the section order, top to bottom: package chooser,
        // header, center, recommendation title, recommended products. recyclerView must already be
        // assigned by initView, or the builder receives null.
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(this);
        builder.setRecyclerView(recyclerView);
        builder.addAdapter(choosePackageAdapter);
        builder.addAdapter(headerAdapter);
        builder.addAdapter(centerAdapter);
        builder.addAdapter(recommendationAdapter);
        builder.addAdapter(recommendProductAdapter);
        builder.build();

        // The first load reuses the retry path, so the initial load and a retry send exactly the
        // same requests.
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        // Tapping a recommended product asks the view model to add it to the cart by id. No result
        // of that call is observed here.
        recommendProductAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<Product>() {
            @Override
            public void onItemSelected(View view, Product item, int position) {
                viewModel.addToCart(item.id);
            }
        });
        choosePackageAdapter.setOnPackageSelectListener(new LogisticsChoosePackageRvAdapter.PackageSelectListener() {
            @Override
            public void onPackageSelected(LogisticsInfo info) {
                refreshLogistics(info);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Cases match the status strings the view model posts, and any other status is
                // ignored. resultEvent is dereferenced without a null check.
                switch (resultEvent.getStatus()) {
                    case "RESULT_CODE_LOGISTICS_INFO_List":
                        List<LogisticsInfo> list = (List<LogisticsInfo>) resultEvent.getData();
                        // The package list is replaced first. When it is non-empty, the first
                        // package is shown at once. When it is empty, the header and center keep
                        // whatever they showed before.
                        choosePackageAdapter.setPackages(list);
                        if (!list.isEmpty()) {
                            refreshLogistics(list.get(0));
                        }
                        break;
                    case "RESULT_CODE_LOGISTICS_INFO":
                        LogisticsInfo info = (LogisticsInfo) resultEvent.getData();
                        refreshLogistics(info);
                        break;
                    // The same product list feeds both the recommendation section and the product
                    // grid below it.
                    case "RESULT_CODE_RECOMMEND_PRODUCTS":
                        List<Product> products = (List<Product>) resultEvent.getData();
                        recommendationAdapter.setProducts(products);
                        recommendProductAdapter.setItems(products);
                        break;
                }
            }
        });
    }

    /**
     * Updates the header and the center together, so the two sections never show different
     * packages.
     */
    private void refreshLogistics(LogisticsInfo info) {
        headerAdapter.setItem(info);
        centerAdapter.updateData(info);
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder barBuilder = NavigationBar.createForActivity(this);
        barBuilder.setTitle(R.string.logistics_detail);
        barBuilder.addLeftIcon(R.drawable.ic_black_left_arrow);
        barBuilder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finish();
            }
        });
        barBuilder.setDarkStatusBar();
        barBuilder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        barBuilder.build();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.logistics_rv);
    }

    @Override
    protected void onLoadRetry() {
        // TextUtils.isEmpty treats null and "" alike. For example, with only orderId set, this
        // method calls loadLogisticsInfo and loadRecommendProducts, and skips loadLogisticsDetail.
        if (!TextUtils.isEmpty(orderId)) {
            viewModel.loadLogisticsInfo(orderId);
        }
        if (!TextUtils.isEmpty(afterSalesId)) {
            viewModel.loadLogisticsDetail(afterSalesId);
        }
        // Recommendations are requested on every load, whether or not either id is present.
        viewModel.loadRecommendProducts();
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }
}
