/*
 * Renders the points module in its second style as a single vlayout block. The block holds one
 * image, sized by a fixed width-to-height ratio with 10dp side margins. The image comes from the
 * module's first image entry, and tapping it opens that entry's URL as a web page. The first entry
 * is kept in a field that bindItem and the click listener share.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;
import image.loader.ImageLoader;

import java.util.List;

/**
 * <p>说明:会员积分模块样式二适配器</p>
 *
 */
public class MemberIntegralTypeTwoRvAdapter extends BaseDelegateAdapter<MemberCenterInfo.ModulesBean> {

    /** 布局间距 */
    private int itemSpacing = DensityUtil.dp2px(10.0F);

    private MemberCenterInfo.ModulesBean.ImagesBean firstImage;

    @Override
    public LayoutHelper createLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Height follows width at 2.694 to 1, so a block 340 pixels wide is about 126 pixels tall.
        layoutHelper.setAspectRatio(2.694f);
        layoutHelper.setMarginRight(itemSpacing);
        layoutHelper.setMarginLeft(itemSpacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_integral_type_two;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, MemberCenterInfo.ModulesBean entity, int position) {
        List<MemberCenterInfo.ModulesBean.ImagesBean> images = entity.images;
        // The field is reset on every bind so that an empty image list leaves no entry from an
        // earlier module; images itself must not be null, or size() throws.
        firstImage = null;
        if (images.size() > 0) {
            firstImage = images.get(0);
        }
        ViewHolderHelper helper = holder.getHelper();
        helper.setImage(R.id.item_member_integral_img, firstImage != null ? images.get(0).image : null, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView view, String url) {
                view.setTag(null);
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                builder.into(view);
            }
        });

        helper.setOnClickListener(R.id.item_member_integral_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the tap uses the first image of the module
                // bound most recently.
                if(firstImage != null) {
                    UrlRouter.routeWeb(firstImage.url, null);
                }
            }
        });
    }

    /**
     * A distinct view type lets the recycler pool these views apart from other delegates, and at
     * most one of them is kept for reuse.
     */
    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

}
