/*
 * Binds a single full-width banner module for the member center, backed by EasyBanner and
 * EasyIndicator. Each bind installs a factory that builds one FIT_XY ImageView per ImagesBean,
 * loads its image and sends taps through navigateByUrl to UrlRouter.routeWeb. The indicator gets
 * the same images list as the banner and is re-registered as its page listener, and the banner
 * receives the Lifecycle passed in at construction.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.banner.BannerViewFactory;
import com.nortenix.framelibrary.widget.banner.EasyBanner;
import com.nortenix.framelibrary.widget.banner.EasyIndicator;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;

import app.common.aop.click.SingleClick;
import image.loader.ImageLoader;

/**
 * 会员中心图片广告Adapter
 */
public class MemberCenterBannerRvAdapter extends BaseDelegateAdapter<MemberCenterInfo.ModulesBean> {
    /**
     * Held from construction and handed to every banner this adapter binds.
     */
    private Lifecycle lifecycle;

    public MemberCenterBannerRvAdapter(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Width-to-height ratio, so a 1080-pixel-wide row is about 351 pixels tall.
        layoutHelper.setAspectRatio(3.073f);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_center_banner;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getMaxRecycledViews() {
        // Caps the recycled pool for this view type at 3 rows.
        return 3;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, MemberCenterInfo.ModulesBean data, int position) {
        EasyBanner banner = (EasyBanner) holder.getHelper().getView(R.id.item_member_center_banner);
        EasyIndicator indicator = (EasyIndicator) holder.getHelper().getView(R.id.item_member_center_indicator);
        // A new factory replaces the previous one on every bind; each view is built from its item
        // alone and the position argument is not read.
        banner.setViewHolder(new BannerViewFactory<MemberCenterInfo.ModulesBean.ImagesBean>() {
            @Override
            public View createView(Context context, int position, final MemberCenterInfo.ModulesBean.ImagesBean item) {
                ImageView imageView = new ImageView(context);
                // FIT_XY stretches each image to fill the view, whose size follows the fixed
                // aspect ratio above.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through navigateByUrl rather than calling UrlRouter here, so that
                        // the @SingleClick handling wraps the click.
                        navigateByUrl(v, item.url);
                    }
                });
                ImageLoader requestBuilder = ImageLoader.create();
                requestBuilder.load(item.image);
                requestBuilder.into(imageView);
                return imageView;
            }
        });
        // Indicator and banner are given the same images list.
        indicator.setData(data.images);
        // Removing before adding keeps a rebound holder from registering the same indicator twice.
        banner.removeOnPageChangeListener(indicator);
        banner.addOnPageChangeListener(indicator);
        banner.setLifecycle(lifecycle);
        banner.setData(data.images);
    }

    /**
     * 跳转轮播图广告，调用经由切面处理
     *
     * @param v   view
     * @param url 跳转链接
     */
    @SingleClick
    private void navigateByUrl(View v, String url) {
        // The second argument to routeWeb is always null here.
        UrlRouter.routeWeb(url, null);
    }

    /**
     * Takes a join point it never reads and forwards to navigateByUrl on the given adapter.
     */
    static final void clickAroundBody(MemberCenterBannerRvAdapter adapter, View v, String url, org.aspectj.lang.JoinPoint joinPoint) {
        adapter.navigateByUrl(v, url);
    }
}
