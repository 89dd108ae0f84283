/*
 * Binds a points module shown as a title over an image carousel with a page indicator. Each bind
 * installs a factory that builds one ImageView per image entry, loads its picture through
 * ImageLoader and routes taps to the entry's url. The same image list then goes to both the
 * indicator and the banner. The Lifecycle given to the constructor is handed to the banner on
 * every bind.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.banner.BannerViewFactory;
import com.nortenix.framelibrary.widget.banner.EasyBanner;
import com.nortenix.framelibrary.widget.banner.EasyIndicator;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;

import image.loader.ImageLoader;

/** 积分模块类型三（轮播图）绑定 */
public class MemberIntegralTypeThreeRvAdapter extends BaseDelegateAdapter<MemberCenterInfo.ModulesBean> {

    private int spacing = DensityUtil.dp2px(10);
    /**
     * Host lifecycle, stored once and passed to each bound banner.
     */
    private Lifecycle lifecycle;

    public MemberIntegralTypeThreeRvAdapter(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Row height is derived from the row's width through this width-to-height ratio instead of
        // from the content.
        layoutHelper.setAspectRatio(1.3528f);
        layoutHelper.setMarginRight(spacing);
        layoutHelper.setMarginLeft(spacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_integral_type_three;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, MemberCenterInfo.ModulesBean modules, int position) {
        holder.getViewHelper().setText(R.id.item_member_integral_title_tv, modules.title);

        EasyBanner banner = (EasyBanner) holder.getViewHelper().getView(R.id.member_integral_banner);
        EasyIndicator indicator = (EasyIndicator) holder.getViewHelper().getView(R.id.member_integral_indicator);
        // A new factory object is created on each bind.
        banner.setViewHolder(
                new BannerViewFactory<MemberCenterInfo.ModulesBean.ImagesBean>() {
                    @Override
                    public View createView(Context context, int position, MemberCenterInfo.ModulesBean.ImagesBean imagesBean) {
                        ImageView iv = new ImageView(context);
                        // FIT_XY stretches each picture to fill the view, ignoring the picture's
                        // own aspect ratio.
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Taps route the page's own entry url, with null as the
                                        // second argument.
                                        UrlRouter.routeWeb(imagesBean.url,
                                                null);
                                    }
                                });

                        ImageLoader builder = ImageLoader.create();
                        builder.load(imagesBean.image);
                        builder.into(iv);
                        return iv;
                    }
                });

        // The indicator gets the same image list as the banner. It is registered as the banner's
        // page listener once per banner view, before the banner receives its data.
        indicator.setData(modules.images);
        // The banner's tag records which indicator is already attached; without this check, every
        // rebind of a recycled holder would add the indicator as one more listener. Setting the
        // tag replaces any other tag the banner held.
        if (banner.getTag() != indicator) {
            banner.addOnPageChangeListener(indicator);
            banner.setTag(indicator);
        }
        banner.setLifecycle(lifecycle);
        // Data is set last, after the factory, the listener and the lifecycle are in place.
        banner.setData(modules.images);
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

}
