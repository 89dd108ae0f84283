/*
 * Lays out the home page's three-image block with vlayout's one-plus-N helper at a 1.82
 * width-to-height ratio with 10dp side margins. Each image is loaded from its path, and each cell
 * gets padding so that neighbors are separated by a gap.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_home.R;

import image.loader.ImageLoader;

/**
 * 首页三图适配器
 */
public class HomeThreeImgRvAdapter extends BaseDelegateAdapter<HomeInfo.WidgetsBean.ImagesBean> {

    private int smallSpacing = DensityUtil.dp2px(2.5f);
    private int largeSpacing = DensityUtil.dp2px(10f);

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        OnePlusNLayoutHelper helper = new OnePlusNLayoutHelper();
        helper.setAspectRatio(1.82f);
        helper.setMarginRight(largeSpacing);
        helper.setMarginLeft(largeSpacing);
        return helper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_image;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, HomeInfo.WidgetsBean.ImagesBean item, int position) {
        holder.getHelper().setImage(R.id.item_img, item.image, (view, path) -> {
            ImageLoader requestBuilder = ImageLoader.create();
            requestBuilder.load(path);
            requestBuilder.into(view);
        });

        // Each seam gets 2.5dp from both sides, which gives 5dp: position 0 pads its right, 1 its
        // left and bottom, and 2 its left and top. Any other position leaves the padding as it was
        // on the recycled view.
        switch (position) {
            case 0:
                holder.itemView.setPadding(0, 0, smallSpacing, 0);
                break;
            case 1:
                holder.itemView.setPadding(smallSpacing, 0, 0, smallSpacing);
                break;
            case 2:
                holder.itemView.setPadding(smallSpacing, smallSpacing, 0, 0);
                break;
        }
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public int getMaxRecycledViews() {
        return 9;
    }
}
