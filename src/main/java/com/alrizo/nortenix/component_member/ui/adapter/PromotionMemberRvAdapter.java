/*
 * Lists promoted members, one row for each, showing the member's avatar, nickname and join date.
 * Avatars load through ImageLoader. A default head portrait, fetched once in the constructor and
 * reused by every row, serves as both the placeholder and the error image.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.SharePromotionInfo;
import image.loader.ImageLoader;

import java.util.List;

/**
 * <p>说明:我的推广-成员适配器</p>
 *
 */
public class PromotionMemberRvAdapter extends BaseRvAdapter<SharePromotionInfo.SubordinatesBean> {

    /** 默认头像 */
    private Drawable defaultAvatar;

    public PromotionMemberRvAdapter(List<SharePromotionInfo.SubordinatesBean> datas) {
        super(datas, R.layout.member_item_rv_promotion_member);

        // The drawable is loaded once here, so every row shares this single instance instead of
        // fetching it on each bind.
        defaultAvatar = ResourceUtil.getDrawable(R.drawable.ic_default_head_portrait);
    }

    @Override
    public void convert(BaseRvViewHolder holder, SharePromotionInfo.SubordinatesBean bean, int position) {
        ViewHolderHelper helper = holder.getHelper();

        //加载头像
        String avatar = bean.avatar;
        helper.setImage(R.id.promotion_member_img
                , avatar, new ViewHolderHelper.ImageLoadCallback() {
                    @Override
                    public void loadImage(ImageView view, String url) {
                        ImageLoader builder = ImageLoader.create();

                        builder.load(url);
                        // All options are set before into(view), which comes last. The default
                        // avatar shows while the image loads and stays if the load fails.
                        builder.setScaleType(0);
                        builder.setError(defaultAvatar);
                        builder.setPlaceholder(defaultAvatar);
                        builder.enableCrop();
                        builder.into(view);
                    }
                });

        // 赋值名字文本
        helper.setText(R.id.promotion_member_name_tv, bean.nickname);

        // 赋值日期文本
        helper.setText(R.id.promotion_member_date_tv, bean.createDate);
    }

}
