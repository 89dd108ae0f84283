/*
 * Builds the home page header as a single vlayout section from one HomeInfo: bindItem runs four
 * binders in turn, one for each area of the header layout. The background binder picks a colour or
 * image mode from header.strategy. The search binder moves the search row below the status bar and
 * fills a shared horizontal keyword list. The banner binder sizes and fills the image carousel,
 * and the menu binder pages the service shortcuts. Taps on keywords, banner images and menu icons
 * go out through the category navigator or the URL router, and all pixel sizes come from the
 * screen width and dp conversions made when the adapter is created.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.util.GradientUtil;
import com.nortenix.framelibrary.util.ImageLoader;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.RoundFrameLayout;
import com.nortenix.framelibrary.widget.banner.BannerViewFactory;
import com.nortenix.framelibrary.widget.banner.EasyBanner;
import com.nortenix.framelibrary.widget.banner.EasyIndicator;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.widget.HomeHeardView;

import app.common.aop.click.SingleClick;
import image.loader.ImageLoaderManager;

/**
 * <p>首页头部</p>
 */
public class HomeHeardRvAdapter extends BaseDelegateAdapter<HomeInfo> {

    /**
     * The same helper instance is returned on every createLayoutHelper call, so this section
     * always uses one single-item layout.
     */
    private SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
    /**
     * One keyword adapter serves every bind; each bind replaces its keywords and attaches it to
     * the search list again.
     */
    private TopSearchRvAdapter topSearchAdapter;
    private LinearLayoutManager layoutManager;
    private DividerDecoration dividerDecoration;

    private Lifecycle lifecycle;
    /**
     * 屏幕宽度
     */
    private int screenWidth = ScreenUtil.getScreenWidth();
    /**
     * 控件内部间距
     */
    private int itemSpacing = DensityUtil.dp2px(8.0F);
    /**
     * 控件水平外边距
     */
    private int horizontalMargin = DensityUtil.dp2px(10.0F);
    /**
     * 搜索框上边距增量
     */
    private int verticalGap = DensityUtil.dp2px(13.0F);
    /**
     * 搜索框上方margin
     */
    private int baseTopMargin = 0;


    public HomeHeardRvAdapter(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // The decoration spaces keyword chips itemSpacing apart; bindTopSearch adds it only to a
        // list that has no decoration yet, so rebinding does not stack gaps.
        dividerDecoration = new DividerDecoration(0, itemSpacing);
        layoutManager = new LinearLayoutManager(AppContext.getContext(), RecyclerView.HORIZONTAL, false);
        topSearchAdapter = new TopSearchRvAdapter();
    }

    @Override
    public void setItem(HomeInfo item) {
        // A null item is ignored and the previous item stays, because the binders read
        // model.header, model.banners and model.menu without null checks.
        if (item == null) {
            return;
        }
        super.setItem(item);
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_home_heard;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, HomeInfo model, int index) {
        // Each binder touches its own views, so their order does not change the result.
        bindBackground(holder, model);
        bindTopSearch(holder, model);
        bindBanner(holder, model);
        bindMenu(holder, model);
    }

    /**
     * 绑定背景
     */
    private void bindBackground(BaseRvViewHolder holder, HomeInfo model) {
        HomeHeardView defaultBgView = holder.getHelper().getView(R.id.hv_default_bg);
        ImageView defaultBgImg = holder.getHelper().getView(R.id.iv_default_bg);
        ImageView coverBgImg = holder.getHelper().getView(R.id.iv_cover_bg);

        // header is used directly, so a HomeInfo without a header cannot be bound.
        HomeInfo.Header header = model.header;
        //设置背景样式
        switch (header.strategy) {
            case 1://纯色策略
                // Passing color1 for both ends gives the gradient view one flat colour.
                defaultBgView.setColorsFromHex(header.color1, header.color1);
                //清除已加载的图片
                ImageLoaderManager.getInstance().clear(coverBgImg);
                loadImage(defaultBgImg, header.defaultBgImage);
                break;
            case 2://底图+纯色背景
                defaultBgView.setColorsFromHex(header.color1, header.color2);
                //清除已加载的图片
                ImageLoaderManager.getInstance().clear(coverBgImg);
                loadImage(defaultBgImg, header.defaultBgImage);
                break;
            case 3://封面图策略
                //底层背景透明
                defaultBgView.setColors(Color.TRANSPARENT, Color.TRANSPARENT);
                //清除已加载的图片
                ImageLoaderManager.getInstance().clear(defaultBgImg);
                loadImage(coverBgImg, header.coverBgImage);
                break;
            default:
        }
    }

    /**
     * 绑定搜索框
     */
    private void bindTopSearch(BaseRvViewHolder holder, HomeInfo model) {
        TextView topSearchTv = holder.getHelper().getView(R.id.tv_top_search);
        RecyclerView topSearchRv = holder.getHelper().getView(R.id.rv_top_search);
        //-------- 处理顶部遮罩搜索栏 ---------
        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) topSearchTv.getLayoutParams();
        // The first bind records the top margin from the layout; later binds add the gap and
        // status bar height to this recorded base instead of to a margin already moved by an
        // earlier bind.
        if (baseTopMargin == 0) {
            baseTopMargin = topParams.topMargin;
        }
        // Example: with a layout margin of 0, a verticalGap of 39 px and a 72 px status bar, the
        // search box sits 111 px from the top.
        topParams.topMargin = baseTopMargin + verticalGap + StatusBarUtil.getStatusBarHeightIfSupported(holder.getItemView().getContext());
        topParams.leftMargin = horizontalMargin;
        ConstraintLayout.LayoutParams rvParams = (ConstraintLayout.LayoutParams) topSearchRv.getLayoutParams();
        rvParams.rightMargin = horizontalMargin;

        // A layout manager is created only when the list has none, so a recycled view keeps the
        // one it already holds.
        if (topSearchRv.getLayoutManager() == null) {
            topSearchRv.setLayoutManager(new LinearLayoutManager(topSearchRv.getContext(), RecyclerView.HORIZONTAL, false));
        }
        if (topSearchRv.getItemDecorationCount() == 0) {
            topSearchRv.addItemDecoration(dividerDecoration);
        }

        // The click listener is set again on each bind; a tap sends the tapped keyword to the
        // product list.
        topSearchAdapter.setKeywords(model.header.keywords);
        topSearchAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                navigateToProductListByKeyword(view, item);
            }
        });
        topSearchRv.setAdapter(topSearchAdapter);
    }

    /**
     * 绑定Banner
     */
    private void bindBanner(BaseRvViewHolder holder, HomeInfo model) {
        EasyBanner banner = holder.getHelper().getView(R.id.eb_home);
        EasyIndicator indicator = holder.getHelper().getView(R.id.ei_home_banner);
        RoundFrameLayout rfl = holder.getHelper().getView(R.id.rfl);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rfl.getLayoutParams();
        // The banner height is 0.427 of its width; for a 1080 px screen and a 30 px margin, (1080
        // - 60) * 0.427 = 435.5, which is truncated to 435 px.
        params.height = (int) ((screenWidth - horizontalMargin * 2) * 0.427);
        params.rightMargin = params.leftMargin = horizontalMargin;
        banner.setViewHolder(new BannerViewFactory<HomeInfo.FunctionItem>() {
            @Override
            public View createView(Context context, int position, final HomeInfo.FunctionItem item) {
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadProductImage(view, item.image);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateByUrl(v, item.url, item.text);
                    }
                });
                return view;
            }
        });
        indicator.setData(model.banners);
        // Removing before adding keeps the indicator registered only once on a banner that is
        // bound again.
        banner.removeOnPageChangeListener(indicator);
        banner.addOnPageChangeListener(indicator);
        // The banner gets the lifecycle passed to the constructor before its data is set.
        banner.setLifecycle(lifecycle);
        banner.setData(model.banners);
    }

    private void loadImage(ImageView iv, String url) {
        ImageLoader.loadImage(iv, url);
    }

    /**
     * 绑定常用服务
     */
    private void bindMenu(BaseRvViewHolder holder, HomeInfo model) {
        ViewPager vp = holder.getHelper().getView(R.id.vp_menu);
        EasyIndicator indicator = holder.getHelper().getView(R.id.ei_home_menu);
        //处理常用服务背景颜色
        GradientUtil.applyGradientHexWithRadius(
                vp,
                model.menu.backgroundColor,
                model.menu.backgroundColor,
                itemSpacing);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vp.getLayoutParams();
        params.rightMargin = params.leftMargin = horizontalMargin;
        // A new pager adapter is made on each bind, so every page is rebuilt from the current
        // menu.
        vp.setAdapter(new HomeMenuVpAdapter(holder.getItemView().getContext(), model.menu));
        indicator.setData(model.menu.features);
        // The same remove-then-add step as for the banner makes the menu indicator follow page
        // changes only once.
        vp.removeOnPageChangeListener(indicator);
        vp.addOnPageChangeListener(indicator);
    }

    /**
     * Opens the product list for a keyword tapped in the search list.
     */
    @SingleClick
    private void navigateToProductListByKeyword(View v, String keyword) {
        //首页热词引导
        CategoryNavigator.openProductListByKeyword(keyword);
    }

    @SingleClick
    private void navigateByUrl(View v, String url, String title) {
        UrlRouter.routeWeb(url, title);
    }

    @Override
    public int getViewType() {
        // View type 0 differs from the types returned by the other adapters in these files.
        return 0;
    }

    @Override
    public int getMaxRecycledViews() {
        // The recycled pool keeps at most one header view.
        return 1;
    }

}
