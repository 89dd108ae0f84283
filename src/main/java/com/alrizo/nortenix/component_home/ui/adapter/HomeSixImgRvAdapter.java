/*
 * Lays out a feature-zone image block on a four-span vlayout grid. The first two images take two
 * spans each and fill one row; every later image takes one span, four to a row. Row heights are
 * fixed fractions of the screen width, with the first two images shorter than the rest, and each
 * image is loaded into the shared image item layout.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_home.R;

import image.loader.ImageLoader;

/**
 * <p> 专题专区 </p>
 */
public class HomeSixImgRvAdapter extends BaseDelegateAdapter<HomeInfo.WidgetsBean.ImagesBean> {

    private int smallSpacing = DensityUtil.dp2px(5.0F);
    private int largeSpacing = DensityUtil.dp2px(10.0F);

    private int screenWidth = ScreenUtil.getScreenWidth();
    /**
     * 前两项的高度
     */
    private int smallImageHeight = (int) (screenWidth * 0.253);
    /**
     * 其余项的高度
     */
    private int largeImageHeight = (int) (screenWidth * 0.300);

    @Override
    public LayoutHelper createLayoutHelper() {
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        // With auto-expand off, a short last row does not stretch its images to fill the width.
        layoutHelper.setAutoExpand(false);
        layoutHelper.setGap(smallSpacing);
        layoutHelper.setMarginRight(largeSpacing);
        layoutHelper.setMarginLeft(largeSpacing);
        //构建的比例占比 前两个占比为2 其他的占比为1
        layoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions are counted from the value getStartPosition() returns, not from absolute adapter
                // positions.
                int diff = position - getStartPosition();
                // With six images this gives a row of two followed by a row of four.
                if (diff == 0 || diff == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        return layoutHelper;
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_image;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, HomeInfo.WidgetsBean.ImagesBean model, int index) {
        // The cell has no padding, so the only spacing between images is the grid gap.
        holder.getItemView().setPadding( 0, 0, 0, 0);
        ViewGroup.LayoutParams params = holder.getItemView().getLayoutParams();

        // The first two items, which are the two-span cells, get the shorter height, and all
        // others get the taller one.
        if (index == 0 || index == 1) {
            params.height = smallImageHeight;
        } else {
            params.height = largeImageHeight;
        }

        holder.getHelper().setImage(R.id.item_img, model.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView iv, String url) {
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                builder.into(iv);
            }
        });
    }

    @Override
    public int getViewType() {
        // View type 7, with up to 12 recycled cells kept in the pool.
        return 7;
    }

    @Override
    public int getMaxRecycledViews() {
        return 12;
    }
}
