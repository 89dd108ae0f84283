/*
 * One page of a coupon list that shows unused, used or expired coupons according to a type code
 * from its arguments. The view model is activity-scoped, so every MyCouponsFragment in the same
 * activity observes the same coupon LiveData and picks its own sublist from the shared CouponData.
 * onLoadRetry triggers the load, and the observer switches between the empty, normal and error
 * states.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.SpaceDecoration;
import com.nortenix.framelibrary.adapter.CouponEmptyStatusAdapter;
import com.nortenix.framelibrary.base.AppFragment;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.CouponData;
import com.alrizo.nortenix.component_my.ui.adapter.MyCouponsRvAdapter;
import com.alrizo.nortenix.component_my.vm.MyCouponsViewModel;

import java.util.List;

public class MyCouponsFragment extends AppFragment {

    /**
     * 0 means unused, 1 used and 2 expired, as mapped in getCouponsByType. The adapter also
     * receives it as its coupon state.
     */
    public int type = 0;

    private MyCouponsRvAdapter adapter = new MyCouponsRvAdapter();
    private MyCouponsViewModel couponsViewModel;

    public static MyCouponsFragment newInstance(int type) {
        MyCouponsFragment myCouponsFragment = new MyCouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        myCouponsFragment.setArguments(bundle);
        return myCouponsFragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        this.type = arguments.getInt("KEY_TYPE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_my_coupons;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With activity scope, one loadCoupons result feeds every MyCouponsFragment in that
        // activity.
        couponsViewModel = ViewModelProviders.of(getActivity()).get(MyCouponsViewModel.class);
    }

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        return new CouponEmptyStatusAdapter();
    }

    @Override
    protected boolean isLoadingEnabled() {
        // Turns on the loading-state handling that uses the adapter from getLoadingTarget.
        return true;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = getView().findViewById(R.id.my_coupons_rv);
        recyclerView.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(10.0F)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Relies on readArguments having set type before the view is built.
        adapter.setCouponState(type);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        couponsViewModel.getCouponsLiveData().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // A failed event shows the error state whatever the type.
                if (event.isSuccess()) {
                    List<CouponData.Coupon> coupons = getCouponsByType((CouponData) event.getData());
                    // Null comes from an unknown type code or a missing sublist, and the screen
                    // state is then left as it was.
                    if (coupons == null) {
                        return;
                    }

                    // For example, type 2 with an empty expired list shows the empty state.
                    if (coupons.size() == 0) {
                        showEmpty();
                    } else {
                        showNormal();
                        // The list is set only when non-empty. When the list becomes empty, the
                        // adapter keeps its previous items.
                        adapter.setDataAndNotify(coupons);
                    }
                } else {
                    showError();
                }
            }
        });
    }

    @Override
    protected void onLoadRetry() {
        // Reloads through the shared view model, and the result reaches this page through the
        // observer in initListener.
        couponsViewModel.loadCoupons();
    }

    private List<CouponData.Coupon> getCouponsByType(CouponData couponData) {
        // Any value other than 0, 1 or 2 falls through to null.
        switch (type) {
            // 未使用优惠券
            case 0:
                return couponData.noUseCoupon;
            // 已使用优惠券
            case 1:
                return couponData.useCoupon;
            // 已过期优惠券
            case 2:
                return couponData.upOfDateCoupon;
        }
        return null;
    }

}
