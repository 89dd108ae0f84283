/*
 * Lays out image widgets of the home page in a four-column vlayout grid with 5dp gaps and 10dp
 * side margins. The first four items from the section's start each span two columns, filling two
 * rows of two, and each later item takes one column, four to a row. Row heights are computed once
 * in the constructor as fractions of the screen width and set per item in bindItem.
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

public class HomeEightImgRvAdapter extends BaseDelegateAdapter<HomeInfo.WidgetsBean.ImagesBean> {

    private int spacingSmall, spacing;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 前四项的高度
     */
    private int firstRowHeight;

    /**
     * 其余项的高度
     */
    private int otherRowHeight;

    public HomeEightImgRvAdapter() {
        spacingSmall = DensityUtil.dp2px(5);
        spacing = DensityUtil.dp2px(10);

        screenWidth = ScreenUtil.getScreenWidth();

        // For example, a 1080 px screen gives (int) 273.24 = 273 px for the first four items and
        // 324 px for the rest.
        firstRowHeight = (int) (screenWidth * 0.253);

        otherRowHeight = (int) (screenWidth * 0.3);
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setGap(spacingSmall);

        gridLayoutHelper.setMarginRight(spacing);
        gridLayoutHelper.setMarginLeft(spacing);
        gridLayoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 前四项各占两格，之后的每项占一格
                int firstRowCount = 4;
                // For example, with a start position of 10, position 12 has offset 2 and spans two
                // columns, while position 14 has offset 4 and spans one.
                int startIndex = getStartPosition();
                // The span rule applies only when position minus getStartPosition() falls in 0..3; every other
                // position takes one cell.
                if (position - startIndex >= 0 && position - startIndex <= (firstRowCount - 1)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        return gridLayoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_image;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public int getMaxRecycledViews() {
        return 16;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, HomeInfo.WidgetsBean.ImagesBean item, int position) {
        ViewGroup.LayoutParams layoutParams = holder.getItemView().getLayoutParams();
        // Here the bound position itself, not an offset from the start position, picks the taller
        // height for positions 0 through 3.
        if (position >= 0 && position <= 3) {
            layoutParams.height = firstRowHeight;
        }else {
            layoutParams.height = otherRowHeight;
        }

        // The callback gets the target ImageView and the url and loads the image with ImageLoader.
        holder.getHelper().setImageUrl(R.id.item_img, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                ImageLoader.create()
                        .load(url)
                        .into(imageView);
            }
        });
    }
}
