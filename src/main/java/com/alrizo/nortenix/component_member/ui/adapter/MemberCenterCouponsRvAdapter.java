/*
 * Builds the member-center coupon row: up to two limited-time coupons (type codes 3 and 4) in a
 * grid, and the remaining coupons in a horizontal list. setCoupons and setMemberInfo each store
 * their value and rerun splitCoupons. splitCoupons refills limitedCoupons and otherCoupons, then
 * sets or clears the single item. bindItem reads those two lists and the full coupon list rather
 * than the bound bean, so the split must run before a bind. Taps in either list reach the one
 * OnCouponClickListener.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;
import com.alrizo.nortenix.component_member.util.SpanHighlighter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心 优惠券 item
 */
public class MemberCenterCouponsRvAdapter extends BaseDelegateAdapter<MemberCenterInfo> {
    private MemberCenterInfo memberCenterInfo;
    private MemberCenterCouponGvAdapter couponsAdapter;
    private int spacing = DensityUtil.dp2px(10.0F);
    private List<CouponInfo> coupons = new ArrayList<>();
    /**
     * Holds at most two coupons of type 3 or 4; the grid appears only when it holds exactly two.
     */
    private List<CouponInfo> limitedCoupons = new ArrayList<>();
    /**
     * Every coupon whose type is neither 3 nor 4; it feeds the horizontal list only while the grid
     * is shown.
     */
    private List<CouponInfo> otherCoupons = new ArrayList<>();
    /**
     * A single horizontal-list adapter reused across binds; bindItem only swaps its data and click
     * listener.
     */
    private MemberCenterCouponRvAdapter couponAdapter = new MemberCenterCouponRvAdapter();
    private OnCouponClickListener couponClickListener;
    private DividerDecoration divider = new DividerDecoration(0, DensityUtil.dp2px(17.0F));

    public MemberCenterCouponsRvAdapter() {
        new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * 优惠券拆分成两部分：
     * 1、限时权益优惠券（只有当限时权益优惠券数量为2时展示）
     * 2、其他优惠券
     */
    private void splitCoupons() {
        // Needs member info. An empty or missing coupon list clears the previous split and the row.
        if (memberCenterInfo == null) {
            return;
        }

        limitedCoupons.clear();
        otherCoupons.clear();

        if (coupons == null || coupons.size() == 0) {
            setItem(null);
            return;
        }

        // Type 3 or 4 coupons fill limitedCoupons until it holds two, and later ones of those
        // types land in neither list. For types [3, 1, 4, 4, 2] this gives limited [3, 4] and
        // other [1, 2].
        for (CouponInfo coupon : coupons) {

            if (limitedCoupons.size() < 2) {
                if (coupon.couponTypeCode == 3 || coupon.couponTypeCode == 4) {
                    limitedCoupons.add(coupon);
                }
            }
            if (coupon.couponTypeCode != 3 && coupon.couponTypeCode != 4) {
                otherCoupons.add(coupon);
            }
        }

        // Puts the row back with the member info as its item; bindItem then uses the lists filled
        // above.
        setItem(memberCenterInfo);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        BaseLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginLeft(spacing);
        layoutHelper.setMarginRight(spacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_center_coupons;
    }

    /**
     * The title comes from a string resource run through SpanHighlighter. The grid shows only for
     * exactly two limited coupons. Otherwise the list takes the full coupon list, so a lone type 3
     * coupon still appears there among the others.
     */
    @Override
    public void bindItem(BaseRvViewHolder viewHolder, MemberCenterInfo bean, int position) {
        viewHolder.getHelper()
                .setText(R.id.item_member_center_coupon_title_tv, SpanHighlighter.highlightBeforeLastSpace(ResourceUtil.getString(R.string.limit_time_benefit_member_coupon)));

        NGridView gv = viewHolder.getHelper().getView(R.id.item_member_center_coupon_gv);

        if (limitedCoupons.size() == 2) {
            gv.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind with the current limitedCoupons; its taps
            // are forwarded only if a listener is set at tap time.
            couponsAdapter = new MemberCenterCouponGvAdapter(viewHolder.getItemView().getContext(), limitedCoupons);
            couponsAdapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<CouponInfo>() {
                @Override
                public void onViewClick(View view, CouponInfo bean, int position) {
                    if (couponClickListener != null) {
                        couponClickListener.onItemClick(view, bean);
                    }
                }
            });
            gv.setAdapter(couponsAdapter);

            // With the grid visible, the list gets only coupons of other types, so no type 3 or 4
            // coupon appears twice.
            couponAdapter.setData(otherCoupons);

        } else {
            gv.setVisibility(View.GONE);

            couponAdapter.setData(coupons);
        }

        /*************************** 设置优惠券 rv ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊*/
        RecyclerView rv = viewHolder.getHelper().getView(R.id.item_member_center_coupon_rv);
        rv.setLayoutManager(new LinearLayoutManager(viewHolder.getItemView().getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The same RecyclerView is rebound, so adding the divider unconditionally would stack one
        // more gap on every bind.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(divider);
        }
        couponAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<CouponInfo>() {
            @Override
            public void onItemClick(View view, CouponInfo bean, int position) {
                if (couponClickListener != null) {
                    couponClickListener.onItemClick(view, bean);
                }
            }
        });
        rv.setAdapter(couponAdapter);
    }

    /**
     * Replaces the coupon list; until member info has been set, the split is skipped and the row
     * stays as it was.
     */
    public void setCoupons(List<CouponInfo> coupons) {
        this.coupons = coupons;
        splitCoupons();
    }

    /**
     * Rerunning the split here lets coupons and member info arrive in either order.
     */
    public void setMemberInfo(MemberCenterInfo memberCenterInfo) {
        this.memberCenterInfo = memberCenterInfo;
        splitCoupons();
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.couponClickListener = listener;
    }

    public interface OnCouponClickListener {
        void onItemClick(View view, CouponInfo bean);
    }
}
