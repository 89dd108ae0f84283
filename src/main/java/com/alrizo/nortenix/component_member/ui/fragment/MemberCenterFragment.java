/*
 * Builds the member home page as one RecyclerView of stacked section adapters and keeps it filled
 * from two view models. initView creates the header, snap-up and coupon adapters and registers
 * them in order. initListener wires item clicks to view-model calls and routes each ResultEvent by
 * its status string to the adapter that shows it. Each time the fragment becomes visible,
 * onLoadRetry fires all five loads again. When member-center data arrives, updateModules swaps out
 * the module sections and the two recommendation sections that sit after the fixed three.
 */
package com.alrizo.nortenix.component_member.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.base.AppViewModel;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterBannerRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterCouponsRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterHeaderRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterImgFourRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterImgSixRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterImgThreePlusRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterImgThreeRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterRecommendProductRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterRecommendRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.MemberCenterSnapUpRvAdapter;
import com.alrizo.nortenix.component_member.vm.MemberCenterViewModel;

import java.util.LinkedList;
import java.util.List;

/**
 * 会员首页
 */
public class MemberCenterFragment extends AppFragment<MemberCenterViewModel> {
    private RefreshRecyclerLayout refreshLayout;
    private MemberCenterHeaderRvAdapter headerAdapter;
    /**
     * Built in initView around the refresh layout's RecyclerView; updateModules adds and removes
     * the variable sections through it.
     */
    private VLayoutHelper delegateAdapter;

    private MemberCenterSnapUpRvAdapter snapUpAdapter;
    private MemberCenterCouponsRvAdapter couponsAdapter;
    /**
     * Holds exactly the adapters that updateModules last added, so the next update can remove them
     * before adding a fresh set; the three adapters from initView are never in it.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private MemberCenterRecommendRvAdapter recommendAdapter;
    /**
     * A second view model, separate from the fragment's own viewModel; it supplies only the
     * recommended products here.
     */
    private AppViewModel appViewModel;
    private MemberCenterRecommendProductRvAdapter recommendProductAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.member_fragment_member_center;
    }

    public static MemberCenterFragment newInstance() {
        return new MemberCenterFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must exist before initListener observes its message event.
        appViewModel = createViewModel(AppViewModel.class);
    }

    @Override
    protected void initListener() {
        // Relies on the adapters created in initView, so initView has to run before this method.
        couponsAdapter.setOnCouponClickListener(new MemberCenterCouponsRvAdapter.OnCouponClickListener() {
            @Override
            public void onItemClick(View v, CouponInfo item) {
                // Always passes 0 as the position; the view model sends that value back as the
                // data of RESULT_CODE_GET_COUPON, a status this observer has no case for.
                viewModel.receiveCoupon(item.couponId, 0);
            }
        });
        recommendProductAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<Product>() {
            @Override
            public void onItemSelected(View v, Product item, int position) {
                viewModel.addProduct(item.id);
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // The switch has no default, so any status without a case, such as
                // RESULT_CODE_GET_COUPON, is ignored.
                String resultCode = event.getStatus();
                switch (resultCode) {
                    case "RESULT_CODE_MEMBER_INFO_UN_LOGIN":
                        // When logged out, no member data is set and only the header row is
                        // redrawn.
                        headerAdapter.notifyItemChanged(0);
                        break;
                    case "RESULT_CODE_MEMBER_INFO":
                        headerAdapter.setItem((UserInfo.MemberInfo) event.getData());
                        break;
                    case "RESULT_CODE_MEMBER_CENTER_INFO":
                        MemberCenterInfo memberCenterInfo = (MemberCenterInfo) event.getData();
                        // Sections are rebuilt before the adapters receive the new info, so the
                        // recommendation adapters are already back in the list when they get it.
                        updateModules(memberCenterInfo);
                        headerAdapter.setMemberInfo(memberCenterInfo);
                        snapUpAdapter.setMemberInfo(memberCenterInfo);
                        couponsAdapter.setMemberInfo(memberCenterInfo);
                        recommendAdapter.setMemberInfo(memberCenterInfo);
                        recommendProductAdapter.setMemberInfo(memberCenterInfo);
                        break;
                    case "RESULT_CODE_SEC_KILL":
                        snapUpAdapter.setSnapUpProducts((List<SnapUpProduct>) event.getData());
                        break;
                    case "RESULT_CODE_COUPONS":
                        // Here the list is one page of up to 20 coupons from loadCouponsBySize;
                        // loadCoupons posts the same status with its accumulated list instead.
                        couponsAdapter.setCoupons((List<CouponInfo>) event.getData());
                        break;
                }
            }
        });

        // Only RESULT_CODE_RECOMMEND_PRODUCTS is handled from this view model; every other status
        // it posts is ignored.
        appViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                String resultCode = event.getStatus();
                switch (resultCode) {
                    case "RESULT_CODE_RECOMMEND_PRODUCTS":
                        // The same list instance is handed to both recommendation adapters.
                        List<Product> products = (List<Product>) event.getData();
                        recommendAdapter.setProducts(products);
                        recommendProductAdapter.setProducts(products);
                        break;
                }
            }
        });
    }

    /**
     * Runs on every member-center response, and since each visible event reloads, that can be many
     * times. Example: if modules have types 1, 4 and 9, the list becomes banner, four-image,
     * recommend, recommend-product; type 9 yields null and is dropped.
     */
    private void updateModules(MemberCenterInfo memberCenterInfo) {
        // On the first call the list is empty, so nothing is removed.
        if (adapters.size() > 0) {
            delegateAdapter.removeAdapters(adapters);
            adapters.clear();
        }
        for (MemberCenterInfo.ModulesBean moduleEntity : memberCenterInfo.modules) {
            DelegateAdapter.Adapter adapter = createModuleAdapter(moduleEntity.type, moduleEntity);
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
        // The recommendation adapters are appended after the modules on every rebuild. They were
        // removed just above, so each shows once.
        adapters.add(recommendAdapter);
        adapters.add(recommendProductAdapter);
        delegateAdapter.addAdapters(adapters);
    }

    /**
     * 根据类型创建对应的布局Adapter
     */
    private DelegateAdapter.Adapter createModuleAdapter(int layoutType, MemberCenterInfo.ModulesBean module) {
        // Stays null for any type outside 1 to 5, and updateModules skips null.
        DelegateAdapter.Adapter adapter = null;
        switch (layoutType) {
            case 1:
                // The banner is the only section that receives the fragment's lifecycle.
                MemberCenterBannerRvAdapter bannerAdapter = new MemberCenterBannerRvAdapter(getLifecycle());
                bannerAdapter.setItem(module);
                adapter = bannerAdapter;
                break;
            case 2:
                MemberCenterImgThreeRvAdapter imgThreeRvAdapter = new MemberCenterImgThreeRvAdapter();
                imgThreeRvAdapter.setItem(module);
                adapter = imgThreeRvAdapter;
                break;
            case 3:
                MemberCenterImgThreePlusRvAdapter imgThreePlusRvAdapter = new MemberCenterImgThreePlusRvAdapter();
                imgThreePlusRvAdapter.setItem(module);
                adapter = imgThreePlusRvAdapter;
                break;
            case 4:
                MemberCenterImgFourRvAdapter imgFourRvAdapter = new MemberCenterImgFourRvAdapter();
                imgFourRvAdapter.setItem(module);
                adapter = imgFourRvAdapter;
                break;
            case 5:
                MemberCenterImgSixRvAdapter imgSixRvAdapter = new MemberCenterImgSixRvAdapter();
                imgSixRvAdapter.setItem(module);
                adapter = imgSixRvAdapter;
                break;
        }
        return adapter;
    }

    @Override
    protected void initView() {
        // Creates the five long-lived adapters. Only header, snap-up and coupons go into the
        // builder, in that order, which fixes them at the top; the recommendation adapters wait
        // for updateModules.
        refreshLayout = getView().findViewById(R.id.member_center_rrl);
        headerAdapter = new MemberCenterHeaderRvAdapter();
        snapUpAdapter = new MemberCenterSnapUpRvAdapter();
        couponsAdapter = new MemberCenterCouponsRvAdapter();
        recommendAdapter = new MemberCenterRecommendRvAdapter();
        recommendProductAdapter = new MemberCenterRecommendProductRvAdapter();
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(getContext());
        builder.setRecyclerView(refreshLayout.getRecyclerView());
        builder.addAdapter(headerAdapter);
        builder.addAdapter(snapUpAdapter);
        builder.addAdapter(couponsAdapter);
        delegateAdapter = builder.build();
    }

    @Override
    protected void onLoadRetry() {
        // Each result comes back under its own status case, so the handling does not depend on
        // which request returns first.
        viewModel.loadMemberInfo();
        viewModel.loadMemberCenterInfo();
        // Asks for page 1 with 20 coupons and a null receive type.
        viewModel.loadCouponsBySize(20, null);
        viewModel.loadSecKillProducts();
        appViewModel.loadRecommendProducts();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setLightStatusBar(getActivity());
        // Reloading here refreshes every section each time the fragment is shown, not only the
        // first time.
        onLoadRetry();
    }
}
