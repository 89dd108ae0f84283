/*
 * Shows coupons that can be exchanged, under a header image and a navigation bar that fades in as
 * the list scrolls. initView stacks the header, empty-hint and coupon adapters into one recycler
 * view, starts the list load and requests the header fixture. initData then builds the bar inside
 * the layout that initView found. The shared view model sends results as status-tagged
 * ResultEvents, which the observer routes to the matching adapter. Tapping a coupon asks the view
 * model to receive it, and the success event reloads the list.
 */
package com.alrizo.nortenix.component_member.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppListFragment;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponCenterFixture;
import com.alrizo.nortenix.component_member.entity.CouponInfo;
import com.alrizo.nortenix.component_member.ui.adapter.CouponEmptyRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.ExchangeCouponRvAdapter;
import com.alrizo.nortenix.component_member.ui.adapter.GetCouponHeaderRvAdapter;
import com.alrizo.nortenix.component_member.vm.MemberCenterViewModel;

import java.util.Collections;
import java.util.List;

/**
 * 兑换优惠券界面
 */
public class ExchangeCouponFragment extends AppListFragment<MemberCenterViewModel> {

    /**
     * Built in initData; the scroll listener recolors its bar and status bar, and titleView is its
     * title text.
     */
    private NavigationBar tabIndicator;
    private TextView titleView;
    private FrameLayout memberLayout;
    /**
     * Kept so the scroll listener can read how far the combined list has scrolled.
     */
    private VLayoutHelper delegateAdapter;
    private GetCouponHeaderRvAdapter headerAdapter = new GetCouponHeaderRvAdapter();
    private ExchangeCouponRvAdapter couponAdapter = new ExchangeCouponRvAdapter();
    private CouponEmptyRvAdapter emptyAdapter = new CouponEmptyRvAdapter();
    /**
     * Resolved once at construction: transparent is the bar's starting look, light yellow the
     * final title color and red the final bar color.
     */
    private int transparentColor = ResourceUtil.getColor(R.color.transparent);
    private int lightYellowColor = ResourceUtil.getColor(R.color.color_ffeeb1);
    private int redColor = ResourceUtil.getColor(R.color.color_ff5259);

    public static ExchangeCouponFragment newInstance() {
        return new ExchangeCouponFragment();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // The status string picks the handler; any other status from the shared view model
                // is ignored.
                switch (result.getStatus()) {
                    case "RESULT_CODE_GET_COUPON_CENTER_FIXTURE":
                        CouponCenterFixture centerFixture = (CouponCenterFixture) result.getData();
                        headerAdapter.setItem(centerFixture.getImage());
                        // The fixture's color string becomes the background; Color.parseColor
                        // throws IllegalArgumentException for a string it cannot parse.
                        refreshLayout.setBackgroundColor(Color.parseColor(centerFixture.getColor()));
                        break;

                    case "RESULT_CODE_COUPONS":
                        List<CouponInfo> couponInfos = (List<CouponInfo>) result.getData();
                        couponAdapter.setItems(couponInfos);
                        break;

                    case "RESULT_CODE_GET_COUPON":
                        // A successful exchange reloads the list so the coupon states shown stay
                        // current.
                        onLoadRetry();  // 兑换刷新界面
                        break;

                    default:
                        break;
                }
            }
        });

        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int headerCount = delegateAdapter.getScrollOffset();
                int headerHeight = tabIndicator.getBarHeight();
                // The height is zero until the bar is laid out; returning here avoids dividing by
                // it.
                if (0 == headerHeight) {
                    return;
                }
                // Stays fully transparent for a negative offset, and in that case the bar colors
                // are left as they were.
                int textColor = 0x00000000;
                if (headerCount >= 0 && headerCount <= headerHeight) {
                    // Fade fraction from 0 to 1. For example, offset 50 and bar height 100 give p
                    // = 0.5: the title sits halfway between transparent and light yellow, and the
                    // bar alpha is (int)(255 × 0.5) = 127.
                    float p = (float) headerCount / headerHeight;
                    textColor = net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(p, 0x00000000, lightYellowColor);
                    // alpha计算, 从透明到不透明为 0->255
                    int alpha = (int) (255f * p);
                    // Only alpha changes during the fade; the red, green and blue parts stay
                    // fixed.
                    int red = 255;
                    int green = 82;
                    int blue = 89;
                    int barColor = Color.argb(alpha, red, green, blue);
                    tabIndicator.setBarColor(barColor);
                    tabIndicator.setStatusBarColor(barColor);
                }

                // Past the bar height the fade is complete, so the title and bar take their final
                // solid colors.
                if (headerCount > headerHeight) {
                    textColor = lightYellowColor;
                    tabIndicator.setBarColor(redColor);
                    tabIndicator.setStatusBarColor(redColor);
                }
                titleView.setTextColor(textColor);
            }
        });
        // Sends the coupon id and list position to the view model; the outcome returns as
        // RESULT_CODE_GET_COUPON.
        couponAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<CouponInfo>() {
            @Override
            public void onItemSelected(View view, CouponInfo item, int position) {
                // 兑换优惠券
                viewModel.receiveCoupon(item.couponId, position);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The navigation bar is later inserted into this container by initData, so this lookup
        // must happen first.
        memberLayout = getView().findViewById(R.id.fl_member);
        refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.color_ff5259));

        // The adapter order sets the on-screen order: header, then the empty hint, then the
        // coupons.
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(getContext());
        builder.setRecyclerView(refreshLayout.getRecyclerView());
        builder.addAdapter(headerAdapter);
        builder.addAdapter(emptyAdapter);
        builder.addAdapter(couponAdapter);
        delegateAdapter = builder.build();

        onLoadRetry();
        viewModel.loadCouponCenterFixture();
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // The page number passes straight through, and "integral" selects which coupon list the
        // view model loads.
        viewModel.loadCoupons(page, "integral");
    }

    @Override
    public void showEmpty() {
        // Shows the hint and clears any coupons still displayed, so the two never appear together.
        emptyAdapter.addEmptyItem();
        couponAdapter.setItems(Collections.emptyList());
    }

    @Override
    public void showNormal() {
        // Only the hint is removed here; the observer fills in the coupons.
        emptyAdapter.clearItems();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_app_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // All parts of the bar start transparent so the scroll listener can fade them in.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForViewAt(getContext(), memberLayout, 1);
        builder.setTitle(R.string.get_coupon_everyday, 18.0F, transparentColor);
        builder.addLeftIcon(R.drawable.ic_yellow_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int resId) {
                // getActivity() returns null once the fragment is detached, so finishing is
                // skipped then.
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        });
        builder.setDividerColor(transparentColor);
        builder.setBarBackgroundColor(transparentColor);
        builder.setStatusBarColor(transparentColor);
        tabIndicator = builder.build();
        titleView = tabIndicator.getTitleTextView();
    }
}
