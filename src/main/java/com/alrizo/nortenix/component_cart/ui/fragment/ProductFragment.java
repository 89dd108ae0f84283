/*
 * Builds a product page as one ListView whose content is a fixed sequence of footer views, and
 * fills them from the activity-scoped ProductViewModel's result events. The page starts in the
 * empty loading state, and a successful product event switches it to normal. That event binds
 * every part and computes scrollTarget, the list position of the detail section. The navigation
 * bar and the scroll listener use scrollTarget to jump to that section and to switch tabs and the
 * scroll-to-top image. Collect, cart-count and coupon events update the bottom bar and the
 * promotion dialog. Any failed event shows the error state, whose retry reloads the data through
 * the host activity.
 */
package com.alrizo.nortenix.component_cart.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.base.AppViewModel;
import com.nortenix.framelibrary.widget.countdownview.CountdownView;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.dialog.PromotionDialog;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.entity.ProductInfoAndRecommendProducts;
import com.alrizo.nortenix.component_cart.ui.activity.ProductActivity;
import com.alrizo.nortenix.component_cart.ui.adapter.EmptyProductStatusAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.ProductListAdapter;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;
import com.alrizo.nortenix.component_cart.widget.ProductBottomBarView;
import com.alrizo.nortenix.component_cart.widget.ProductNavigationBar;
import com.alrizo.nortenix.component_cart.widget.ProductPartEightView;
import com.alrizo.nortenix.component_cart.widget.ProductPartElevenView;
import com.alrizo.nortenix.component_cart.widget.ProductPartFourView;
import com.alrizo.nortenix.component_cart.widget.ProductPartOneView;
import com.alrizo.nortenix.component_cart.widget.ProductPartRecommendProductView;
import com.alrizo.nortenix.component_cart.widget.ProductPartThreeView;

import java.util.List;

public class ProductFragment extends AppFragment {

    private ListView topListView;
    private ProductNavigationBar navigationBar;
    private ImageView scrollToTopImage;
    private ProductBottomBarView bottomBar;

    private ProductPartOneView partOne;
    private ProductPartThreeView partThree;
    private ProductPartFourView partFour;
    private ProductPartRecommendProductView partRecommend;
    private ProductPartEightView partEight;
    private ProductPartElevenView partEleven;

    private ProductListAdapter primaryAdapter = new ProductListAdapter();
    private ProductListAdapter secondaryAdapter = new ProductListAdapter();

    private ProductViewModel productViewModel;
    private AppViewModel appViewModel;

    /**
     * List position of the detail section, set by updateScrollTarget once product data arrives. A
     * value of 0 means not yet computed, and the detail tab and the scroll listener both do
     * nothing then.
     */
    private int scrollTarget = 0;

    private PromotionDialog cartHelper;
    private ProductActivity activity;

    /**
     * Counts the optional rows that sit above the details on top of a base of 3, so the result
     * ranges from 3 to 6. Example: the first parameter group has entries, there are no promotions,
     * discounts or integrate, and combinations are present, giving 3 + 1 + 0 + 1 = 5. Null product
     * info leaves the previous value unchanged.
     */
    private void updateScrollTarget(ProductInfo productInfo) {
        if (productInfo == null) {
            return;
        }
        // 详情部分在列表中的位置，至少为 3
        scrollTarget = 3;

        // Adds a row for parameters only when the first parameter group has at least one entry;
        // later groups are not looked at.
        if (productInfo.parameterValues != null
                && productInfo.parameterValues.size() != 0
                && productInfo.parameterValues.get(0).entries != null
                && productInfo.parameterValues.get(0).entries.size() != 0) {
            scrollTarget += 1;
        }

        // Promotions, or failing them discounts or a nonzero integrate, add a single row between
        // them, never two.
        if (productInfo.promotions == null || productInfo.promotions.size() == 0) {
            if ((productInfo.discounts != null && productInfo.discounts.size() != 0) || productInfo.integrate != 0) {
                scrollTarget += 1;
            }
        } else {
            scrollTarget += 1;
        }

        if (productInfo != null && productInfo.goodsDetailCombinationResults != null
                && productInfo.goodsDetailCombinationResults.size() != 0) {
            scrollTarget += 1;
        }
    }

    public static ProductFragment newInstance() {
        Bundle args = new Bundle();
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_fragment_product;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before any data arrives; it gets the product and coupon state from the result
        // observer and is shown when partThree is tapped.
        cartHelper = new PromotionDialog(getContext());

        // The product view model is shared with the host activity, while the recommendation view
        // model belongs to this fragment alone.
        productViewModel = ViewModelProviders.of(getActivity()).get(ProductViewModel.class);
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        // Keeps the loading wrapper in its empty state until a product result switches it to
        // normal or error.
        showEmpty();
        appViewModel.loadRecommendProducts();
    }

    @Override
    protected void initView() {
        topListView = getView().findViewById(R.id.product_top_lv);
        navigationBar = getView().findViewById(R.id.product_navigation_bar);
        scrollToTopImage = getView().findViewById(R.id.product_scroll_to_top_img);
        bottomBar = getView().findViewById(R.id.product_bottom_bar_view);

        partOne = new ProductPartOneView(getContext());
        partThree = new ProductPartThreeView(getContext());
        partFour = new ProductPartFourView(getContext());
        partRecommend = new ProductPartRecommendProductView(getContext());

        // The page is built entirely from these footers in this order, and scrollTarget and
        // setSelection(0) refer to positions in this sequence.
        topListView.addFooterView(partOne);
        topListView.addFooterView(partThree);
        topListView.addFooterView(partFour);
        topListView.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.cart_widget_product_part_six, null));
        topListView.addFooterView(partRecommend);

        partEight = new ProductPartEightView(getContext());
        partEleven = new ProductPartElevenView(getContext());

        topListView.addFooterView(partEight);
        topListView.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.cart_widget_product_part_nine, null));
        topListView.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.cart_widget_product_part_ten, null));
        topListView.addFooterView(partEleven);
        topListView.setAdapter(primaryAdapter);
        topListView.setAdapter(secondaryAdapter);
    }

    @Override
    protected void initListener() {
        navigationBar.setOnViewClickListener(new ProductNavigationBar.NavigationBarClickListener() {
            @Override
            public void onMoreClick() {
                if (activity != null) {
                    activity.showNavigationView();
                }
            }

            @Override
            public void onDetailClick() {
                // Before data arrives scrollTarget is 0, so the tap does nothing.
                if (scrollTarget != 0) {
                    topListView.setSelection(scrollTarget);
                }
            }

            @Override
            public void onShareClick() {
                if (activity != null) {
                    activity.showProductShareDialog();
                }
            }

            @Override
            public void onProductClick() {
                topListView.setSelection(0);
            }
        });

        topListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bar only gets a new distance while the first item is the top visible child.
                // In that case -top is how many pixels of it have scrolled off, e.g. a top of -120
                // gives 120. Once that item scrolls away, the last value sent stays.
                View v = topListView.getChildAt(0);

                if (firstVisibleItem == 0 && v != null) {
                    int top = v.getTop();
                    navigationBar.setScrollDistance(-top);
                }

                if (scrollTarget == 0) {
                    return;
                }

                // The product tab stays selected while the detail position is below the first
                // visible item. At or past it the detail tab is selected and the scroll-to-top
                // image appears, e.g. scrollTarget 5 with firstVisibleItem 5 selects detail and
                // shows the image.
                navigationBar.setSelectedStatus(!(firstVisibleItem >= scrollTarget));

                scrollToTopImage.setVisibility(firstVisibleItem >= scrollTarget ? View.VISIBLE : View.INVISIBLE);
            }
        });

        scrollToTopImage.setOnClickListener(v -> topListView.setSelection(0));

        partThree.setOnClickListener(v -> {
            cartHelper.show();
        });

        bottomBar.setOnViewClickListener(new ProductBottomBarView.BottomBarClickListener() {
            @Override
            public void onCollectClick(String commonId) {
                // Passes the current collected state so the view model knows which way to toggle.
                // The bar flips its own state only when the RESULT_CODE_COLLECTION success event
                // arrives.
                productViewModel.toggleCollect(bottomBar.isCollected(), commonId);
            }
        });
        // 倒计时结束后重新加载商品
        partOne.setOnCountdownEndListener(countdownView -> onLoadRetry());

        productViewModel.getResultEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Any unsuccessful event, whatever its status, switches the whole page to the
                // error state.
                if (resultEvent.isSuccess()) {
                    switch (resultEvent.getStatus()) {
                        // Binds every part from the same ProductInfo and recomputes scrollTarget
                        // last, after the rows it counts have been filled.
                        case "RESULT_CODE_PRODUCT_AND_RECOMMEND":
                            showNormal();
                            ProductInfoAndRecommendProducts info = (ProductInfoAndRecommendProducts) resultEvent.getData();
                            ProductInfo productInfo = info.productInfo;
                            activity.showProductInfoDialog(productInfo);
                            partOne.bindProduct(topListView, productInfo);
                            partThree.bindProduct(topListView, productInfo);
                            partFour.bind(topListView, productInfo);
                            partEight.bind(topListView, productInfo);
                            partRecommend.setProducts(topListView, info.products);
                            bottomBar.setData(productInfo);
                            cartHelper.setProductInfo(productInfo);
                            updateScrollTarget(productInfo);
                            break;
                        case "RESULT_CODE_COLLECTION":
                            // The new state is flipped locally from the bar's current state rather
                            // than read from the event data.
                            bottomBar.setCollect(!bottomBar.isCollected());
                            break;
                        case "RESULT_CODE_CART_COUNT":
                            bottomBar.setCartNum((Integer) resultEvent.getData());
                            break;
                        case "RESULT_CODE_COUPON":
                            // 优惠券领取成功
                            cartHelper.markCouponGot();
                            break;
                    }
                } else {
                    showError();
                }
            }
        });
        // Recommendations loaded by the fragment's own view model fill partEleven. This is
        // separate from partRecommend, which gets its products from the product event.
        appViewModel.getMessageEvent().observe(this, resultEvent ->
                partEleven.bind(topListView, (List) resultEvent.getData())
        );
    }

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        return new EmptyProductStatusAdapter();
    }

    /**
     * Runs both for the loading view's retry and when partOne's countdown ends. It reloads the
     * product through the activity and reloads the recommendations here.
     */
    @Override
    protected void onLoadRetry() {
        activity.refreshProductData();
        appViewModel.loadRecommendProducts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the host is not a ProductActivity, and the navigation bar
        // callbacks check for that.
        if (context instanceof ProductActivity) {
            activity = (ProductActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the destroyed fragment no longer holds its host.
        activity = null;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }
}
