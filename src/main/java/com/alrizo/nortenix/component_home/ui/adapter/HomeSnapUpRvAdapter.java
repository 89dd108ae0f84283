/*
 * Renders the home page's featured flash-sale section as one vlayout block that holds a horizontal
 * RecyclerView of products. Home data and the product list arrive separately through setHomeInfo
 * and setSnapUpProducts, and each setter checks whether both are present before passing homeInfo
 * to setItem. Each bind reuses the same layout manager, decoration and product adapter. Taps go
 * either to the flash-sale page or to a product page opened with the "homepage" source.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.nortenix.framelibrary.util.navigator.HomeNavigator;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_home.R;

import app.common.aop.click.ClickTrace;

import java.util.List;

/**
 * 首页主推商品
 */
public class HomeSnapUpRvAdapter extends BaseDelegateAdapter<HomeInfo> {

    /**
     * Converted to pixels once, when the adapter is created, and used as the left and right margin
     * of the single-item layout.
     */
    private int itemSpacing = DensityUtil.dp2px(10f);
    private DividerDecoration dividerDecoration = new DividerDecoration(0, DensityUtil.dp2px(17f));
    /**
     * One layout manager shared by every bind. A LayoutManager can be attached to only one
     * RecyclerView at a time, so this section keeps a single cached view (see
     * getMaxRecycledViews).
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext(), RecyclerView.HORIZONTAL, false);

    private SnapUpProductRvAdapter productAdapter = new SnapUpProductRvAdapter();

    private HomeInfo homeInfo;
    private List<SnapUpProduct> snapUpProducts;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        BaseLayoutHelper helper = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
        helper.setMarginLeft(itemSpacing);
        helper.setMarginRight(itemSpacing);
        return helper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_snap_up;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, HomeInfo item, int position) {
        // 查看更多
        holder.getHelper().setOnClickListener(R.id.item_snap_up_more_tv, v -> navigateToSnapUp(v));

        // 配置商品列表
        RecyclerView view = (RecyclerView) holder.getHelper().getView(R.id.item_snap_up_rv);
        view.setLayoutManager(layoutManager);
        // The same RecyclerView can be bound again, so the decoration is added only the first
        // time. Without the check, each rebind would add another copy and the item offsets would
        // pile up.
        if (view.getItemDecorationCount() == 0) {
            view.addItemDecoration(dividerDecoration);
        }

        // The list comes from the field set by setSnapUpProducts, not from item. The item click
        // listener is replaced on every bind.
        productAdapter.setProducts(snapUpProducts);
        productAdapter.setOnItemClickListener((v, product, pos) -> navigateToProduct(v, product.goodsId));
        view.setAdapter(productAdapter);
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
        refreshIfReady();
    }

    public void setSnapUpProducts(List<SnapUpProduct> snapUpProducts) {
        this.snapUpProducts = snapUpProducts;
        refreshIfReady();
    }

    /**
     * 首页主推只有当首页数据与主推数据同时支持才刷新
     */
    private void refreshIfReady() {
        // Both inputs must be present and the list must not be empty. For example,
        // setSnapUpProducts with an empty list followed by setHomeInfo leaves the section
        // unchanged. The setters may be called in either order; whichever call completes the pair
        // triggers setItem.
        if (homeInfo == null) return;
        if (snapUpProducts == null) return;
        if (snapUpProducts.size() == 0) return;
        setItem(homeInfo);
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    @ClickTrace
    private void navigateToSnapUp(View view) {
        HomeNavigator.openSnapUp();
    }

    @ClickTrace
    private void navigateToProduct(View v,String goodsId) {
        ProductNavigator.openProductFromSource(goodsId, "homepage", null);
    }
}
