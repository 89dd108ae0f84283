/*
 * Binds a points module shown as a title and three fixed image slots. bindItem walks the three
 * slot ids in order and pairs slot i with the i-th entry of modules.images. Each slot gets that
 * entry's image loaded through ImageLoader and a click that routes to the entry's url.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;

import java.util.List;

import image.loader.ImageLoader;

/** 积分模块类型一（三张图片）绑定 */
public class MemberIntegralTypeOneRvAdapter extends BaseDelegateAdapter<MemberCenterInfo.ModulesBean> {

    private int spacing = DensityUtil.dp2px(10);
    /**
     * The order of these ids decides which list entry each image view shows.
     */
    private int[] imageViewIds = new int[]{
            R.id.item_member_integral_img_1,
            R.id.item_member_integral_img_2,
            R.id.item_member_integral_img_3};

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
        layoutHelper.setMarginRight(spacing);
        layoutHelper.setMarginLeft(spacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_integral_type_one;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, MemberCenterInfo.ModulesBean modules, int position) {
        holder.getViewHelper().setText(R.id.item_member_integral_title_tv, modules.title);

        // images must not be null; entries after the third are never shown.
        List<MemberCenterInfo.ModulesBean.ImagesBean> imageBeans = modules.images;
        for (int i = 0; i < imageViewIds.length; i++) {
            // Slots past the end of the list get null: with two images, the third slot is bound
            // with a null image and a click that does nothing.
            MemberCenterInfo.ModulesBean.ImagesBean imageBean = i < imageBeans.size() ? imageBeans.get(i) : null;
            holder.getViewHelper().setImage(imageViewIds[i], imageBean == null ? null : imageBean.image,
                    new ViewHolderHelper.ImageLoadCallback() {
                        @Override
                        public void loadImage(ImageView iv, String url) {
                            ImageLoader builder = ImageLoader.create();
                            builder.load(url);
                            builder.into(iv);
                        }
                    });

            // A final copy made in each pass, so each click listener captures its own slot's
            // entry.
            MemberCenterInfo.ModulesBean.ImagesBean clickBean = imageBean;
            holder.getViewHelper().setOnClickListener(imageViewIds[i],
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickBean != null) {
                                // Routes the slot's url as a web link, with null as the second
                                // argument.
                                UrlRouter.routeWeb(clickBean.url,
                                        null);
                            }
                        }
                    });
        }
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

}
