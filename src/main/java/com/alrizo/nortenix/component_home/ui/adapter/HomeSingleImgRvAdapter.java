/*
 * Shows a widget's images one per row in a single-column vlayout section with side margins. Each
 * row's height follows the widget's height-to-width ratio, scaled to the screen width minus both
 * margins. createLayoutHelper subtracts the margins from availableWidth, and bindItem reads the
 * widget stored through setWidget.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_home.R;

import image.loader.ImageLoader;

/**
 * <p> 单图 </p>
 */
public class HomeSingleImgRvAdapter extends BaseDelegateAdapter<HomeInfo.WidgetsBean.ImagesBean> {

    private int horizontalMargin = DensityUtil.dp2px(10.0F);
    private int availableWidth = ScreenUtil.getScreenWidth();
    private HomeInfo.WidgetsBean widget;

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginRight(horizontalMargin);
        layoutHelper.setMarginLeft(horizontalMargin);
        // This leaves the width the image actually gets: a 1080 px screen with 30 px margins gives
        // 1020 px.
        this.availableWidth -= horizontalMargin * 2;
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_image;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, HomeInfo.WidgetsBean.ImagesBean model, int index) {
        //按图片宽高比计算高度
        ViewGroup.LayoutParams params = holder.getItemView().getLayoutParams();
        // All images of the widget get the same height. Example: a 750 by 300 widget with 1020 px
        // available gives 300 / 750 * 1020 = 408 px.
        params.height = (int) (widget.height * 1.0f / widget.width * availableWidth);
        // Top padding equal to the side margin separates consecutive images.
        holder.getItemView().setPadding(0, horizontalMargin, 0, 0);
        holder.getHelper().setImage(R.id.item_img, model.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView iv, String url) {
                // A new loader builder is created on each bind and loads the url straight into the
                // view.
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                builder.into(iv);
            }
        });
    }

    public void setWidget(HomeInfo.WidgetsBean widget) {
        this.widget = widget;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public int getMaxRecycledViews() {
        return 5;
    }

}
