/*
 * Shows the member-center flash-sale row: a single block with a header link and a horizontal inner
 * list of products. Two setters, one for member info and one for the product list, may be called
 * in either order, and each calls bindSnapUpSection, which adds or removes the row through
 * setItem. When the row is bound, the shared SnapUpProductRvAdapter gets the current product list
 * and is attached to the inner RecyclerView. Taps lead either to the flash-sale page or to the
 * tapped product's page.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.nortenix.framelibrary.util.navigator.HomeNavigator;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;

import java.util.List;

import app.common.aop.click.SingleClick;

/** 会员中心抢购区域绑定 */
public class MemberCenterSnapUpRvAdapter extends BaseDelegateAdapter<MemberCenterInfo> {

    private MemberCenterInfo memberInfo;
    private List<SnapUpProduct> snapUpProducts;

    /**
     * 10dp converted to pixels, used as both the left and the right margin of the row.
     */
    private int itemSpacing = DensityUtil.dp2px(10);
    /**
     * One decoration instance shared by every bind; bindItem attaches it only to an inner list
     * that has no decoration yet.
     */
    private DividerDecoration dividerDecoration = new DividerDecoration(0, DensityUtil.dp2px(17));
    private LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext(),
            LinearLayoutManager.HORIZONTAL, false);
    /**
     * A single inner adapter is reused across binds, so a rebound row shows whatever list was last
     * passed to setSnapUpProducts.
     */
    private SnapUpProductRvAdapter productAdapter = new SnapUpProductRvAdapter();

    public void setMemberInfo(MemberCenterInfo memberInfo) {
        this.memberInfo = memberInfo;
        bindSnapUpSection();
    }

    public void setSnapUpProducts(List<SnapUpProduct> snapUpProducts) {
        this.snapUpProducts = snapUpProducts;
        // Until member info is set, bindSnapUpSection returns without touching the row, so
        // products set first are kept and shown once setMemberInfo is called.
        bindSnapUpSection();
    }

    /** 绑定/刷新抢购模块 */
    private void bindSnapUpSection() {
        // The row is added only when member info is set and the product list has at least one
        // entry. An empty list takes the row away.
        if (memberInfo == null) {return;}
        if (snapUpProducts == null || snapUpProducts.size() == 0) {setItem(null); return;}
        setItem(memberInfo);
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
        layoutHelper.setMarginLeft(itemSpacing);
        layoutHelper.setMarginRight(itemSpacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_center_snap_up;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, MemberCenterInfo memberInfo, int position) {
        holder.getViewHelper().setOnClickListener(R.id.item_member_center_snap_up_more_tv,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToSnapUp(v);
                    }
                });


        RecyclerView snapUpRv = (RecyclerView) holder.getViewHelper().getView(R.id.item_member_center_snap_up_rv);
        // A recycled holder keeps its layout manager, so a new one is installed only when none
        // exists; this keeps the list's layout and scroll state from being reset on every rebind.
        if (snapUpRv.getLayoutManager() == null) {
            snapUpRv.setLayoutManager(new LinearLayoutManager(snapUpRv.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        }
        // Item decorations accumulate on a RecyclerView, so adding the shared one on every bind
        // would stack its spacing; the count check keeps it to one.
        if (snapUpRv.getItemDecorationCount() == 0) {
            snapUpRv.addItemDecoration(dividerDecoration);
        }
        // The list is read at bind time, so products replaced later appear only after the row is
        // bound again.
        productAdapter.setProducts(snapUpProducts);
        productAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<SnapUpProduct>() {
            @Override
            public void onItemClick(View view, SnapUpProduct snapUpProduct, int postion) {
                // Opens the tapped product by its goodsId.
                navigateToProduct(view, snapUpProduct.goodsId);
            }
        });
        snapUpRv.setAdapter(productAdapter);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }


    @SingleClick
    private void navigateToSnapUp(View v) {
        HomeNavigator.openSnapUp();
    }

    /**
     * Calls navigateToSnapUp on the given adapter with the same view; the join point argument is
     * not used.
     */
    static final void viewClickAroundBody(MemberCenterSnapUpRvAdapter adapter, View v, org.aspectj.lang.JoinPoint joinPoint) {
        adapter.navigateToSnapUp(v);
    }

    @SingleClick
    private void navigateToProduct(View v, String id) {
        ProductNavigator.openProduct(id);
    }

    /**
     * Calls navigateToProduct on the given adapter with the same view and id; the join point
     * argument is not used.
     */
    static final void clickAroundBody(MemberCenterSnapUpRvAdapter adapter, View v, String id, org.aspectj.lang.JoinPoint joinPoint) {
        adapter.navigateToProduct(v, id);
    }
}
