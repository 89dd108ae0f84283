/*
 * Renders a combination's header: a swipeable banner of the selected product's large images and a
 * "current/total" page counter. bindItem checks that data exists and that selectedIndex lies
 * inside data.items. bindBanner then refills the shared imageUrls list from that item, hands it to
 * the EasyBanner and links page changes to the counter. setSelectedIndex switches product and
 * rebinds row 0, so the banner refills from the new item. Tapping an image opens the image gallery
 * over imageUrls, starting at that image.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.aop.click.ClickTrace;
import image.loader.ImageLoader;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.banner.BannerViewFactory;
import com.nortenix.framelibrary.widget.banner.EasyBanner;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合，顶部Banner轮播
 */
public class CombinationHeardRvAdapter extends BaseDelegateAdapter<CombinationDetail> {

    /**
     * Index into CombinationDetail.items of the product whose images are shown; it starts at the
     * first product.
     */
    private int selectedIndex = 0;
    /**
     * A single list, cleared and refilled on each bind. The page and click listeners created in
     * earlier binds read this same field, so they see the current product's images.
     */
    private List<String> imageUrls;

    public CombinationHeardRvAdapter() {
        imageUrls = new ArrayList<>();
    }

    /**
     * Keeps only each image's large URL, in order; three images give three URLs. An empty list
     * leaves imageUrls empty, which hides the page counter.
     */
    private void updateImageUrls(List<CombinationDetail.GoodsImagesItem> images) {
        imageUrls.clear();
        for (int i = 0; i < images.size(); i++) {
            imageUrls.add(images.get(i).large);
        }
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_combination_heard;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, CombinationDetail data, int position) {
        if (data == null) {
            return;
        }
        // An index out of range (for example 2 when there are only two items) returns early
        // instead of throwing in items.get, so the previous banner stays as it was.
        if (selectedIndex < 0 || selectedIndex >= data.items.size()) {
            return;
        }
        bindBanner(holder, data);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    /** 绑定所选组合商品的Banner图片与页码 */
    private void bindBanner(BaseRvViewHolder holder, CombinationDetail bean) {
        EasyBanner banner = (EasyBanner) holder.getViewHelper().getView(R.id.eb_combination);
        final SuperTextView pageNumView = (SuperTextView) holder.getViewHelper().getView(R.id.tv_combination_banner_num);
        updateImageUrls(bean.items.get(selectedIndex).goodsImages);
        // The counter is reset to the first page on every bind; four images show 1/4.
        updatePageNum(pageNumView, 1, imageUrls.size());
        BannerViewFactory<String> imageHolderCreator = new BannerViewFactory<String>() {

            @Override
            public View createView(Context context, final int position, String data) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader builder = ImageLoader.create();
                builder.load(data);
                builder.into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageUrls != null) {
                            // position is the page index captured when this view was created; it
                            // is passed as the gallery's starting image.
                            navigationToDisplayImage(v, position);
                        }
                    }
                });
                return imageView;
            }
        };
        banner.setViewHolder(imageHolderCreator);
        banner.setData(imageUrls);
        // The tag marks a banner that already has the page listener, so rebinding the same view
        // does not add a second listener that would update the counter twice.
        if (banner.getTag(R.id.eb_combination) == null) {
            banner.setTag(R.id.eb_combination, Boolean.TRUE);
            banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Banner pages are zero-based and the counter is one-based: page 2 of 5 shows
                    // 3/5.
                    updatePageNum(pageNumView, position + 1, imageUrls.size());
                }
            });
        }
    }

    private void updatePageNum(TextView pageNumView, int current, int total) {
        // With no images the counter is hidden with INVISIBLE, so it keeps its layout space,
        // instead of showing 1/0.
        if (total == 0) {
            pageNumView.setVisibility(View.INVISIBLE);
            return;
        }
        String numText = current + "/" + total;
        pageNumView.setText(numText);
        pageNumView.setVisibility(View.VISIBLE);
    }

    @ClickTrace
    private void navigationToDisplayImage(View v, int position) {
        ProductNavigator.openImageGallery(position, imageUrls);
    }

    /**
     * Static form that calls navigationToDisplayImage on the given adapter; the join point is not
     * used.
     */
    static final void onHeaderClick(CombinationHeardRvAdapter adapter, View v, int position, org.aspectj.lang.JoinPoint joinPoint) {
        adapter.navigationToDisplayImage(v, position);
    }

    /**
     * No bounds check here. An out-of-range index is caught in bindItem, which then leaves the
     * banner unchanged.
     */
    public void setSelectedIndex(int i) {
        selectedIndex = i;
        notifyItemChanged(0);
    }
}
